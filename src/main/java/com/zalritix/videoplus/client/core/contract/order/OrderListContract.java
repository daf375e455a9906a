/*
 * Pairs a presenter that pages through all orders by page number and deletes one order by id with
 * a view for each outcome.
 */
package com.zalritix.videoplus.client.core.contract.order;

import com.zalritix.videoplus.client.core.bean.order.OrderListBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class OrderListContract {
    public interface View extends BaseView<Presenter> {
        void onFindAllOrders(OrderListBean orderListBeanList);

        void onFindAllOrderFailure(String msg);

        void onDeleteOrder();

        /**
         * Unlike the lookup failure, delete failure carries no message, so this call gives the
         * view no reason to show.
         */
        void onDeleteOrderFailure();

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter {
        void findAllOrders(int pageNumber);

        void deleteOrder(String orderId);
    }
}
