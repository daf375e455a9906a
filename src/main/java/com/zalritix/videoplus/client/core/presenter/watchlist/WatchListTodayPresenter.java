/*
 * Loads today's watch-list data for a uid and deletes an entry from it, both through a
 * WatchListModel created per presenter. Loading passes whatever response arrives to onSuccess,
 * while deletion has its own success and failure callbacks. In both, a failure that InternetUtil
 * recognizes as a lost connection goes to onNoNetWork.
 */
package com.zalritix.videoplus.client.core.presenter.watchlist;

import com.zalritix.videoplus.client.core.bean.watchlist.WatchListTodayBean;
import com.zalritix.videoplus.client.core.contract.watchlist.WatchListTodayContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.WatchListModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

public class WatchListTodayPresenter implements WatchListTodayContract.Presenter {

    private WatchListTodayContract.View mView;
    private WatchListModel mModel;

    public WatchListTodayPresenter(WatchListTodayContract.View view) {
        mView = view;
        mModel = new WatchListModel();
    }

    @Override
    public void getTodayData(String uid) {
        mModel.getTodayData(uid, new BaseModelCallBack<WatchListTodayBean>() {
            @Override
            public void onResponse(WatchListTodayBean response) {
                // Unlike the friend and recommend presenters, the result list is not checked for
                // emptiness, so an empty response still reaches onSuccess.
                mView.onSuccess(response);
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onNoData();
                }
            }
        });
    }

    /**
     * The model is given the uid and the entry to remove, and the response it returns is a full
     * WatchListTodayBean handed to onSuccessDelete.
     */
    public void getTodayDelete(String uid, WatchListTodayBean.ResultListBean resultList) {
        mModel.getTodayDelete(uid, resultList, new BaseModelCallBack<WatchListTodayBean>() {
            @Override
            public void onResponse(WatchListTodayBean response) {
                mView.onSuccessDelete(response);
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    // Delete failures keep their error text for the view, whereas load failures
                    // collapse into onNoData.
                    mView.onFailureDelete(error);
                }

            }
        });
    }
}
