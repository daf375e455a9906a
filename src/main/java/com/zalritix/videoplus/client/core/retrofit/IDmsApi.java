/*
 * Declares the home-page GET calls for page detail, boot ad, navigation and hot-video list, each
 * taking a query map and returning an Observable. Three of them wrap their payload in
 * JsonBaseResult, while navigation returns CategoryBean directly. The home detail and navigation
 * calls add Local-Cache and Cache-Time 1800 headers, which Retrofit sends unchanged. The DMS enum
 * gives each call a code.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.JsonBaseResult;
import com.zalritix.videoplus.client.core.bean.home.AdBean;
import com.zalritix.videoplus.client.core.bean.home.CategoryBean;
import com.zalritix.videoplus.client.core.bean.home.HomeBean;
import com.zalritix.videoplus.client.core.bean.home.HotBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Describe：DMS
 */

public interface IDmsApi {
    /**
     * 获取首页详情
     *
     */
    @Headers({"Local-Cache:true", "Cache-Time:1800"})
    @GET("findNavigationData.json")
    Observable<JsonBaseResult<HomeBean>> getHomeList(@QueryMap Map<String, String> map);

    /**
     * 获取广告页数据
     *
     */
    @GET("getBootAdData.json")
    Observable<JsonBaseResult<AdBean>> getBootAdData(@QueryMap Map<String, String> map);

    /**
     * 获取导航数据
     *
     */
    @Headers({"Local-Cache:true", "Cache-Time:1800"})
    @GET("findNavigations.json")
    Observable<CategoryBean> getNavigateList(@QueryMap Map<String, String> map);

    /**
     * 获取热点视频列表
     *
     */
    @GET("findHotVideoList.json")
    Observable<JsonBaseResult<HotBean>> getHotList(@QueryMap Map<String, String> map);



    /**
     * Constant order differs from method order: getNavigateList is DMS-002 and getBootAdData is
     * DMS-003, so look codes up by name, not by position.
     */
    enum DMS implements PlatformFuncCode {
        getHomeList("DMS-001", "获取首页详情"),
        getNavigateList("DMS-002", "获取导航数据"),
        getBootAdData("DMS-003", "获取广告页数据"),
        getHotList("DMS-004","获取热点视频列表数据")
        ;

        /**
         * Both fields are set only in the constructor and only read afterwards.
         */
        private String code;
        private String message;

        DMS(String code, String message) {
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
