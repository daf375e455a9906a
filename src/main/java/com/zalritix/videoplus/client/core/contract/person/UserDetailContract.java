/*
 * Pairs a View, bound to this Presenter, with a Presenter whose single request takes no arguments.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class UserDetailContract {
    public interface View extends BaseView<Presenter>{

        void onSuccess();

        void onFailure(String msg);
    }

    public interface Presenter extends BasePresenter {
        void userAnonyLogin();
    }
}
