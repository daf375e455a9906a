/*
 * Declares the Retrofit endpoints for orders, membership packages, payment data, price-based
 * authorisation, marketing text and coupons. Each call returns an RxJava 1 Observable that sends
 * its request on subscription. All parameters travel as query-string entries from a map the caller
 * builds, including on the POST calls. The nested ORD enum pairs the endpoint names with the codes
 * ORD-001 to ORD-009 and Chinese descriptions for the PlatformFuncCode contract.
 */
package com.zalritix.videoplus.client.core.retrofit;

import com.zalritix.videoplus.client.core.bean.login.VIPBean;
import com.zalritix.videoplus.client.core.bean.order.CreateOrderBean;
import com.zalritix.videoplus.client.core.bean.order.DeleteOrderResultBean;
import com.zalritix.videoplus.client.core.bean.order.MarketDescBean;
import com.zalritix.videoplus.client.core.bean.order.OrderDetailsBean;
import com.zalritix.videoplus.client.core.bean.order.OrderListBean;
import com.zalritix.videoplus.client.core.bean.order.VideoTicketResultBean;
import com.zalritix.videoplus.client.core.bean.order.VipProductBean;
import com.zalritix.videoplus.client.core.bean.pay.PayInfoBean;
import com.zalritix.videoplus.client.core.bean.play.AuthenticBean;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface IOrderApi {
    /**
     * createOrder and getPayInfo are POSTs, but their parameters still go in the URL, because
     * neither method declares a body.
     */
    @POST("phone/order/create")
    Observable<CreateOrderBean> createOrder(@QueryMap Map<String,String> map);

    @GET("member/findProductList")
    Observable<VipProductBean> getVipPkgList(@QueryMap Map<String,String> map);

    @GET("order/findAllOrders")
    Observable<OrderListBean> findAllOrders(@QueryMap Map<String,String> map);

    @GET("phone/order/getOrderDetail")
    Observable<OrderDetailsBean> findOrderDetails(@QueryMap Map<String,String> map);
    @GET("phone/order/deleteOrders")
    Observable<DeleteOrderResultBean> deleteOrder(@QueryMap Map<String,String> map);
    @POST("phone/order/pay")
    Observable<PayInfoBean> getPayInfo(@QueryMap Map<String, String> map);

    /**
     * 获取用户鉴权
     */
    @GET("member/queryPrice")
    @Headers({"Local-Cache:true","Cache-Time:0"})
    Observable<VIPBean> queryPrice(@QueryMap Map<String, String> map);

    /**
     * 获取影片鉴权
     */
    @GET("phone/queryPrice")
    Observable<AuthenticBean> movieAuthentic(@QueryMap Map<String, String> map);

    /**
     * This call sends Cache-Time 1800, while queryPrice above also sends Local-Cache but with
     * Cache-Time 0.
     */
    @GET("marketing/getMarketingDesc")
    @Headers({"Local-Cache:true","Cache-Time:1800"})
    Observable<MarketDescBean> getMarketingDesc(@QueryMap Map<String,String> map);

    @GET("order/getTickets")
    Observable<VideoTicketResultBean> getTicketList(@QueryMap Map<String, String> map);

    /**
     * The constants follow the codes in order. For example, ORD.valueOf("createOrder").getCode()
     * yields "ORD-001", and ORD.valueOf("queryPrice").getCode() yields "ORD-007".
     */
    enum ORD implements PlatformFuncCode{
        createOrder("ORD-001","创建订单"),
        getVipPkgList("ORD-002","获取可订购的会员包列表"),
        findAllOrders("ORD-003","查询订单列表"),
        findOrderDetails("ORD-004","查询订单详情"),
        deleteOrder("ORD-005","删除订单"),
        getPayInfo("ORD-006","获取支付数据"),
        queryPrice("ORD-007","会员鉴权"),
        movieAuthentic("ORD-008","影片鉴权"),
        getTicketList("ORD-009","获取优惠券列表");

        private String code;
        private String message;
        ORD(String code, String message) {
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
