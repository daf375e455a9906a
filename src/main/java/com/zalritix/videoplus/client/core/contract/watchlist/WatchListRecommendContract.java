/*
 * Declares the presenter/view pair that loads recommendations for a date string; the view has no
 * failure-message callback, only success, no-data and no-network ones.
 */
package com.zalritix.videoplus.client.core.contract.watchlist;

import com.zalritix.videoplus.client.core.bean.watchlist.WatchListRecommendBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class WatchListRecommendContract {

    public interface Presenter extends BasePresenter {

        void getRecommendData(String watiDate);
    }

    public interface View extends BaseView<Presenter> {

        void onSuccess(WatchListRecommendBean watchListRecommendBean);

        void onNoData();

        void onNoNetWork();
    }
}
