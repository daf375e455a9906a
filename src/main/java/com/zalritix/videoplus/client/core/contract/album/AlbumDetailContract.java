/*
 * Pairs the presenter and view interfaces for actions on a single album item. Add, delete,
 * download, upload and screen cast requests go through the presenter. The view has separate
 * callbacks for success and failure outcomes, plus hooks for a file-size dialog, a toast and an
 * upload result message.
 */
package com.zalritix.videoplus.client.core.contract.album;

import com.zalritix.videoplus.client.core.presenter.BasePresenter;
import com.zalritix.videoplus.client.core.view.BaseView;

public class AlbumDetailContract {

    public interface IPresenter extends BasePresenter{
        void addAlbumYunItem(String type, String localPath, String urlPath, String mtuuId, int groupId);
        void deleteAlbumYunItem(String yunId);

        void downloadFile(String url, String localPath);

        void screenCast(String id, String media, String name);

        void uploadFile(int groupId, String fileName, boolean isVideo);
    }

    public interface IView extends BaseView<IPresenter> {
        void onDeleteSuccess();

        void onDeleteFailure(String errorMsg);

        void onDownloadSuccess(String localPath);

        void onDownloadFailure();

        void showFileLargeDialog(String errorMsg);

        void showToastMsg(int screencast_loading);

        void uploadResult(String message);

        void onCastScreenSendSuccess(String mediaId);

        void onCastScreenSendFailure(String errorMsg);
    }
}
