/*
 * Pairs a View, bound to this Presenter, with a Presenter whose only request takes a uuid and a
 * remark string.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class SetFriRemarkContract {
    public interface View extends BaseView<Presenter> {
        /**
         * Receives the whole BaseBean rather than fields taken from it.
         */
        void onSuccess(BaseBean bean);

        void onFailure(String msg);

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter {
         void setFriRmark(String uuid, String remark);
    }
}
