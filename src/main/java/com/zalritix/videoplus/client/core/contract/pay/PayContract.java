/*
 * Gathers the calls and callbacks for a payment screen: getting pay info and creating a phone-pay
 * order from string maps, paying by order number, loading order details and getting a session id.
 * View is not bound through BaseView.
 */
package com.zalritix.videoplus.client.core.contract.pay;

import com.zalritix.videoplus.client.core.bean.order.OrderDetailsBean;
import com.zalritix.videoplus.client.core.bean.order.OrderSessionBean;
import com.zalritix.videoplus.client.core.bean.pay.PhoneCreateResult;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;

import java.util.Map;

public class PayContract {
    public interface View {
        /**
         * The callback receives the whole PhoneCreateResult, not just an order number.
         */
        void onSuccessPhoneCreate(PhoneCreateResult orderNo);

        void onFailurePay();

        void onSuccessPay();

        void onFailure(String msg);

        void onSuccessOrderDetails(OrderDetailsBean orderDetailsBean);

        void onGetSessionIdSuccess(OrderSessionBean orderSessionBean);

        void onGetSessionIdFailure(String msg);

        void onNoNetWork();

        void showTost(String msg);

        void dismissLoading();

    }

    public interface Presenter extends BasePresenter {
        void getPayInfo(Map<String, String> map);

        void phonePay(String orderNo);

        void createPhonePayOrder(Map<String, String> map);

        void findOrderDetails(String orderNo);

        /**
         * getSessionId takes an OrderDetailsBean, the same type that onSuccessOrderDetails
         * delivers, so a caller can pass in details it has already received.
         */
        void getSessionId(String productId, String mObjectId, OrderDetailsBean orderDetailsBean);
    }
}
