/*
 * Wraps two share actions for a view: requesting share info from ShareModel, and downloading a
 * file into a download folder under DCIM on external storage. Successes reach the view through
 * onSuccess or onDowmLoadSuccess, while failures from either action arrive the same way, through
 * onFailure with no message.
 */
package com.zalritix.videoplus.client.core.presenter.play;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zalritix.videoplus.client.core.bean.play.ShareBean;
import com.zalritix.videoplus.client.core.contract.play.ShareContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.model.play.ShareModel;
import com.zalritix.videoplus.client.utils.download.DownloadProgressListener;
import com.zalritix.videoplus.client.utils.download.DownloadUtil;

public class SharePresenter extends ShareContract {
    private ShareContract.View mView;
    private ShareModel mModel;
    private Context mContext;

    public SharePresenter(ShareContract.View mView, Context mContext) {
        this.mView = mView;
        this.mModel = new ShareModel();
        this.mContext = mContext;
    }

    public void buidShareInfo(String second, String videoType, String videoId, String programName, String videoTime, String userName, String userImgUrl) {
        mModel.buidShareInfo(second, videoType, videoId, programName, videoTime, userName, userImgUrl, new BaseModelCallBack<ShareBean>() {

            @Override
            public void onResponse(ShareBean result) {
                // Only a code equal to "0", compared without case, counts as success; any other
                // code and any transport error both call onFailure. The code must be non-null,
                // because equalsIgnoreCase is called on it.
                if (result.getCode().equalsIgnoreCase("0")) {
                    mView.onSuccess(result);
                } else {
                    mView.onFailure();
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onFailure();
            }

        });

    }

    public void downloadFile(String url, String fileName) {
        // The target folder is the external storage root path plus /DCIM/download, and the file
        // keeps the name the caller gives.
        DownloadUtil downloadUtil = new DownloadUtil(mContext, Environment.getExternalStorageDirectory().getPath()
                + "/DCIM/download", fileName, url);
        try {
            downloadUtil.startDownload(new DownloadProgressListener() {

                @Override
                public void onGetFileLength(int fileLength) {
                    // Length and size updates are only logged; the view hears only of success or
                    // failure.
                    Log.i("share", "onGetFileLength" + fileLength);

                }

                @Override
                public void onDownloadSuccess(String filePath) {
                    Log.i("share", "onDownloadSuccess" + filePath);
                    mView.onDowmLoadSuccess(filePath);
                }

                @Override
                public void onDownloadSize(int size) {
                    Log.i("share", "download size:" + size);
                }

                @Override
                public void onDownloadFail() {
                    Log.i("share", "onDownloadFail");
                    mView.onFailure();
                }
            });
        } catch (Exception e) {
            // An exception thrown by startDownload itself is only printed, so the view gets no
            // callback in that case.
            e.printStackTrace();
        }
    }
}
