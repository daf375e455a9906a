/*
 * Pairs a presenter that requests share data by locale id with a view whose callbacks all end in
 * Hot.
 */
package com.zalritix.videoplus.client.core.contract.home;

import com.zalritix.videoplus.client.core.bean.home.ShareHotBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;

public class ShareHotContract {
    /**
     * The Hot suffixes keep these methods apart from plain onSuccess-style callbacks in other View
     * interfaces if one class implements several.
     */
    public interface View {
        void onSuccessHot(ShareHotBean dataBean);

        void onFailureHot(String msg);

        void onNoNetWorkHot();
    }

    public interface Presenter extends BasePresenter {
        void getShareData(String localeid);
    }
}
