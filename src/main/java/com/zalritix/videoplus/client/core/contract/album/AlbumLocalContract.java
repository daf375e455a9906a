/*
 * Pairs the presenter and view interfaces for listing local album contents by group id. Photos
 * come back as a list of path strings and videos as AlbumVideoBean entries. Each kind has its own
 * failure callback, and there is a separate no-network case.
 */
package com.zalritix.videoplus.client.core.contract.album;

import com.zalritix.videoplus.client.core.bean.album.AlbumVideoBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class AlbumLocalContract {

    public interface IPresenter extends BasePresenter {

        void getAlbumLocalList(int groupId);
    }

    public interface IView extends BaseView<IPresenter> {

        void onPhotoSuccess(List<String> list);
        void onVideoSuccess(List<AlbumVideoBean> list);
        void onNoNetWork();
        void onPhotoFailure(String errorMsg);
        void onVideoFailure(String errorMsg);
    }
}
