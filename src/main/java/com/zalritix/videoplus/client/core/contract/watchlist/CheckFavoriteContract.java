/*
 * Declares the presenter/view pair for favorites: the presenter adds an interest by id or fetches
 * the favorite asset id list, and each request has its own success and failure callbacks on the
 * view, with one shared no-network callback.
 */
package com.zalritix.videoplus.client.core.contract.watchlist;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class CheckFavoriteContract {

    public interface Presenter extends BasePresenter {

        void addUserInterest(String pId);

        void getFavoritePice();
    }

    public interface View extends BaseView<Presenter> {
        void onNoNetWork();

        void onGetFavoritePice(List<String> assetIdList);

        void onGetFavoritePiceFailure(String msg);

        void onAddUserInterest();

        void onAddUserInterestFailure(String msg);
    }
}
