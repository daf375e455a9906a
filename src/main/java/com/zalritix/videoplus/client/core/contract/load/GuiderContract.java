/*
 * Pairs a presenter query that takes no arguments with a view that receives a boolean result or a
 * failure message; the view is not bound through BaseView.
 */
package com.zalritix.videoplus.client.core.contract.load;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;

public class GuiderContract {
    public interface View {
        void onSuccess(boolean result);

        void onFailure(String msg);
    }

    public interface Presenter extends BasePresenter {
        void isHavePersonalResult();
    }
}
