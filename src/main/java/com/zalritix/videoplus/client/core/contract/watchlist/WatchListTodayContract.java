/*
 * Declares the presenter/view pair that loads today's watch list for a date string; besides the
 * load success, no-data and no-network callbacks, the view has delete success and failure
 * callbacks, and the success callback carries a today bean.
 */
package com.zalritix.videoplus.client.core.contract.watchlist;

import com.zalritix.videoplus.client.core.bean.watchlist.WatchListTodayBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class WatchListTodayContract {

    public interface Presenter extends BasePresenter {

        void getTodayData(String watiDate);
    }

    public interface View extends BaseView<Presenter> {

        void onSuccess(WatchListTodayBean todayBean);

        void onNoData();

        void onNoNetWork();

        void onFailureDelete(String msg);

        void onSuccessDelete(WatchListTodayBean todayBean);
    }
}
