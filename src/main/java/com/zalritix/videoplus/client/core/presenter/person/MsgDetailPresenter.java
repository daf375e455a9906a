/*
 * Fetches one message's details through the MsConnectManager singleton and downloads an attached
 * file with DownloadUtil, reporting each outcome to the view. A detail reply counts as success
 * only when it is non-null and carries result code "000". The download goes into a folder under
 * DCIM on external storage and logs progress under the "mmsg" tag. Only the fail and success
 * download events reach the view.
 */
package com.zalritix.videoplus.client.core.presenter.person;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zalritix.videoplus.client.core.bean.person.MsgDetailBean;
import com.zalritix.videoplus.client.core.contract.person.MsgDetailContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.utils.InternetUtil;
import com.zalritix.videoplus.client.utils.download.DownloadProgressListener;
import com.zalritix.videoplus.client.utils.download.DownloadUtil;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

/**
 * function : 消息详情P层
 */
public class MsgDetailPresenter implements MsgDetailContract.Presenter {
    /**
     * Held from construction and used only to build the DownloadUtil.
     */
    private Context mContext;
    MsgDetailContract.View mView;

    public MsgDetailPresenter(MsgDetailContract.View view, Context context) {
        mView = view;
        mContext = context;
    }

    @Override
    public void getMsgDetail(String msgId) {
        MsConnectManager.getInstance().getMsgDetails(msgId, new BaseModelCallBack<MsgDetailBean>() {
            @Override
            public void onResponse(MsgDetailBean response) {
                // The null check comes first, so getResultCode is never called on a null reply. A
                // non-"000" code is reported with an empty message.
                if (response == null || !response.getResultCode().equals("000")) {
                    mView.onFailure("");
                } else {
                    mView.onSuccessDetail(response);
                }
            }

            @Override
            public void onFailure(String error) {
                if (InternetUtil.isNoNetwork(error)) {
                    mView.onNoNetWork();
                } else {
                    mView.onFailure(error);
                }
            }
        });
    }

    @Override
    public void downloadFile(String fileUrl, String fileName) {
        // The target folder is the external storage root plus "/DCIM/download", so a root of
        // "/storage/emulated/0" gives "/storage/emulated/0/DCIM/download". fileName names the file
        // inside that folder.
        DownloadUtil downLoadFile = new DownloadUtil(mContext, Environment.getExternalStorageDirectory().getPath() + "/DCIM/download",
                fileName, fileUrl);
        try {
            downLoadFile.startDownload(new DownloadProgressListener() {
                @Override
                public void onDownloadSize(int downloadSize) {
                    Log.i("mmsg", "download size:" + downloadSize);
                }

                @Override
                public void onGetFileLength(int fileSize) {
                    Log.i("mmsg", "onGetFileLength" + fileSize);
                }

                @Override
                public void onDownloadFail() {
                    Log.i("mmsg", "onDownloadFail");
                    mView.onDownloadFailure();
                }

                @Override
                public void onDownloadSuccess(String filePath) {
                    Log.i("mmsg", "onDownloadSuccess" + filePath);
                    mView.onDownloadSuccess(filePath);
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the download is only printed, so in that case the
            // view gets neither onDownloadFailure nor onDownloadSuccess.
            e.printStackTrace();
        }
    }
}
