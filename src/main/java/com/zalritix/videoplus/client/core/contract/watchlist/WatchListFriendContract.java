/*
 * Declares the presenter/view pair that loads friends' watch data for a date string; the view
 * hears back through a success bean, an empty-result callback, or a no-network callback.
 */
package com.zalritix.videoplus.client.core.contract.watchlist;

import com.zalritix.videoplus.client.core.bean.watchlist.WatchListFriendBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class WatchListFriendContract {

    public interface Presenter extends BasePresenter {

        void getFriendData(String watchDate);
    }

    public interface View extends BaseView<Presenter> {

        void onNoData();

        void onSuccess(WatchListFriendBean watchListFriendBean);

        void onNoNetWork();
    }
}
