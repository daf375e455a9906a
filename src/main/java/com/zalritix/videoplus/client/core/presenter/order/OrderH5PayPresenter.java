/*
 * Asks PayModel for the status of an order identified by its sequence id and merchant code, and
 * tells the view whether payment went through.
 */
package com.zalritix.videoplus.client.core.presenter.order;

import com.zalritix.videoplus.client.core.bean.order.OrderStatusBean;
import com.zalritix.videoplus.client.core.contract.order.OrderH5PayContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.pay.PayModel;

public class OrderH5PayPresenter implements OrderH5PayContract.Presenter {

    private OrderH5PayContract.View mView;
    private PayModel mModel;

    public OrderH5PayPresenter(OrderH5PayContract.View view) {
        this.mView = view;
        this.mModel = new PayModel();
    }

    @Override
    public void getOrderStatus(String sequenceId, String merchantCode) {
        mModel.getOrderStatus(sequenceId, merchantCode, new BaseModelCallBack<OrderStatusBean>() {
            @Override
            public void onResponse(OrderStatusBean result) {
                // Only the PAY-000 code counts as paid; this checks a PAY- code, not the ORD-
                // codes the order presenters use. Any other code, or a transport failure, reports
                // failure with a message.
                if (result.getResult().equals("PAY-000")) {
                    mView.onOrderStatusSuccess();
                } else {
                    mView.onOrderStatusFailed(result.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onOrderStatusFailed(msg);
            }
        });
    }
}
