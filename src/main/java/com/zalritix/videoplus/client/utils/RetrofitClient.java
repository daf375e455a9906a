/*
 * One lazily created OkHttpClient backs every service; it has a 15 s connect timeout, a 30 s read
 * timeout and the local-cache interceptor. create and createByXML each build a new Retrofit that
 * differs only in its converter: Gson for JSON, Simple XML for XML.
 */
package com.zalritix.videoplus.client.utils;

import com.zalritix.videoplus.client.core.bean.HttpCacheBean;
import com.zalritix.videoplus.client.core.dbservice.HttpCacheService;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the Retrofit services (RxJava 1 call adapter) on one shared OkHttp client. Requests that
 * carry "Local-Cache:true" are answered from HttpCacheService while the stored reply is younger
 * than "Cache-Time" seconds; otherwise they go to the server and a successful reply is stored.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private final OkHttpClient client;

    /**
     * synchronized keeps two first callers from building two clients.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    private RetrofitClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new LocalCacheInterceptor())
                .build();
    }

    /**
     * Each call builds a fresh Retrofit, so the base URL can differ per service while the
     * interceptor and connection pool stay shared.
     */
    public <T> T create(String baseUrl, Class<T> service) {
        return build(baseUrl, GsonConverterFactory.create()).create(service);
    }

    public <T> T createByXML(String baseUrl, Class<T> service) {
        return build(baseUrl, SimpleXmlConverterFactory.create()).create(service);
    }

    private Retrofit build(String baseUrl, Converter.Factory converter) {
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(converter)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static class LocalCacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Requests without the header pass straight through untouched.
            if (!"true".equals(request.header("Local-Cache"))) {
                return chain.proceed(request);
            }
            // Cache-Time is in seconds and is turned into milliseconds, so "60" gives 60000. An
            // absent header gives 0, which makes every normally saved reply stale, and a
            // non-numeric value throws NumberFormatException out of intercept.
            long maxAge = Long.parseLong(request.header("Cache-Time") == null ? "0" : request.header("Cache-Time").trim()) * 1000L;
            // Both control headers are stripped, so the server never sees them, and the stripped
            // request is the one a cached response reports as its request.
            request = request.newBuilder().removeHeader("Local-Cache").removeHeader("Cache-Time").build();
            // The key is the address without its query; the query and the body are the params.
            String url = request.url().newBuilder().query(null).build().toString();
            // Writing the body into a Buffer reads it into memory so it can join the key; an
            // address ending in "/list?id=3" with no body gives params "id=3|".
            Buffer body = new Buffer();
            if (request.body() != null) {
                request.body().writeTo(body);
            }
            String query = request.url().encodedQuery();
            String params = (query == null ? "" : query) + "|" + body.readUtf8();
            HttpCacheBean cached = HttpCacheService.getInstance().queryResponse(url, params);
            long now = System.currentTimeMillis();
            // A hit returns a synthetic 200 without touching the network, and the stored text is
            // served as JSON.
            if (cached != null && now - cached.getSaveTime() < maxAge) {
                return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), cached.getResponse()))
                        .build();
            }
            // now was taken before the call, so the saved time is the request time, not the
            // arrival time.
            Response response = chain.proceed(request);
            // Failed replies and replies with no body are returned as they are and never stored.
            if (!response.isSuccessful() || response.body() == null) {
                return response;
            }
            MediaType type = response.body().contentType();
            // string() consumes the one-shot body, so a new body is built for the caller from the
            // same text and content type.
            String text = response.body().string();
            HttpCacheService.getInstance().insertOrReplace(new HttpCacheBean(null, url, params, text, now));
            return response.newBuilder().body(ResponseBody.create(type, text)).build();
        }
    }
}
