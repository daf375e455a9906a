/*
 * Pairs a presenter that requests a code for an order, and pays with the order number and that
 * code, with a view for the outcomes.
 */
package com.zalritix.videoplus.client.core.contract.pay;

import com.zalritix.videoplus.client.core.bean.pay.PhonePayResult;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;

/**
 * Describe:手机支付
 */

public class PayPhoneContract {
    public interface View {
        /**
         * Payment failure carries a PhonePayResult, while the general onFailure carries only a
         * message.
         */
        void onFailurePay(PhonePayResult payResult);

        void onSuccessPay();

        void onFailure(String msg);

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter {
        void phonePay(String orderNo,String verifyCode);

        void getCode(String orderNo);
    }
}
