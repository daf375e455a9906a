/*
 * Declares the share service call as a Retrofit interface that returns an RxJava Observable. The
 * US enum gives that call a platform function code and a readable message through
 * PlatformFuncCode, so callers can tag the request by its code.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.play.ShareBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Share service on BIMS_VIDEO_SHARE_SERVICE: builds the share page of a video or a clip.
 */
public interface IShareApi {

    /**
     * Each constant supplies the code and message returned by the PlatformFuncCode getters.
     */
    enum US implements PlatformFuncCode {
        /**
         * The code string is what identifies this call; the second argument is only its message
         * text.
         */
        getShare("SHARE-001", "获取分享接口");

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
     * The path is relative, so Retrofit resolves it against the base URL of the Retrofit instance
     * in use. Each map entry becomes one query parameter, and Retrofit rejects a null key or value
     * with an IllegalArgumentException.
     */
    @GET("share/getShare")
    Observable<ShareBean> getShare(@QueryMap Map<String, String> paramsMap);
}
