/*
 * Bridges the create-order view to OrderModel for two steps: placing an order, then paying for it.
 * createOrder sends the request and, on the ORD-000 code, hands the view the new sequence id and
 * merchant code. pay posts the same kind of parameter map and, on ORD-000, reports success with
 * the map's "sequenceId" entry, which is null if the caller left it out. Every non-ORD-000 reply
 * and every transport failure reaches the view as a failure message.
 */
package com.zalritix.videoplus.client.core.presenter.order;

import android.text.TextUtils;

import com.zalritix.videoplus.client.core.bean.order.CreateOrderBean;
import com.zalritix.videoplus.client.core.bean.pay.PayInfoBean;
import com.zalritix.videoplus.client.core.contract.order.CreateOrderContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.OrderModel;

import java.util.Map;

public class CreateOrderPresenter implements CreateOrderContract.Presenter {

    private CreateOrderContract.View mView;
    private OrderModel mModel;

    /**
     * A new OrderModel is built for each presenter, and the view is kept for the presenter's whole
     * life so the model's responses can be sent back to it.
     */
    public CreateOrderPresenter(CreateOrderContract.View view) {
        mView = view;
        mModel = new OrderModel();
    }

    @Override
    public void createOrder(Map<String, String> parms) {
        mModel.createOrder(parms, new BaseModelCallBack<CreateOrderBean>() {
            @Override
            public void onResponse(CreateOrderBean result) {
                if (result.getResult().equals("ORD-000")) {
                    mView.onCreateOrderSuccess(result.getSequenceId(), result.getMerchantCode());
                } else {
                    // A failing reply with a null or empty message falls back to a fixed prompt
                    // asking the user to place the order again, so this branch never hands the
                    // view an empty text.
                    if (TextUtils.isEmpty(result.getMessage())) {
                        mView.onCreateOrderFailure("下单失败，请重新下单！");
                    } else {
                        mView.onCreateOrderFailure(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onCreateOrderFailure(msg);
            }
        });
    }

    @Override
    public void pay(Map<String, String> parms) {
        mModel.getPayInfo(parms, new BaseModelCallBack<PayInfoBean>() {
            @Override
            public void onResponse(PayInfoBean result) {
                // ORD-000: the ticket paid the order, which the view then shows as bought.
                if (!result.getResult().equals("ORD-000")) {
                    mView.onPayFailure(result.getMessage());
                } else {
                    mView.onPaySuccess(parms.get("sequenceId"));
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onPayFailure(msg);
            }
        });
    }
}
