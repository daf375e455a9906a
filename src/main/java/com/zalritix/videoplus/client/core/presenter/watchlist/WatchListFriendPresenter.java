/*
 * Fetches a user's friend watch-list data by uid and maps the outcome onto three view states:
 * data, no data, or no network. An empty result list and any failure that is not a lost connection
 * both end in onNoData, so the view cannot tell them apart.
 */
package com.zalritix.videoplus.client.core.presenter.watchlist;

import com.zalritix.videoplus.client.core.bean.watchlist.WatchListFriendBean;
import com.zalritix.videoplus.client.core.contract.watchlist.WatchListFriendContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.WatchListModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class WatchListFriendPresenter implements WatchListFriendContract.Presenter {

    private WatchListFriendContract.View mView;
    private WatchListModel mModel;

    public WatchListFriendPresenter(WatchListFriendContract.View view) {
        mView = view;
        mModel = new WatchListModel();
    }

    @Override
    public void getFriendData(String uid) {
        mModel.getFriendData(uid, new BaseModelCallBack<WatchListFriendBean>() {
            @Override
            public void onResponse(WatchListFriendBean response) {
                // An empty result list is treated as no data, so onSuccess is only reached with at
                // least one entry.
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
                    // The error text is dropped here; the view learns only that nothing can be
                    // shown.
                    mView.onNoData();
                }
            }
        });
    }
}
