/*
 * Pairs a presenter request that takes no arguments with a view that receives a VipProductBean, a
 * failure message or a no-network signal.
 */
package com.zalritix.videoplus.client.core.contract.order;

import com.zalritix.videoplus.client.core.bean.order.VipProductBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

/**
 * Desc: 获取包月列表的接口
 */

public class GetVipPkgListContract {
    public interface View extends BaseView<Presenter>  {
        void ongetVipPkgListSuccess(VipProductBean vipProductBean);
        void onGetVipPkgListFailure(String msg);
        void onNoNetwork();
    }

    public interface Presenter extends BasePresenter {
        void getVipPkgList();
    }
}
