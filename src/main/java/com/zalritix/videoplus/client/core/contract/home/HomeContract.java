/*
 * Pairs a home-list presenter, which takes one string id, with a view that receives a list of
 * HomeBean.DetailDatasBean items, a failure message or a no-network signal.
 */
package com.zalritix.videoplus.client.core.contract.home;

import com.zalritix.videoplus.client.core.bean.home.HomeBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class HomeContract {
    public interface View extends BaseView<Presenter> {
        void onSuccess(List<HomeBean.DetailDatasBean> beanList);

        void onFailure(String msg);

        void onNoNetWork();
    }
    public interface Presenter extends BasePresenter{
        void getHomeList(String resId);
    }
}
