/*
 * Pairs the presenter and view interfaces for an album list. The presenter exposes two requests,
 * and the view receives a list of album entries, an error message or a local path.
 */
package com.zalritix.videoplus.client.core.contract.album;

import com.zalritix.videoplus.client.core.bean.album.AlbumResultBean;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

import java.util.List;

public class AlbumContract {

    public interface IPresenter extends BasePresenter{
        void getAlbumList();
        void getLocalCoverUrl();
    }

    public interface IView extends BaseView<IPresenter> {

        void onSuccess(List<AlbumResultBean.AlbumListBean> result);

        void onFailure(String errorMsg);
        void onLocalGetFinish(String localPath);
    }
}
