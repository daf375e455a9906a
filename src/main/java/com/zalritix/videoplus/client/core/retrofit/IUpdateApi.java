/*
 * Declares two Retrofit calls for app updates. checkUpdate fills four path segments and returns
 * the upgrade data as an XMLService. downloadApk fetches a raw body from a full URL given by the
 * caller, which overrides the base URL.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.update.XMLService;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface IUpdateApi {
    @GET
    Observable<ResponseBody> downloadApk(@Url String url);
    @POST("stb/getApkUpgradeInfor/{imei}/{zalritixID}/{softCodeId}/{versionSeq}")
    Observable<XMLService> checkUpdate(@Path("imei") String imei, @Path("zalritixID") String zalritixID, @Path("softCodeId") String softCodeId, @Path("versionSeq") String versionSeq);
}
