/*
 * Drives the phone-number payment screen: getCode asks PayModel to send an SMS code for an order,
 * and phonePay submits that order with the code the user typed. Both hand a callback to PayModel
 * and turn its answer into calls on the stored view. A result of "PAY-000" counts as success.
 * Transport errors are split by InternetUtil into no-network and general failures.
 */
package com.zalritix.videoplus.client.core.presenter.pay;

import android.content.Context;
import android.util.Log;

import com.zalritix.videoplus.client.core.bean.pay.PhonePayResult;
import com.zalritix.videoplus.client.core.contract.pay.PayPhoneContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.pay.PayModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

/**
 * 描          述： 号码验证码 登记支付 presenter
 */
public class PayPhonePresenter implements PayPhoneContract.Presenter {

    /**
     * Receives every outcome of both requests. It is set once in the constructor and not
     * reassigned in the shown code.
     */
    PayPhoneContract.View mView;
    /**
     * Created along with the presenter, so each instance issues its requests through its own
     * PayModel object.
     */
    PayModel mModel = new PayModel();

    public PayPhonePresenter(PayPhoneContract.View view, Context context) {
        this.mView = view;
    }

    @Override
    public void phonePay(String orderId, String verCode) {
        mModel.phonePay(orderId, verCode, new BaseModelCallBack<PhonePayResult>() {
            @Override
            public void onResponse(PhonePayResult result) {
                // A null result leads to no view call at all, so the screen hears neither success
                // nor failure.
                if (result != null) {
                    if (result.getResult().equals("PAY-000")) {
                        mView.onSuccessPay();
                    } else {
                        Log.e("pay", "phonePay onResponse:" + result.toString());
                        // The full result object, not just a message string, is passed to
                        // onFailurePay.
                        mView.onFailurePay(result);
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

    @Override
    public void getCode(String orderId) {
        mModel.getSmsCode(orderId, new BaseModelCallBack<PhonePayResult>() {
            @Override
            public void onResponse(PhonePayResult response) {
                // A response is only logged, whatever its code. The view is not told whether the
                // SMS request was accepted; it only hears about transport failures below.
                if (response != null) {
                    if (response.getResult().equals("PAY-000")) {
                        Log.i("pay", "getCode onResponse Suc:" + response.toString());
                    } else {
                        Log.e("pay", "getCode onResponse:" + response.toString());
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


}
