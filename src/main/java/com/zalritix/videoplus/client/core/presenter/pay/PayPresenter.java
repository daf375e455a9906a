/*
 * Runs checkout for an order. findOrderDetails loads the order. getPayInfo asks the server for
 * channel-specific payment data and then launches the WeChat or Alipay client with it.
 * createPhonePayOrder and phonePay cover the phone-bill route, and getSessionId fetches a single
 * sign-on session. Order and pay-info calls go through OrderModel, while phone payment and session
 * calls go through PayModel. Every outcome is reported to the one view. The activity given at
 * construction is needed for the Alipay task, the WeChat API handle and the string resources.
 */
package com.zalritix.videoplus.client.core.presenter.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.order.OrderDetailsBean;
import com.zalritix.videoplus.client.core.bean.order.OrderSessionBean;
import com.zalritix.videoplus.client.core.bean.pay.PayInfoBean;
import com.zalritix.videoplus.client.core.bean.pay.PayResult;
import com.zalritix.videoplus.client.core.bean.pay.PhoneCreateResult;
import com.zalritix.videoplus.client.core.bean.pay.PhonePayResult;
import com.zalritix.videoplus.client.core.contract.pay.PayContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.OrderModel;
import com.zalritix.videoplus.client.core.model.pay.PayModel;
import com.zalritix.videoplus.client.core.model.pay.WXapiManager;
import com.zalritix.videoplus.client.utils.InternetUtil;

import java.util.Map;

import org.json.JSONObject;

/**
 * 描          述：支付 presenter
 */

public class PayPresenter implements PayContract.Presenter {

    PayContract.View mView;
    /**
     * Used as the Context for WXapiManager and getString, and handed to aliPay from getPayInfo.
     */
    Activity mActivity;
    OrderModel orderModel = new OrderModel();
    PayModel payModel = new PayModel();

    public PayPresenter(PayContract.View view, Activity activity) {
        mView = view;
        mActivity = activity;
    }

    //获取订单信息
    @Override
    public void findOrderDetails(String orderId) {
        orderModel.findOrderDetails(orderId, new BaseModelCallBack<OrderDetailsBean>() {
            @Override
            public void onResponse(OrderDetailsBean orderDetailsBean) {
                // No result code is checked here; whatever the model returns is passed straight to
                // the view.
                mView.onSuccessOrderDetails(orderDetailsBean);
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        });
    }

    //获取支付信息
    @Override
    public void getPayInfo(Map<String, String> maps) {
        orderModel.getPayInfo(maps, new BaseModelCallBack<PayInfoBean>() {
            @Override
            public void onResponse(PayInfoBean payInfoBean) {
                if (payInfoBean != null) {
                    Log.i("pay", "getPayInfo:" + payInfoBean.toString());
                    // Either "ORD-000" or "0" is accepted. The literal is written first, so a null
                    // result code reads as a rejection instead of throwing.
                    if ("ORD-000".equals(payInfoBean.getResult()) || "0".equals(payInfoBean.getResult())) {
                        // Loading is dismissed only on this branch, before the third-party payment
                        // app opens.
                        mView.dismissLoading();
                        // The channel comes from the request map's payType, not from the response.
                        // The reserve field carries the channel payload: JSON that wechatPay
                        // parses, or a string passed unchanged to PayTask.payV2. Any other payType
                        // does nothing beyond dismissing loading.
                        switch (maps.get("payType")) {
                            case "WEIXIN":
                                wechatPay(payInfoBean.getReserve());
                                break;
                            case "ALIPAY":
                                aliPay(payInfoBean.getReserve(), mActivity);
                                break;
                            default:
                                break;
                        }
                    } else {
                        Log.e("pay", "getPayInfo onResponse:" + payInfoBean.toString());
                        // A rejected result goes through this callback's own onFailure, so the
                        // view receives "fail" after the same no-network check.
                        onFailure("fail");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        });
    }


    //创建移动支付订单
    @Override
    public void createPhonePayOrder(Map<String, String> params) {
        payModel.createOrder(params, new BaseModelCallBack<PhoneCreateResult>() {
            @Override
            public void onResponse(PhoneCreateResult result) {
                if (result != null) {
                    if (result.getResult().equals("PAY-000")) {
                        mView.onSuccessPhoneCreate(result);
                    } else {
                        Log.e("pay", "createPhonePayOrder onResponse:" + result.toString());
                        // On a non-"PAY-000" result, the server's message becomes the failure text
                        // that reaches the view.
                        onFailure(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        });
    }

    /**
     * 号码验证码 登记支付
     */
    @Override
    public void phonePay(String orderId) {
        // The verification code is sent as an empty string; PayPhonePresenter is the variant that
        // passes a user-entered code.
        payModel.phonePay(orderId, "", new BaseModelCallBack<PhonePayResult>() {
            @Override
            public void onResponse(PhonePayResult result) {
                if (result != null) {
                    if (result.getResult().equals("PAY-000")) {
                        mView.onSuccessPay();
                    } else {
                        Log.e("pay", "phonePay onResponse:" + result.toString());
                        // A rejected result is routed through onFailure with "fail", unlike
                        // PayPhonePresenter, which hands the whole result to onFailurePay.
                        onFailure("fail");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        });
    }

    //支付宝支付
    public void aliPay(final String payinfo, Activity activity) {

        // Alipay's payV2 blocks until the payment flow ends, so it is run on a newly started
        // thread rather than the caller's. The true argument asks the SDK to show its own loading
        // indicator.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payinfo, true);
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                // Only status "9000" goes to onSuccessPay; any other status, including a missing
                // one, goes to onFailurePay. Both view calls are made on this worker thread, not
                // on the thread that called aliPay.
                if (TextUtils.equals(resultStatus, "9000")) {
                    mView.onSuccessPay();
                } else {
                    mView.onFailurePay();
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //微信支付
    public void wechatPay(String payinfo) {
        IWXAPI api = WXapiManager.getWXapi(mActivity);

        // Installation is checked before API support, so a device without WeChat always gets the
        // install prompt rather than the update prompt.
        boolean wxInstall = api.isWXAppInstalled();  //判断 设备上是否安装了微信客户端
        boolean wxSupport = api.isWXAppSupportAPI(); //判断 微信API版本 是否支持支付API。
        if (!wxInstall) {
            mView.showTost(mActivity.getString(R.string.pay_wechat_install));
        } else if (!wxSupport) {
            mView.showTost(mActivity.getString(R.string.pay_wechat_update));
        } else {

            PayReq req = new PayReq();
            try {
                // Every field is read with getString, so a missing key throws JSONException before
                // sendReq and no request is sent. The package value is read from the key
                // "weichatPackage".
                JSONObject json = new JSONObject(payinfo);
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("weichatPackage");
                req.sign = json.getString("sign");

                Log.i("pay", "wechat req:" +
                        "\n appId:" + req.appId +
                        "\n partnerId:" + req.partnerId +
                        "\n prepayId:" + req.prepayId +
                        "\n nonceStr:" + req.nonceStr +
                        "\n timeStamp:" + req.timeStamp +
                        "\n packageValue:" + req.packageValue +
                        "\n sign:" + req.sign);
                // The outcome of the WeChat payment is not handled in this method.
                api.sendReq(req);
                Log.i("pay", "sendReq");

            } catch (Exception ee) {
                ee.printStackTrace();
                Log.e("pay", "e:" + ee.toString());
            }
        }
    }

    /**
     * 获取单点登录sessionId
     *
     * @param orderNo          订单号
     * @param merchantCode     商户编码
     * @param orderDetailsBean 订单详情
     */
    @Override
    public void getSessionId(String orderNo, String merchantCode, OrderDetailsBean orderDetailsBean) {
        // Unlike the other calls, this one skips the no-network check: every transport failure
        // reaches the view as one fixed message.
        payModel.getSessionId(orderNo, merchantCode, orderDetailsBean,new BaseModelCallBack<OrderSessionBean>() {
            @Override
            public void onResponse(OrderSessionBean response) {
                // A non-"PAY-000" result passes the server's detail message to
                // onGetSessionIdFailure.
                if (response.getResult().equals("PAY-000")) {
                    mView.onGetSessionIdSuccess(response);
                } else {
                    mView.onGetSessionIdFailure(response.getDetailMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onGetSessionIdFailure("接口访问失败!!");
            }
        });
    }

}
