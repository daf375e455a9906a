/*
 * Backs the user's order list: findAllOrders loads one page of orders and deleteOrder removes
 * orders, both through OrderModel. In both calls a no-network failure goes to onNoNetWork. Other
 * transport failures and non-ORD-000 replies go to that call's own failure callback.
 */
package com.zalritix.videoplus.client.core.presenter.order;

import com.zalritix.videoplus.client.core.bean.order.DeleteOrderResultBean;
import com.zalritix.videoplus.client.core.bean.order.OrderListBean;
import com.zalritix.videoplus.client.core.contract.order.OrderListContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.OrderModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

/**
 * 我的订单列表
 *
 */
public class OrderListPresenter implements OrderListContract.Presenter {

    public final String TAG = OrderListPresenter.class.getSimpleName();
    private OrderListContract.View mView;
    private OrderModel mModel;

    public OrderListPresenter(OrderListContract.View view) {
        mModel = new OrderModel();
        this.mView = view;
    }

    @Override
    public void findAllOrders(int pageNo) {
        // pageNo is forwarded unchanged; this presenter keeps no paging state, so the caller
        // chooses each page.
        mModel.findAllOrders(pageNo, new BaseModelCallBack<OrderListBean>() {

            @Override
            public void onResponse(OrderListBean result) {
                if (result.getResult().equals("ORD-000")) {
                    mView.onFindAllOrders(result);
                } else {
                    mView.onFindAllOrderFailure(result.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (InternetUtil.isNoNetwork(msg)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFindAllOrderFailure(msg);
                }
            }
        });
    }

    @Override
    public void deleteOrder(String sequenceIds) {
        // sequenceIds is a single string handed to the model as it is; the caller decides how
        // several ids are joined in it.
        mModel.deleteOrder(sequenceIds, new BaseModelCallBack<DeleteOrderResultBean>() {

            @Override
            public void onResponse(DeleteOrderResultBean result) {
                if (result.getResult().equals("ORD-000")) {
                    mView.onDeleteOrder();
                } else {
                    // Delete failures carry no message: a non-ORD-000 reply and a transport
                    // failure both call onDeleteOrderFailure with no argument.
                    mView.onDeleteOrderFailure();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (InternetUtil.isNoNetwork(msg)) {
                    mView.onNoNetWork();
                } else {
                    mView.onDeleteOrderFailure();
                }

            }
        });
    }
}
