/*
 * Declares the Retrofit POST endpoints for friends and address books: uploading the JID, listing,
 * adding, deleting, inviting and renaming friends, and setting their permissions. Most calls send
 * a string query map. Three take Map<String,Object>, and Retrofit converts those values to strings
 * before adding them to the URL. updataUserContacts alone sends a form-encoded body. The nested US
 * enum gives each method a US-00n code and a Chinese description for PlatformFuncCode.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.person.FriendJsonBase;
import com.zalritix.videoplus.client.core.bean.person.FriendsBean;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ISocialApi {

    @Headers({"Local-Cache:true","Cache-Time:0"})
    @POST("taipan/uploadUserInfo")
    Observable<BaseBean> updateJid(@QueryMap Map<String,String> map);

    @POST("taipan/getUserFriendList")
    Observable<FriendsBean> getFriendList(@QueryMap Map<String,String> map);

    /**
     * The address-book list comes wrapped in the generic FriendJsonBase, which holds the entries
     * as a List of RecFriendBean.
     */
    @POST("taipan/getUserAddrBooksList")
    Observable<FriendJsonBase<List<RecFriendBean>>> getRecMenu(@QueryMap Map<String,String> map);

    @POST("taipan/delUserFriend")
    Observable<BaseBean> deleteFrind(@QueryMap Map<String,String> map);

    @POST("taipan/updateFriendAuthority")
    Observable<BaseBean> setAuthorType(@QueryMap Map<String,Object> map);
    @POST("taipan/inviteFriend")
    Observable<BaseBean> inviteFriend(@QueryMap Map<String,Object> map);
    /**
     * The two fields go in an application/x-www-form-urlencoded body rather than in the URL, and
     * Retrofit leaves out a field whose value is null.
     */
    @FormUrlEncoded
    @POST("taipan/uploadUserAddrBooks")
    Observable<BaseBean> updataUserContacts(@Field("uid") String uid,@Field("phoneNoAndName") String phoneNoAndName);

    @POST("taipan/updateFriendNickname")
    Observable<BaseBean> setFriRemark(@QueryMap Map<String,String> map);

    @POST("taipan/addUserFriend")
    Observable<BaseBean> addFriend(@QueryMap Map<String,Object> map);

    enum US implements PlatformFuncCode{
        updateJid("US-001","上传JID"),
        getFriendList("US-002","获取好友列表"),
        getRecMenu("US-003","获取通讯录名单"),
        deleteFrind("US-004","删除好友"),
        setAuthorType("US-005","设置好友权限"),
        updataUserContacts("US-006","上传通讯录"),
        setFriRemark("US-007","修改好友备注"),
        addFriend("US-008","添加好友"),
        inviteFriend("US-009","邀请通讯录好友");

        private String code;
        private String message;
        US(String code, String message) {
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
