/*
 * Pairs a presenter with two requests, one taking a phone string and one taking phone and code,
 * with a view that has a separate callback for each outcome.
 */
package com.zalritix.videoplus.client.core.contract.load;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class LoginContract {
    public interface View extends BaseView<Presenter> {
        void onCodeSuccess();

        void onCodeFail();

        void onLoginSuccess();

        /**
         * onAnonySuccess is a success path separate from onLoginSuccess, and neither carries data.
         */
        void onAnonySuccess();

        void onLoginFail(String msg);
    }

    public interface Presenter extends BasePresenter {
        void getValidateCode(String phone);

        void userSuperLogin(String phone, String code);
    }

}
