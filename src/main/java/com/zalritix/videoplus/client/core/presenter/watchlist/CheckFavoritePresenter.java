/*
 * Loads the user's favorite tags and records a chosen interest through a WatchListModel, then
 * reports each outcome to the view. Both requests handle failures the same way: the error string
 * is first tested by InternetUtil.isNoNetwork, so a lost connection goes to onNoNetWork instead of
 * the method's own failure callback, and any other error text is passed on unchanged.
 */
package com.zalritix.videoplus.client.core.presenter.watchlist;

import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.watchlist.FavoritePice;
import com.zalritix.videoplus.client.core.contract.watchlist.CheckFavoriteContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.WatchListModel;
import com.zalritix.videoplus.client.utils.InternetUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckFavoritePresenter implements CheckFavoriteContract.Presenter {
    private CheckFavoriteContract.View mView;
    private WatchListModel mModel;

    public CheckFavoritePresenter(CheckFavoriteContract.View view) {
        mView = view;
        // Each presenter instance creates its own model, so calls made here share no model object
        // with other presenters in this package.
        mModel = new WatchListModel();
    }

    @Override
    public void getFavoritePice() {
        mModel.getFavoritePice(new BaseModelCallBack<FavoritePice>() {
            @Override
            public void onResponse(FavoritePice response) {
                // Only tag names reach the view. For a response with tags named A and B, the view
                // gets the list [A, B] in the same order, and an empty tag list gives an empty
                // list through onGetFavoritePice rather than a failure callback.
                List<String> tags = new ArrayList<>();
                for (FavoritePice.TagsBean tagsBean : response.getTags()) {
                    tags.add(tagsBean.getName());
                }
                mView.onGetFavoritePice(tags);
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onGetFavoritePiceFailure(error);
                }
            }
        });
    }

    @Override
    public void addUserInterest(String interestedClass) {
        mModel.addUserInterest(interestedClass, new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                // A code of 0 is the only success value here; any other code sends the server's
                // message to onAddUserInterestFailure.
                if (response.getCode() == 0) {
                    mView.onAddUserInterest();
                } else {
                    mView.onAddUserInterestFailure(response.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onAddUserInterestFailure(error);
                }
            }
        });
    }
}
