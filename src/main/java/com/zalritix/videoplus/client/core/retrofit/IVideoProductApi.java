/*
 * Declares the message-detail call of the hot-video product service as a Retrofit interface that
 * returns an RxJava Observable. The VP enum maps that call to a platform function code and message
 * through PlatformFuncCode.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.JsonBaseResult;
import com.zalritix.videoplus.client.core.bean.home.MsgDe;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Hot-video product service on BIMS_HOT_VIDEO_PRODUCT: the detail of a hot-clip message.
 */
public interface IVideoProductApi {

    /**
     * Each constant holds the code and message that the PlatformFuncCode getters return.
     */
    enum VP implements PlatformFuncCode {
        getMsgData("VP-001", "获取消息详情");

        private String code;
        private String message;

        VP(String code, String message) {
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
     * The relative path is resolved against the Retrofit base URL. The reply is parsed as a
     * JsonBaseResult wrapping a MsgDe, so callers unwrap the payload from that result. With
     * RxJava's call adapter, no request is sent until the Observable is subscribed.
     */
    @GET("getMsgData.json")
    Observable<JsonBaseResult<MsgDe>> getMsgData(@QueryMap Map<String, String> map);
}
