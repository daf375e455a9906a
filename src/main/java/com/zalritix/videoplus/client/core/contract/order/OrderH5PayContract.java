/*
 * Pairs a presenter that queries order status using both an order number and an order id with a
 * view told of success or failure.
 */
package com.zalritix.videoplus.client.core.contract.order;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class OrderH5PayContract {
    public interface View extends BaseView<Presenter> {
        /**
         * Success carries no status value, and only failure carries text.
         */
        void onOrderStatusSuccess();

        void onOrderStatusFailed(String msg);
    }

    public interface Presenter extends BasePresenter {
        void getOrderStatus(String orderNo, String orderId);

    }
}
