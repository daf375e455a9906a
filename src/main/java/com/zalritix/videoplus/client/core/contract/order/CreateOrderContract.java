/*
 * Pairs a presenter that creates an order and pays, each from a string-to-string map of
 * parameters, with a view that has success and failure callbacks for each step.
 */
package com.zalritix.videoplus.client.core.contract.order;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.Map;

public class CreateOrderContract {
    public interface View extends BaseView<Presenter> {
        /**
         * Order creation hands back both the order number and a redirect URL, while payment
         * success hands back only a redirect URL.
         */
        void onCreateOrderSuccess(String orderNo, String redirectUrl);

        void onCreateOrderFailure(String msg);

        void onPaySuccess(String redirectUrl);

        void onPayFailure(String msg);

        void onNoNetwork();
    }

    public interface Presenter extends BasePresenter {
        void createOrder(Map<String, String> map);

        void pay(Map<String, String> map);
    }
}
