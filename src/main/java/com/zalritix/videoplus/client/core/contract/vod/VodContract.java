/*
 * Declares the presenter/view pair for loading the menu data, which the view receives as a list of
 * VOD beans, or else as a no-network or failure callback.
 */
package com.zalritix.videoplus.client.core.contract.vod;

import com.zalritix.videoplus.client.core.bean.vod.VodBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class VodContract {

    public interface Presenter extends BasePresenter {

        void getMenuData();
    }

    public interface View extends BaseView<Presenter> {

        void onNoNetWork();

        void onFailure(String msg);

        void onSuccess(List<VodBean> vodBeanList);
    }
}
