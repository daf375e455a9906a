/*
 * Pairs a presenter whose two requests each take the calling Activity with a view that receives an
 * AdBean, a failure message or a VIP success signal.
 */
package com.zalritix.videoplus.client.core.contract.load;

import android.app.Activity;

import com.zalritix.videoplus.client.core.bean.home.AdBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

/**
 * Describe: 登录窗口
 */

public class LoadWindowContract {
    public interface View extends BaseView<Presenter>{
        void onSuccess(AdBean adBean);

        void onFailure(String msg);

        void onVipSuccess();
    }

    public interface Presenter extends BasePresenter{
        /**
         * The parameter type requires an Android Activity, so any other Context cannot be passed
         * here.
         */
        void getBIMS(Activity mActivity);
        void registerMobile(Activity mActivity);
    }
}
