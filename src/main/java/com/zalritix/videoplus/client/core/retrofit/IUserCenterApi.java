/*
 * Declares the Retrofit POST endpoints for user accounts and personal data: validation codes,
 * several login variants, user info and settings, collections, watch history and friend activity.
 * Each call returns an RxJava 1 Observable that sends its request when subscribed. All parameters
 * travel as query-string entries from a map the caller supplies, and Retrofit converts the values
 * of the three Map<String,Object> methods to strings. The nested UC enum maps method names to
 * UC-0nn codes and Chinese descriptions for PlatformFuncCode.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.JsonBase;
import com.zalritix.videoplus.client.core.bean.login.AnonyUserBean;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.login.JsonUserResult;
import com.zalritix.videoplus.client.core.bean.login.UidBean;
import com.zalritix.videoplus.client.core.bean.login.UidJsBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.CollectionBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBehaviorResult;
import com.zalritix.videoplus.client.core.bean.person.FriendWatchingBean;
import com.zalritix.videoplus.client.core.bean.person.HistoryBean;
import com.zalritix.videoplus.client.core.bean.person.RegisterUserBean;
import com.zalritix.videoplus.client.core.bean.person.SettingBean;
import com.zalritix.videoplus.client.core.bean.person.SingleHistoryBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IUserCenterApi {
    /**
     * The paths fall under two prefixes: userservice for account calls and integration/2.0 for
     * collections, history and friend activity. The mobile/ pair below is the only exception.
     */
    @POST("userservice/taipan/mobile/validateCode")
    Observable<BaseBean> getValidateCode(@QueryMap Map<String,String> map);

    @POST("userservice/taipan/userInfo")
    Observable<JsonUserResult<UserInfoBean>> getUserInfo(@QueryMap Map<String,String> map);


    /**
     * getJsValidateCode and doJsLogin use a mobile/ path outside the userservice tree. doJsLogin
     * also returns a UidJsBean rather than the UidBean that userSuperLogin returns.
     */
    @POST("mobile/sendValidateCode")
    Observable<BaseBean> getJsValidateCode(@QueryMap Map<String,String> map);

    @POST("mobile/doLogin")
    Observable<UidJsBean> doJsLogin(@QueryMap Map<String,String> map);

    /**
     * The anonymous login sends Cache-Time 1800, while the collection and history queries below
     * send Cache-Time 0.
     */
    @POST("userservice/anonymous/login")
    @Headers({"Local-Cache:true","Cache-Time:1800"})
    Observable<AnonyUserBean> userAnonyLogin(@QueryMap Map<String,String> map);

    @POST("userservice/user/superlogin")
    Observable<UidBean> userSuperLogin(@QueryMap Map<String,String> map);

    @POST("integration/2.0/queryCollection")
    @Headers({"Local-Cache:true","Cache-Time:0"})
    Observable<CollectionBean> getUserCollections(@QueryMap Map<String,String> map);

    /**
     * batchUserDeleteCollection and deleteCollection both post to
     * integration/2.0/deleteCollection; they differ only in result type, CollectionBean versus
     * BaseBean.
     */
    @POST("integration/2.0/deleteCollection")
    Observable<CollectionBean> batchUserDeleteCollection(@QueryMap Map<String,String> map);

    @POST("integration/2.0/queryHistory")
    @Headers({"Local-Cache:true","Cache-Time:0"})
    Observable<HistoryBean> getUserWatched(@QueryMap Map<String, String> map);

    @POST("integration/2.0/deleteHistory")
    Observable<HistoryBean> batchUserDeleteHistory(@QueryMap Map<String,String> map);

    /**
     * The update result is decoded into a plain string map, not a bean.
     */
    @POST("userservice/update/userinfo")
    Observable<Map<String,String>> modifyUserInfo(@QueryMap Map<String,String> map);

    @POST("userservice/findAuth")
    Observable<SettingBean> getUserAuthSet(@QueryMap Map<String,String> map);

    @POST("userservice/update/setting")
    Observable<BaseBean> updateMineAuth(@QueryMap Map<String,String> map);

    /**
     * This method takes Map<String,Object>, so values that are not strings, such as numbers, are
     * added to the URL in their string form.
     */
    @POST("integration/2.0/getWatching")
    Observable<JsonBase<List<FriendWatchingBean>>> getFriendWatching(@QueryMap Map<String,Object> map);


    @POST("integration/2.0/addHistory")
    Observable<BaseBean> addHistroy(@QueryMap Map<String,String> map);

    @POST("integration/2.0/checkIsCollection")
    Observable<BaseBean> checkIsCollection(@QueryMap Map<String,String> map);
    @POST("integration/2.0/deleteCollection")
    Observable<BaseBean> deleteCollection(@QueryMap Map<String,String> map);

    /**
     * The behaviour query reuses HistoryBean inside the generic FriendBehaviorResult wrapper.
     */
    @POST("integration/2.0/queryBehavior")
    Observable<FriendBehaviorResult<HistoryBean>> getFriendInfo(@QueryMap Map<String,Object> map);

    @POST("userservice/taipan/findByPhone")
    Observable<RegisterUserBean> searchFriend(@QueryMap Map<String,String> map);

    @POST("integration/2.0/addCollection")
    Observable<BaseBean> getAddCollection(@QueryMap Map<String,String> map);

    @POST("integration/2.0/querySingleHistory")
    Observable<SingleHistoryBean> getUserSingleWatched(@QueryMap Map<String, String> map);

    /**
     * The constant order follows the codes, not the method declarations. For example,
     * UC.valueOf("getUserInfo").getCode() gives "UC-003", although getUserInfo is declared second.
     */
    enum UC implements PlatformFuncCode{
        getValidateCode("UC-001","获取验证码"),
        userSuperLogin("UC-002","超级登录"),
        getUserInfo("UC-003","获取用户信息"),
        userAnonyLogin("UC-004","匿名用户登录"),
        getUserCollections("UC-005","获取用户收藏"),
        batchUserDeleteCollection("UC-006","删除用户收藏"),
        getUserWatched("UC-007","获取用户最近观看"),
        batchUserDeleteHistory("UC-008","删除用户足迹"),
        modifyUserInfo("UC-009","修改用户信息"),
        getUserAuthSet("UC-010","获取用户权限"),
        updateMineAuth("UC-011","更新用户设置"),
        getFriendWatching("UC-012","获取好友正在观看"),
        addHistroy("UC-013","观看记录"),
        checkIsCollection("UC-014","查询是否已收藏"),
        getFriendInfo("UC-015","查询好友数据"),
        searchFriend("UC-016","搜索好友"),
        getAddCollection("UC-017","收藏"),
        deleteCollection("UC-018","取消收藏"),
        getUserSingleWatched("UC-019","用户单条查询足迹");



        private String code;
        private String message;
        UC(String code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
