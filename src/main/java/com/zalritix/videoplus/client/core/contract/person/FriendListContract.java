/*
 * Pairs a View, bound to this Presenter, with a Presenter whose two requests take no arguments:
 * one for the friend list, one for what friends are watching.
 */
package com.zalritix.videoplus.client.core.contract.person;

import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class FriendListContract {
    public interface View extends BaseView<Presenter> {
        void onSuccessList(List<FriendBean> list);

        void onFailure(String msg);

        /**
         * Separate from onSuccessList, it gives the view a distinct signal that carries no list.
         */
        void noData();

        void onSuccessFriWatch();

        void onNoNetWork();
    }

    public interface Presenter extends BasePresenter {
        void getFriendList();

        void getFriWatching();
    }
}
