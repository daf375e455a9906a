/*
 * Wraps the order API's order, VIP, playback-rights, payment, ticket and marketing requests. Each
 * public method builds a string map from caller input, the logged-in user in UserService, the
 * device IMEI and fixed values. It then subscribes to the ApiManager call on the IO scheduler and
 * receives on the Android main thread. In every method but getMarketingDesc, a BaseSubscriber
 * given the matching ORD constant runs first, then the parsed bean goes to onResponse or the
 * throwable's text to onFailure. No state is kept between calls, and each method returns before
 * the response arrives. vipAuthentic is the one method that also writes to local storage.
 */
package com.zalritix.videoplus.client.core.model;

import android.text.TextUtils;
import android.util.Log;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseSubscriber;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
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
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.retrofit.ApiManager;
import com.zalritix.videoplus.client.core.retrofit.IOrderApi;
import com.zalritix.videoplus.client.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderModel {
    /**
     * Log tag from the class's simple name, shared by the start and end messages of each request.
     */
    public final String TAG = OrderModel.class.getSimpleName();

    /**
     * Takes only three entries from params (productId, contentId and businessType) plus the
     * current user's uid and phone and the device IMEI; any other keys in params are ignored, and
     * a missing key puts a null value into the map. The remaining fields are fixed strings, with
     * token, spToken and reserve left empty.
     */
    public void createOrder(Map<String, String> params, final BaseModelCallBack<CreateOrderBean> baseModelCallBack) {
        Log.i(TAG, "createOrder() start");
        // The stored user record is dereferenced directly, so one must exist before an order is
        // created.
        UserInfoBean userInfoBean = UserService.getInstance().getUser();
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", SystemUtil.getIMEI(App.singleton));
        map.put("uid", userInfoBean.getUid() + "");
        map.put("phone", userInfoBean.getPhoneNo());
        map.put("token", "");
        map.put("spToken", "");
        map.put("productId", params.get("productId"));
        map.put("contentId", params.get("contentId"));
        map.put("source", "ANDROID");
        map.put("orderSource", "PHONE");
        map.put("businessType", params.get("businessType"));
        map.put("userSource", "SP");
        map.put("reserve", "");
        // Runs the HTTP call on the IO scheduler and observes on the main thread so both callbacks
        // can update UI; the ORD.createOrder constant is passed to the BaseSubscriber.
        ApiManager.getInstance().apiOrder().createOrder(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<CreateOrderBean>(IOrderApi.ORD.createOrder) {
                    @Override
                    public void onError(Throwable t) {
                        // The base handler runs first, then the caller receives only the
                        // throwable's toString text, not the exception itself.
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }
                    @Override
                    public void onNext(CreateOrderBean createOrderBean) {
                        super.onNext(createOrderBean);
                        baseModelCallBack.onResponse(createOrderBean);
                    }
                });
        // Logged as soon as the subscription is set up, which is before the response arrives,
        // since the request is asynchronous.
        Log.i(TAG, "createOrder() end");
    }

    /**
     * Requests the VIP product packages for the current uid; unlike createOrder it needs only
     * UserService's uid, not the full user record.
     */
    public void getVipPkgList(final BaseModelCallBack<VipProductBean> baseModelCallBack) {
        Log.i(TAG, "getVipPkgList() start");
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserService.getInstance().getUid() + "");
        map.put("token", "");
        map.put("source", "ANDROID");
        ApiManager.getInstance().apiOrder().getVipPkgList(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<VipProductBean>(IOrderApi.ORD.getVipPkgList) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }

                    @Override
                    public void onNext(VipProductBean vipProductBean) {
                        super.onNext(vipProductBean);
                        baseModelCallBack.onResponse(vipProductBean);
                    }
                });
        Log.i(TAG, "getVipPkgList() end");
    }


    /**
     * Fetches one page of the user's orders with a fixed page size of 5; pageNo is sent exactly as
     * given. The callback is raw, so onResponse receives an OrderListBean that the caller must
     * cast.
     */
    public void findAllOrders(int pageNo, final BaseModelCallBack baseModelCallBack) {
        Log.i(TAG, "findAllOrders() start");
        String uid = UserService.getInstance().getUid() + "";
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("source", "PHONE");
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "5");
        ApiManager.getInstance().apiOrder().findAllOrders(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<OrderListBean>(IOrderApi.ORD.findAllOrders) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }

                    @Override
                    public void onNext(OrderListBean orderListBean) {
                        super.onNext(orderListBean);
                        baseModelCallBack.onResponse(orderListBean);
                    }
                });
        Log.i(TAG, "findAllOrders() end");
    }

    /**
     * Looks up one order, sending orderId under the key sequenceId together with a fixed phone
     * type and version string.
     */
    public void findOrderDetails(String orderId, final BaseModelCallBack baseModelCallBack) {
        Log.i(TAG, "findOrderDetails() start");
        Map<String, String> map = new HashMap<>();
        map.put("sequenceId", orderId);
        map.put("phoneType", "ANDROID");
        map.put("version", "BJ_6.5.170504_335");
        ApiManager.getInstance().apiOrder().findOrderDetails(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<OrderDetailsBean>(IOrderApi.ORD.findOrderDetails) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }
                    @Override
                    public void onNext(OrderDetailsBean orderDetailsBean) {
                        super.onNext(orderDetailsBean);
                        baseModelCallBack.onResponse(orderDetailsBean);
                    }
                });
        Log.i(TAG, "findOrderDetails() end");
    }

    /**
     * Sends the single orderId under the plural key sequenceIds and passes the result bean to the
     * callback unchanged.
     */
    public void deleteOrder(String orderId, final BaseModelCallBack baseModelCallBack) {
        Log.i(TAG, "deleteOrder() start");
        Map<String, String> map = new HashMap<>();
        map.put("sequenceIds", orderId);
        ApiManager.getInstance().apiOrder().deleteOrder(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<DeleteOrderResultBean>(IOrderApi.ORD.deleteOrder) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }

                    @Override
                    public void onNext(DeleteOrderResultBean deleteOrderResultBean) {
                        super.onNext(deleteOrderResultBean);
                        baseModelCallBack.onResponse(deleteOrderResultBean);
                    }
                });
        Log.i(TAG, "deleteOrder() end");
    }


    /**
     * Queries membership for the given uid through the queryPrice endpoint, rewrites that user's
     * VIP fields in local storage, and hands the updated UserInfoBean, not the VIPBean, to
     * onResponse.
     */
    public void vipAuthentic(final long uid,final BaseModelCallBack baseModelCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid + "");
        map.put("token", "");
        map.put("source", "PHONE");
        ApiManager.getInstance().apiOrder().queryPrice(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<VIPBean>(IOrderApi.ORD.queryPrice) {
                    @Override
                    public void onNext(VIPBean vipBean) {
                        super.onNext(vipBean);
                        Log.i(TAG, "鉴权成功");

                        // The user is found by the uid argument rather than as the current user,
                        // so any stored account can be refreshed.
                        UserInfoBean userInfoBean = UserService.getInstance().findUserByUid(uid);
                        // Counts as VIP only when the result code equals ORD-000 and isMember
                        // equals "0"; any other combination, such as ORD-000 with isMember "1",
                        // takes the else branch.
                        if ("ORD-000".equals(vipBean.getResult()) && TextUtils.equals("0",vipBean.getIsMember())) {  //用户已开通VIP
                            userInfoBean.setIsVip(true);
                            userInfoBean.setVipExpireDate(vipBean.getExpireDate());
                            // notAllowSub arrives as a string; Boolean.parseBoolean yields true
                            // only for "true" in any letter case, so null or any other text
                            // becomes false.
                            userInfoBean.setNotAllowSub(Boolean.parseBoolean(vipBean.getNotAllowSub()));
                        } else {  //用户没有开通VIP
                            // Only the flag is cleared; the previously stored expiry date and
                            // notAllowSub value stay as they were.
                            userInfoBean.setIsVip(false);
                        }
                        // Persists before calling back so anything that reads UserService inside
                        // onResponse already sees the new state.
                        UserService.getInstance().insertOrReplace(userInfoBean);
                        baseModelCallBack.onResponse(userInfoBean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }
                });
    }

    /**
     * Checks playback rights for one content item, sending the user's phone, device IMEI, uid and
     * fixed business fields; ppvId is added only when non-empty.
     */
    public void movieAuthentic(String contentId, String cosInquiryInfo, String ppvId, final BaseModelCallBack baseModelCallBack) {
        UserInfoBean userInfoBean = UserService.getInstance().getUser();
        String phone = "";
        if (userInfoBean != null) {
            phone = userInfoBean.getPhoneNo();
        }
        // Covers both a missing user and a user whose phone is null or empty, so phone is always
        // sent as a non-null string.
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", "");   //鉴权的token
        map.put("contentId", contentId);   //节目唯一标识
        map.put("cosInquiryInfo", cosInquiryInfo);
        map.put("deviceId", SystemUtil.getIMEI(App.singleton));  //设备唯一标识码
        map.put("uid", UserService.getInstance().getUid() + "");  //用户标识
        map.put("phone", phone);  //手机号码
        map.put("spToken", "");   //集成商的token
        map.put("reserve", "");   //集成商预留
        map.put("businessType", "VIDEO");  //业务类型
        map.put("source", "PHONE");   //设备来源
        map.put("version", "BJ_6.5.170504_335");
        // Leaving the key out entirely, instead of sending an empty value, keeps ppvId absent when
        // no product package is chosen.
        if(!TextUtils.isEmpty(ppvId)){
            map.put("ppvId",ppvId);  //产品包标识
        }
        ApiManager.getInstance().apiOrder().movieAuthentic(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<AuthenticBean>(IOrderApi.ORD.movieAuthentic) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }

                    @Override
                    public void onNext(AuthenticBean authenticBean) {
                        super.onNext(authenticBean);
                        baseModelCallBack.onResponse(authenticBean);
                    }
                });
    }


    /**
     * 拿支付信息
     *
     * @param params
     */
    public void getPayInfo(Map<String, String> params, final BaseModelCallBack<PayInfoBean> baseModelCallBack) {
        // Writes uid, phoneType and deviceId into the caller's own map, overwriting any entries
        // with those keys, and sends that same map; the caller sees these additions after the
        // call.
        String uid = Long.toString(UserService.getInstance().getUid());
        params.put("uid", uid);
        params.put("phoneType", "ANDROID");
        params.put("deviceId", SystemUtil.getIMEI(App.singleton));
        ApiManager.getInstance().apiOrder().getPayInfo(params)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<PayInfoBean>(IOrderApi.ORD.getPayInfo) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }
                    @Override
                    public void onNext(PayInfoBean payInfoBean) {
                        super.onNext(payInfoBean);
                        baseModelCallBack.onResponse(payInfoBean);
                    }
                });
    }


    /**
     * Fetches 10 tickets per page; a page of zero or below is sent as 1, so page -2 gives pageNo
     * "1" while page 3 gives "3". state is added only when non-empty, so a null or empty state
     * sends no state field.
     */
    public void getTicketData(String uid, String state, int page, final BaseModelCallBack<VideoTicketResultBean> baseModelCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("businessType", "VIDEO");
        map.put("source", "ANDROID");
        map.put("token", "");
        map.put("pageNo", (page <= 0 ? 1 : page) + "");
        map.put("pageSize", "10");
        if (!TextUtils.isEmpty(state)) {
            map.put("state", state);
        }

        ApiManager.getInstance().apiOrder().getTicketList(map)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())       //请求完成后在主线程更新UI
                .subscribe(new BaseSubscriber<VideoTicketResultBean>(IOrderApi.ORD.getTicketList) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        baseModelCallBack.onFailure(t.toString());
                    }

                    @Override
                    public void onNext(VideoTicketResultBean data) {
                        super.onNext(data);
                        baseModelCallBack.onResponse(data);
                    }
                });
    }

    /**
     * Fetches the marketing text and passes only its getMarketingDesc string to onResponse. It
     * subscribes with a plain Subscriber whose onError and onCompleted bodies are empty, so only a
     * successful value reaches the callback.
     */
    public void getMarketingDesc(final BaseModelCallBack<String> baseModelCallBack) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "");
        map.put("source", "PHONE");
        ApiManager.getInstance().apiOrder().getMarketingDesc(map).subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MarketDescBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MarketDescBean marketDescBean) {
                        baseModelCallBack.onResponse(marketDescBean.getMarketingDesc());
                    }
                });
    }
}
