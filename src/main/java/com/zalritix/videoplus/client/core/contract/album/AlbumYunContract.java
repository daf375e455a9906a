/*
 * Pairs the presenter and view interfaces for a paged cloud album. The presenter lists items by
 * type, count and page, and it also adds and deletes items. The view receives the page result, the
 * add and delete results, error messages and a no-network signal.
 */
package com.zalritix.videoplus.client.core.contract.album;

import com.zalritix.videoplus.client.core.bean.album.AlbumBaseBean;
import com.zalritix.videoplus.client.core.bean.album.AlbumYunBean;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class AlbumYunContract {

    public interface IPresenter extends BasePresenter{
        void getAlbumYunList(String type, int count, int page);
        void addAlbumYunItem(String type, String originUrl, String urlPath, String mtuuId, String fileSize, int groupId);
        void deleteAlbumYunItem(String yunId);
        /**
         * The only presenter method here that returns a value directly instead of through a view
         * callback.
         */
        String getVideoThumUrl(String videoUrl);

        /**
         * Reports its result through the callback passed in, not through the view.
         */
        void compressImage(String filePath,BaseModelCallBack modelCallBack);
    }

    public interface IView extends BaseView<IPresenter> {

        void onSuccess(AlbumYunBean result);
        void onNoNetWork();
        void onFailure(String errorMsg);
        void onAddSuccess(AlbumBaseBean result);
        void onAddFailure(String errorMsg);
        void onDeleteResult(AlbumBaseBean result);
    }
}
