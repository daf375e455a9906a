/*
 * Pairs a View, bound to this Presenter, with a Presenter that sets a nickname string. It also has
 * two requests that take no arguments.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class SetUserNickContract {
    public interface View extends BaseView<Presenter> {
        void onSuccess();

        void onFailure(String msg);

        void onModifySuccess();

        /**
         * Takes no argument, unlike onFailure, so no reason reaches the view.
         */
        void onModifyFaiure();
    }

    public interface Presenter extends BasePresenter {
        void upDateMc();

        void setUserNick(String nick);

        void upDateUserInfo();
    }
}
