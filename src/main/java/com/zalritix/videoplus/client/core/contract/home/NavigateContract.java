/*
 * Pairs a presenter whose category request takes no arguments with a view that receives a
 * NavigationsBean list, a failure message or a no-network signal.
 */
package com.zalritix.videoplus.client.core.contract.home;

import com.zalritix.videoplus.client.core.bean.home.NavigationsBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class NavigateContract {
    public interface View extends BaseView<Presenter> {
        void onSuccess(List<NavigationsBean> navigationsBean);

        void onFailure(String msg);

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter {
        void getCategoryList();
    }
}
