/*
 * Declares the cloud-album HTTP calls as Retrofit GET endpoints that return RxJava Observables,
 * with all query parameters passed in one map. The nested CAS enum gives each call a platform
 * function code and a message through PlatformFuncCode, with constants named after the matching
 * interface methods.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.album.AlbumBaseBean;
import com.zalritix.videoplus.client.core.bean.album.AlbumResultBean;
import com.zalritix.videoplus.client.core.bean.album.AlbumYunBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Describe：相册接口
 */
public interface IAlbumApi {
    @GET("photo/queryAlbum")
    Observable<AlbumResultBean> getAlbumList(@QueryMap Map<String,String> map);

    @GET("photo/queryPhoto")
    Observable<AlbumYunBean> getAlbumYunList(@QueryMap Map<String,String> map);

    /**
     * Adding and deleting photos are GET requests too, so all their parameters travel in the URL
     * query string.
     */
    @GET("photo/addPhoto")
    Observable<AlbumBaseBean> addAlbumYunItem(@QueryMap Map<String,String> map);

    @GET("photo/deletePhoto")
    Observable<AlbumBaseBean> deleteAlbumYunItem(@QueryMap Map<String,String> map);

    /**
     * Each constant stores one code and message pair; for example, addAlbumYunItem yields the code
     * CAS-003.
     */
    enum CAS implements PlatformFuncCode {
        getAlbumList("CAS-001", "查询相册列表"),
        getAlbumYunList("CAS-002", "查询相片列表"),
        addAlbumYunItem("CAS-003", "添加照片到云相册"),
        deleteAlbumYunItem("CAS-004","删除云相册中的图片")
        ;
        private String code;
        private String message;

        CAS(String code, String message) {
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
