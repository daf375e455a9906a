/*
 * Declares the Retrofit endpoints for the watch-list screens, interest tags and program
 * recommendations, and the ML enum that gives each endpoint a function code and message through
 * PlatformFuncCode. Most methods take a query map and return an RxJava Observable.
 * isHavePersonalResult instead returns a Retrofit Call of a string map, so its caller has to
 * execute or enqueue it directly. The three list requests send Local-Cache:true with Cache-Time:0,
 * and the tag request sends Cache-Time:1800. The delete, tag upload, personal-result and
 * recommendation calls send no cache headers.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.play.RecommendResult;
import com.zalritix.videoplus.client.core.bean.watchlist.FavoritePice;
import com.zalritix.videoplus.client.core.bean.watchlist.WatchListFriendBean;
import com.zalritix.videoplus.client.core.bean.watchlist.WatchListRecommendBean;
import com.zalritix.videoplus.client.core.bean.watchlist.WatchListTodayBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface WatchListApi {

    //编码ML
    enum ML implements PlatformFuncCode {
        /**
         * Codes ML-001 through ML-009 run in the same order as the methods below, and each
         * constant shares its method's name.
         */
        getKandanFreind("ML-001", "大家在看"),
        getKandanMyself("ML-002", "今日看单"),
        getKandanRecommond("ML-003", "猜你想看"),
        /**
         * Answered with the same bean type as the today list request.
         */
        getTodayDelete("ML-004", "删除今日看单"),
        getFavoritePice("ML-005", "获取点亮tag"),
        addUserInterest("ML-006", "上传点亮tag"),
        isHavePersonalResult("ML-007","判断看单是否有数据"),
        //推荐节目
        getRecommendList("ML-008","获取直播回看推荐节目"),
        //相关推荐
        getRelevantList("ML-009","获取点播推荐");

        /**
         * Assigned only in the constructor and returned unchanged by the getters.
         */
        private String code;
        private String message;

        ML(String code, String message) {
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
     * 大家在看
     */
    @Headers({"Local-Cache:true", "Cache-Time:0"})
    @POST("personal/getFriendList")
    Observable<WatchListFriendBean> getKandanFreind(@QueryMap Map<String, String> parsMap);

    /**
     * 今日看单
     */
    @Headers({"Local-Cache:true", "Cache-Time:0"})
    @POST("personal/getPersonalList")
    Observable<WatchListTodayBean> getKandanMyself(@QueryMap Map<String, String> paramsMap);

    /**
     * 猜你想看
     */
    @Headers({"Local-Cache:true", "Cache-Time:0"})
    @POST("personal/getRecommendList")
    Observable<WatchListRecommendBean> getKandanRecommond(@QueryMap Map<String, String> paramsMap);

    /**
     * 删除今日看单
     */
    @POST("personal/deleteProgramSeries")
    Observable<WatchListTodayBean> getTodayDelete(@QueryMap Map<String, String> paramsMap);


    /**
     * 获取我想看tag标签
     */
    @Headers({"Local-Cache:true", "Cache-Time:1800"})
    @GET("personal/mark.json")
    Observable<FavoritePice> getFavoritePice(@QueryMap Map<String, String> paramsMap);

    /**
     * 上传我想看tag标签
     */
    @POST("personal/addUserInterestedClass")
    Observable<BaseBean> addUserInterest(@QueryMap Map<String, String> paramsMap);

    /**
     * 判断看单是否有数据
     */
    @POST("personal/isHavePersonalResult")
    Call<Map<String,String>> isHavePersonalResult(@QueryMap Map<String, String> parsMap);
	
	/**
     * 获取直播节目推荐
     */
    @POST("foryou/getRecommendList")
    Observable<RecommendResult> getRecommendList(@QueryMap Map<String, String> paramsMap);

    /**
     * 获取点播推荐
     *	编码ML
     */
    @GET("vod/getRelevantList")
    Observable<RecommendResult> getRelevantList(@QueryMap Map<String, String> paramsMap);
}
