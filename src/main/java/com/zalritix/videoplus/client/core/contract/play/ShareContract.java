/*
 * Presenter declares no methods beyond BasePresenter's. View, bound to it, gets a ShareBean on
 * success, a bare failure signal and a picture url after a download.
 */
package com.zalritix.videoplus.client.core.contract.play;

import com.zalritix.videoplus.client.core.bean.play.ShareBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class ShareContract {
    public interface View extends BaseView<Presenter> {
        void onSuccess(ShareBean shareBean);

        /**
         * It carries no message, so the view cannot show a failure reason.
         */
        void onFailure();
        void onDowmLoadSuccess(String picUrl);
    }

    public interface Presenter extends BasePresenter {

    }
}
