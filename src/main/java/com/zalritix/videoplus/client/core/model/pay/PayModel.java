/*
 * Wraps the payment API calls. Each method builds a string parameter map, gets the pay service
 * from ApiManager, runs the request on the io scheduler and delivers the single result to a
 * BaseModelCallBack on the Android main thread. Failures reach onFailure as the exception's
 * toString text, and results go to onResponse unchanged. The class keeps no state, so each call
 * starts its own request. Callbacks fire only after the method has already returned. The phone
 * methods work from a link id, while the session and status methods identify an order by its
 * number and merchant code.
 */
package com.zalritix.videoplus.client.core.model.pay;

import android.text.TextUtils;
import android.util.Log;

import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.order.OrderDetailsBean;
import com.zalritix.videoplus.client.core.bean.order.OrderSessionBean;
import com.zalritix.videoplus.client.core.bean.order.OrderStatusBean;
import com.zalritix.videoplus.client.core.bean.pay.PhoneCreateResult;
import com.zalritix.videoplus.client.core.bean.pay.PhonePayResult;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.IPayApi;
import com.zalritix.videoplus.client.core.view.watchlist.ui.CheckFavoriteActivity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayModel {
    /**
     * The caller's map is sent as the request parameters without adding or checking keys, so every
     * field the order needs must already be in params.
     */
    public void createOrder(Map<String,String> params,BaseModelCallBack callBack){
        Observable<PhoneCreateResult> observable = ApiManager.getInstance()
                .apiPay().createOrder(params);
        // subscribeOn moves the network call to the io scheduler and observeOn hands results back
        // to the main thread, so callBack may touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PhoneCreateResult>(IPayApi.PAY.submitPayRequest) {
                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's handling runs first. The caller then gets the
                        // exception's toString text, which is the class name followed by the
                        // message, such as "java.net.SocketTimeoutException: timeout".
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(PhoneCreateResult obj) {
                        super.onNext(obj);
                        callBack.onResponse(obj);
                    }
                });

    }

    /**
     * Confirms a phone payment: link is sent as linkId and code as smsCode, and source is always
     * PHONE.
     */
    public void phonePay(String link,String code,BaseModelCallBack callBack){
        Map<String,String> params=new HashMap<>();
        params.put("linkId",link);
        params.put("smsCode",code);
        params.put("source","PHONE");
        Observable<PhonePayResult> observable = ApiManager.getInstance()
                .apiPay().phonePay(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PhonePayResult>(IPayApi.PAY.payAccept) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(PhonePayResult obj) {
                        super.onNext(obj);
                        callBack.onResponse(obj);
                    }
                });
    }

    /**
     * Sends only the link id and expects the same PhonePayResult type that phonePay returns.
     */
    public void getSmsCode(String link,BaseModelCallBack callBack){
        Map<String,String> params=new HashMap<>();
        params.put("linkId",link);
        Observable<PhonePayResult> observable = ApiManager.getInstance()
                .apiPay().getSmsCode(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PhonePayResult>(IPayApi.PAY.getSmsCode) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(PhonePayResult obj) {
                        super.onNext(obj);
                        callBack.onResponse(obj);
                    }
                });
    }

    /**
     * Collects the current user's uid and phone number plus the order's price, product and content
     * fields into one map. order must be non-null because its getters are called directly.
     */
    public void getSessionId(String orderNo, String merchantCode,
            OrderDetailsBean order, final BaseModelCallBack<OrderSessionBean> baseModelCallBack) {
        Log.i(CheckFavoriteActivity.TAG, "getSessionId() start");
        String uid = Long.toString(UserService.getInstance().getUid());

        // payCode defaults to an empty string when no user is stored or the user has no phone
        // number, so the key is always sent.
        String phoneNo = "";
        UserInfoBean user = UserService.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getPhoneNo())) {
            phoneNo = user.getPhoneNo();
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("orderNo", orderNo);
        params.put("merchantCode", merchantCode);
        params.put("totalAmount", order.getPayPrice());
        params.put("productId", order.getProductId());
        params.put("productName", order.getProductName());
        params.put("contentId", order.getContentId());
        params.put("contentName", order.getContentName());
        params.put("payCode", phoneNo);
        params.put("accessType", "HTML");

        IPayApi iPayApi = ApiManager.getInstance().apiPay();
        Observable<OrderSessionBean> obObservable = iPayApi.getSessionId(params);
        obObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderSessionBean>(IPayApi.PAY.getSessionId) {
                    // An empty onCompleted replaces the base subscriber's completion handling, so
                    // only onNext and onError reach the callback.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(OrderSessionBean orderSessionBean) {
                        super.onNext(orderSessionBean);
                        baseModelCallBack.onResponse(orderSessionBean);
                    }
                });
        // This is logged right after subscribing, before any response arrives, because the request
        // runs asynchronously on the io scheduler.
        Log.i(CheckFavoriteActivity.TAG, "getSessionId() end");
    }

    /**
     * Looks up an order by its number and merchant code only; no user data is sent.
     */
    public void getOrderStatus(String orderNo, String merchantCode,
            final BaseModelCallBack<OrderStatusBean> baseModelCallBack) {
        Log.i(CheckFavoriteActivity.TAG, "getOrderStatus() start");

        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("merchantCode", merchantCode);

        IPayApi iPayApi = ApiManager.getInstance().apiPay();
        Observable<OrderStatusBean> observable = iPayApi.getOrderStatus(params);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderStatusBean>(IPayApi.PAY.getOrderStatus) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseModelCallBack.onFailure(e.toString());
                    }

                    @Override
                    public void onNext(OrderStatusBean baseBean) {
                        super.onNext(baseBean);
                        baseModelCallBack.onResponse(baseBean);
                    }
                });
        Log.i(CheckFavoriteActivity.TAG, "getOrderStatus() end");
    }
}
