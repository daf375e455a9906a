/*
 * Declares the Retrofit endpoints for the on-demand menu, content list, detail and live-replay
 * program list, and the COS enum that gives each endpoint a function code and message through
 * PlatformFuncCode. Each method takes its parameters as a query map and returns an RxJava
 * Observable; only getDetails wraps its MediaData in JsonBase. The first-level menu request is the
 * only one that carries the Local-Cache and Cache-Time:1800 headers. The menu and list requests
 * use POST, and the detail and replay requests use GET.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.JsonBase;
import com.zalritix.videoplus.client.core.bean.play.LiveReplayData;
import com.zalritix.videoplus.client.core.bean.play.MediaData;
import com.zalritix.videoplus.client.core.bean.vod.VodBean;
import com.zalritix.videoplus.client.core.bean.vod.VodPsBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 点播和回看api
 */
public interface IVodApi {

    //编码COS
    enum COS implements PlatformFuncCode {
        /**
         * Codes COS-001 to COS-004 follow the order of the interface methods below, and each
         * constant shares its method's name.
         */
        getcatgiteminfo("COS-001", "获取点播一级菜单"),
        getMovieList("COS-002", "获取点播内容列表"),
        getDetails("COS-003", "获取点播看点详情"),
        getReleProgramList("COS-004", "获取直播回看详情");

        /**
         * Assigned only in the constructor and read back through the getters.
         */
        private String code;
        private String message;

        COS(String code, String message) {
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
     * 获取点播一级菜单
     */
    @Headers({"Local-Cache:true", "Cache-Time:1800"})
    @POST("epg/getCatgInfo.shtml")
    Observable<List<VodBean>> getcatgiteminfo(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取点播内容列表
     */
    @POST("epg/getPsList.shtml")
    Observable<VodPsBean> getMovieList(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取点播看点详情
     */
    @GET("epg/getDetail.shtml")
    Observable<JsonBase<MediaData>> getDetails(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取直播回看详情
     */
    @GET("epg/user/getReleProgramList.shtml")
    Observable<LiveReplayData> getReleProgramList(@QueryMap Map<String, String> paramsMap);

}
