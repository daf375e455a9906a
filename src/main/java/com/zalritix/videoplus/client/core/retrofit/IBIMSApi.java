/*
 * Declares the boot and phone-registration POST calls, each sending a JSON body and returning an
 * Observable. The boot request also carries Local-Cache and Cache-Time 1800 headers, which
 * Retrofit sends as plain headers, so their effect depends on how the HTTP client is set up. The
 * BIMS enum pairs each call with a function code.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.BIMSBean;
import com.zalritix.videoplus.client.core.bean.RequestBIMS;
import com.zalritix.videoplus.client.core.bean.RequestMobile;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Describe：BIMS接口
 */
public interface IBIMSApi {
    /**
     * 获取BIMS所有数据
     */
    @Headers({"Content-Type: application/json","Local-Cache:true", "Cache-Time:1800"})
    @POST("yst-bims-mobile-api/mobile/boot.json")
    Observable<BIMSBean> getBims(@Body RequestBIMS body);

    /**
     * 手机注册
     */
    @Headers("Content-Type: application/json")
    @POST("yst-bims-mobile-api/mobile/register.json")
    Observable<Map<String, String>> register(@Body RequestMobile request);


    /**
     * Constants are named after the interface methods, so getBims maps to BIMS-002 and register
     * maps to BIMS-001.
     */
    enum BIMS implements PlatformFuncCode {
        register("BIMS-001", "手机注册"),
        getBims("BIMS-002", "BIMS-boot")
        ;
        private String code;
        private String message;

        BIMS(String code, String message) {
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
