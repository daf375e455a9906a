/*
 * Loads the VIP package list through OrderModel and gives it to the view only when the server
 * answers ORD-000 with at least one product. An empty list, any other code or a transport failure
 * all go to the failure callback with a message.
 */
package com.zalritix.videoplus.client.core.presenter.order;

import com.zalritix.videoplus.client.core.bean.order.VipProductBean;
import com.zalritix.videoplus.client.core.contract.order.GetVipPkgListContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.OrderModel;

public class GetVipPkgListPresenter implements GetVipPkgListContract.Presenter {

    private GetVipPkgListContract.View mView;
    private OrderModel mModel;

    public GetVipPkgListPresenter(GetVipPkgListContract.View view) {
        mView = view;
        mModel = new OrderModel();
    }

    @Override
    public void getVipPkgList() {
        mModel.getVipPkgList(new BaseModelCallBack<VipProductBean>() {
            @Override
            public void onResponse(VipProductBean vipProductBean) {
                if (vipProductBean.getResult().equals("ORD-000")) {
                    // An ORD-000 reply that has no products is treated as a failure with the text
                    // "data is null", not shown as an empty list.
                    if (vipProductBean.getProductList().size() > 0) {
                        mView.ongetVipPkgListSuccess(vipProductBean);
                    } else {
                        mView.onGetVipPkgListFailure("data is null");
                    }
                } else {
                    mView.onGetVipPkgListFailure(vipProductBean.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.onGetVipPkgListFailure(msg);
            }
        });
    }
}
