/*
 * Declares one GET log-upload call that puts an integer type and a content string into the URL
 * path and returns the response as a string map.
 */
package com.zalritix.videoplus.client.core.retrofit;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Describe：日志提交接口
 */
public interface ILogApi {
    @GET("logup/{type}/{content}")
    Observable<Map<String, String>> logUp(@Path("type")int type,@Path("content")String content);
}
