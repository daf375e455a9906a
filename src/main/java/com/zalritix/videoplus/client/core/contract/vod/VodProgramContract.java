/*
 * Declares the presenter/view pair that fetches data for one asset id within a category id; the
 * view receives a single result bean, a failure message, or a no-network notice.
 */
package com.zalritix.videoplus.client.core.contract.vod;

import com.zalritix.videoplus.client.core.bean.vod.VodPsBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class VodProgramContract {

    public interface Presenter extends BasePresenter {

        void getProgressSeriousData(String assetId, int categoryId);
    }

    public interface View extends BaseView<Presenter> {

        void onNoNetWork();

        void onFailure(String msg);

        void onSuccess(VodPsBean homeBean);
    }
}
