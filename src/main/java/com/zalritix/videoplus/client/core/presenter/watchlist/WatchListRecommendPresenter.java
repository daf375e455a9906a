/*
 * Fetches recommended watch-list data for a uid and reports it to the view as data, no data, or no
 * network, using the same rules as the friend list presenter.
 */
package com.zalritix.videoplus.client.core.presenter.watchlist;

import com.zalritix.videoplus.client.core.bean.watchlist.WatchListRecommendBean;
import com.zalritix.videoplus.client.core.contract.watchlist.WatchListRecommendContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.WatchListModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class WatchListRecommendPresenter implements WatchListRecommendContract.Presenter {

    private WatchListRecommendContract.View mView;
    private WatchListModel mModel;

    public WatchListRecommendPresenter(WatchListRecommendContract.View view) {
        mView = view;
        mModel = new WatchListModel();
    }

    @Override
    public void getRecommendData(String uid) {
        mModel.getRecommendData(uid, new BaseModelCallBack<WatchListRecommendBean>() {
            @Override
            public void onResponse(WatchListRecommendBean response) {
                // onSuccess is only called when the result list has at least one entry; a size of
                // 0 routes to onNoData.
                if (response.getResultList().size() == 0) {
                    mView.onNoData();
                } else {
                    mView.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    // A failure other than a lost connection is shown as an empty list and its
                    // error text is discarded.
                    mView.onNoData();
                }
            }
        });
    }
}
