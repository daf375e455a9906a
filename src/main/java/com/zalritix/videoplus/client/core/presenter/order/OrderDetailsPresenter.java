/*
 * Loads one order's details and checks whether its movie content may be played, both through
 * OrderModel. Each transport failure is first tested with InternetUtil.isNoNetwork, so a lost
 * connection reaches the view as onNoNetWork rather than as an error message. findOrderDetails
 * passes every response straight through, while movieAuthentic sorts the reply code into three
 * outcomes.
 */
package com.zalritix.videoplus.client.core.presenter.order;

import com.zalritix.videoplus.client.core.bean.order.OrderDetailsBean;
import com.zalritix.videoplus.client.core.bean.play.AuthenticBean;
import com.zalritix.videoplus.client.core.contract.order.OrderDetailsContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.OrderModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class OrderDetailsPresenter implements OrderDetailsContract.Presenter {

    private OrderDetailsContract.View mView;
    private OrderModel mModel;

    public OrderDetailsPresenter(OrderDetailsContract.View mView) {
        this.mView = mView;
        mModel = new OrderModel();
    }

    @Override
    public void findOrderDetails(String sequenceId) {
        mModel.findOrderDetails(sequenceId, new BaseModelCallBack<OrderDetailsBean>() {
            @Override
            public void onResponse(OrderDetailsBean result) {
                // No result code is checked here; the view receives whatever bean the model
                // returns.
                mView.onFindOrderDetails(result);
            }

            @Override
            public void onFailure(String msg) {
                if (InternetUtil.isNoNetwork(msg)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFindOrderDetailsFailure(msg);
                }
            }
        });
    }

    @Override
    public void movieAuthentic(String contentId, String cosInquiryInfo, String ppvId) {
        // ORD-000 reports authenticated, and ORD-400 reports not authenticated with the bean still
        // attached. Every other code becomes a failure carrying the server message, including a
        // null code, since the constant is the receiver of equals.
        mModel.movieAuthentic(contentId, cosInquiryInfo, ppvId, new BaseModelCallBack<AuthenticBean>() {
            @Override
            public void onResponse(AuthenticBean result) {
                if ("ORD-000".equals(result.getResult())) {
                    mView.onMovieAuthentic(true, result);
                } else if ("ORD-400".equals(result.getResult())) {
                    mView.onMovieAuthentic(false, result);
                } else {
                    mView.onMovieAuthenticFailure(result.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                if (InternetUtil.isNoNetwork(msg)) {
                    mView.onNoNetWork();
                } else {
                    mView.onMovieAuthenticFailure(msg);
                }
            }
        });
    }
}
