/*
 * Declares the Retrofit endpoints of a phone-bill payment flow: submitting an order, requesting an
 * SMS code and accepting the payment, plus obtaining a session token and querying an order's
 * payment status. Each method takes its parameters as a query map and returns an RxJava 1
 * Observable that runs the request on subscription. The nested PAY enum lists the five operations
 * with codes and Chinese descriptions for the PlatformFuncCode contract.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.order.OrderSessionBean;
import com.zalritix.videoplus.client.core.bean.order.OrderStatusBean;
import com.zalritix.videoplus.client.core.bean.pay.PhoneCreateResult;
import com.zalritix.videoplus.client.core.bean.pay.PhonePayResult;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IPayApi {
    /**
     * WAPPay phone下单
     */
    @POST("order/submitPayRequest")
    Observable<PhoneCreateResult> createOrder(@QueryMap Map<String, String> map);
    /**
     * WAPPay phone 支付请求
     */
    @POST("order/payAccept")
    Observable<PhonePayResult> phonePay(@QueryMap Map<String, String> map);
    /**
     * WAPPay phone 发送验证码
     */
    @POST("order/getSmsCode")
    Observable<PhonePayResult> getSmsCode(@QueryMap Map<String, String> map);

    /**
     * getSessionId and getOrderStatus stand apart from the three calls above: they return
     * OrderSessionBean and OrderStatusBean rather than the phone result types.
     */
    @POST("order/getSessionId")
    Observable<OrderSessionBean> getSessionId(@QueryMap Map<String, String> map);

    @Headers({"Content-Type: application/json"})
    @POST("order/queryStatus.json")
    Observable<OrderStatusBean> getOrderStatus(@QueryMap Map<String, String> map);

    enum PAY implements PlatformFuncCode{
        submitPayRequest("PAY-001","话费下单"),
        payAccept("PAY-002","话费支付"),
        getSmsCode("PAY-003","获取支付验证码"),
        getSessionId("ORD-004","获取支付令牌接口"),
        getOrderStatus("ORD-005","查询订单支付状态");

        private String code;
        private String message;
        PAY(String code, String message) {
            this.code = code;
            this.message = message;
        }
        @Override
        public String getCode() {
            return null;
        }

        @Override
        public String getMessage() {
            return null;
        }
    }
}
