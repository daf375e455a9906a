/*
 * Declares the Retrofit endpoints for share data and invite rewards, and the US enum that gives
 * each endpoint a function code and message through PlatformFuncCode. Each enum constant has the
 * same name as the interface method it labels. All three requests send their parameters as a query
 * map on GET and return an RxJava Observable of a response bean. The two invite calls share the
 * ShareInviteBean response type.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.home.ShareHotBean;
import com.zalritix.videoplus.client.core.bean.home.ShareInviteBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IVideoShareApi {

    //编码SHARE
    enum US implements PlatformFuncCode {
        /**
         * Codes SHARE-002 to SHARE-004 run in the same order as the interface methods below.
         */
        getShareData("SHARE-002", "获取分享数据接口"),
        sendInviteAward("SHARE-003", "上报邀请信息接口"),
        getInviteAwardState("SHARE-004", "推荐有礼获取推荐状态");

        /**
         * Assigned only in the constructor and read back through getCode and getMessage.
         */
        private String code;
        private String message;

        US(String code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public String getCode() {
            return this.code;
        }

        @Override
        public String getMessage() {
            return this.message;
        }

    }
    /**
     * 获取分享接口
     */

    @GET("share/ShortVideo")
    Observable<ShareHotBean> getShareData(@QueryMap Map<String, String> paramsMap);

    /**
     * 上报邀请信息接口
     */

    @GET("user/share/invite")
    Observable<ShareInviteBean> sendInviteAward(@QueryMap Map<String, String> paramsMap);

    /**
     * 推荐有礼获取推荐状态
     */

    @GET("user/share/checkInvitation")
    Observable<ShareInviteBean> getInviteAwardState(@QueryMap Map<String, String> paramsMap);
}
