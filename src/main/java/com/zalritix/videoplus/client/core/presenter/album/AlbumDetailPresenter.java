/*
 * Drives the album detail screen: it deletes a cloud album item, sends a cast message for an item,
 * uploads a local photo or video and registers it in a cloud album, and downloads a remote file.
 * Results reach the screen only through the AlbumDetailContract.IView callbacks. Uploads are
 * deduplicated through AlbumUploadService, which maps a source file's name and MD5 to the URL
 * returned by an earlier upload. uploadFile checks that record first, and uploadAndStore writes it
 * after each upload. The current DownloadUtil is kept in a field so that stopDownload can stop the
 * download started by the latest downloadFile call.
 */
package com.zalritix.videoplus.client.core.presenter.album;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.album.AlbumBaseBean;
import com.zalritix.videoplus.client.core.bean.album.AlbumUploadBean;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.bean.screencast.CastResultBean;
import com.zalritix.videoplus.client.core.contract.album.AlbumDetailContract;
import com.zalritix.videoplus.client.core.dbservice.AlbumUploadService;
import com.zalritix.videoplus.client.core.model.AlbumModel;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.utils.AlbumUtils;
import com.zalritix.videoplus.client.utils.CastScreenUtil;
import com.zalritix.videoplus.client.utils.FileUtil;
import com.zalritix.videoplus.client.utils.download.DownloadProgressListener;
import com.zalritix.videoplus.client.utils.download.DownloadUtil;
import com.zalritix.videoplus.client.utils.youpai.FormUploaderUtils;

import java.io.File;

public class AlbumDetailPresenter implements AlbumDetailContract.IPresenter {
    private final String TAG = AlbumDetailPresenter.class.getSimpleName();
    private AlbumDetailContract.IView mView;
    private Context mContext;
    private AlbumModel mModel;
    /**
     * Size limit for type 2 uploads in uploadFile: 10 * 1024 * 1024 = 10,485,760. It is compared
     * with AlbumUtils.getVideoSize, and larger files are not uploaded directly.
     */
    private static final long FILE_UPLOAD_RANGE = 10 * 1024 * 1024;
    /**
     * Holds the download from the most recent downloadFile call. It is null until the first call
     * and is read by stopDownload.
     */
    private DownloadUtil downloadUtil;


    /**
     * Each presenter creates its own AlbumModel. The context is kept for picture compression and
     * for the download utility.
     */
    public AlbumDetailPresenter(AlbumDetailContract.IView view, Context context) {
        mView = view;
        mModel = new AlbumModel();
        mContext = context;
    }

    @Override
    public void deleteAlbumYunItem(String code) {
        mModel.deleteAlbumYunItem(code, new BaseModelCallBack<AlbumBaseBean>() {
            @Override
            public void onResponse(AlbumBaseBean response) {
                // Success needs a response whose code is the string "0". A null response or any
                // other code is reported as a failure with a fixed message.
                if (response != null && TextUtils.equals("0", response.getCode())) {
                    mView.onDeleteSuccess();
                } else {
                    mView.onDeleteFailure("delete failure");
                }
            }

            @Override
            public void onFailure(String error) {
                mView.onDeleteFailure(error);
            }
        });
    }

    @Override
    public void screenCast(String type, final String action, final String path) {
        CastScreenUtil.sendScreenCastMessageAlbum(type, action, path,new BaseModelCallBack<CastResultBean>(){
            @Override
            public void onResponse(CastResultBean obj) {
                // A null result and a non-zero code both go to onCastScreenSendFailure. Only code
                // 0 counts as success, and the server message is passed on in either case.
                if (obj == null) {
                    mView.onCastScreenSendFailure("screencast: error return null");
                } else {
                    if (obj.getCode() == 0) {
                        Log.i(TAG, "screencast: success:" + obj.getMessage());
                        mView.onCastScreenSendSuccess(obj.getMessage());
                    } else {
                        Log.i(TAG, "screencast: error:" + obj.getMessage());
                        mView.onCastScreenSendFailure(obj.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Log.i(TAG, "screencast: error:" + error);
                mView.onCastScreenSendFailure(error);
            }
        });
    }

    @Override
    public void uploadFile(final int type, final String path, boolean isCompress) {
        // Uploading needs a default device with a non-empty TV uid. Otherwise the user gets a
        // toast and nothing is uploaded.
        final FamilyDevice defaultDevice = App.getInstance().mDefaultDevice;
        if (defaultDevice == null || TextUtils.isEmpty(defaultDevice.getTvUid())) {
            mView.showToastMsg(R.string.album_castscreen_noconnect);
        } else {
            File file = new File(path);
            // The MD5 of the file content together with the file name identifies an earlier upload
            // of the same source file.
            String storePath = FileUtil.getFileMD5(file);
            String uploadName = file.getName();
            String netStore = AlbumUploadService.getInstance().getFileNet(uploadName, storePath);
            Log.i(TAG, "is has uploaded :" + netStore);
            // A stored URL is returned straight away, without uploading again.
            if (!TextUtils.isEmpty(netStore)) {
                mView.uploadResult(netStore);
            } else {
                // Type 2 is measured with getVideoSize. Above the limit, a device in state
                // TOGETHER_SAME_NET gets a large-file dialog and any other state gets a failure
                // message; neither branch uploads.
                if (type == 2) {
                    AlbumUtils albumUtils = new AlbumUtils();
                    long size = albumUtils.getVideoSize(path);
                    if (size > FILE_UPLOAD_RANGE) {
                        if (TextUtils.equals("TOGETHER_SAME_NET", defaultDevice.getState())) {
                            mView.showFileLargeDialog(path);
                        } else {
                            mView.onCastScreenSendFailure(App.singleton.getString(R.string.album_castscreen_tolarge));
                        }
                    } else {
                        uploadAndStore(path,null);
                    }
                } else if (type == 1 && isCompress) {
                    Log.i(TAG, "compress start");
                    mModel.compressPic(mContext, path, new BaseModelCallBack<String>() {
                        @Override
                        public void onResponse(String response) {
                            uploadAndStore(path,response);
                        }

                        @Override
                        public void onFailure(String error) {
                            uploadAndStore(path,null);
                        }
                    });
                } else {
                    // Every other case, such as type 1 without compression, uploads the original
                    // file.
                    uploadAndStore(path,null);
                }
            }
        }
    }

    @Override
    public void downloadFile(String url, String storeName) {
        // The previous DownloadUtil reference is replaced without calling stopDownload on it, so
        // stopDownload afterwards reaches only the new download.
        if (downloadUtil != null) {
            downloadUtil = null;
        }

        // Files go to DCIM/download under the external storage root, saved under storeName.
        downloadUtil = new DownloadUtil(mContext, Environment.getExternalStorageDirectory().getPath() +
                "/DCIM/download", storeName, url);
        try {
            // Size and length progress is only logged. The view hears only about the final success
            // or failure.
            downloadUtil.startDownload(new DownloadProgressListener() {
                @Override
                public void onDownloadSize(int size) {
                    Log.i(TAG, "download size:" + size);
                }

                @Override
                public void onGetFileLength(int fileSize) {
                    Log.i(TAG, "onGetFileLength" + fileSize);
                }

                @Override
                public void onDownloadFail() {
                    Log.i(TAG, "onDownloadFail");
                    mView.onDownloadFailure();
                }

                @Override
                public void onDownloadSuccess(String downloadPath) {
                    Log.i(TAG, "onDownloadSuccess" + downloadPath);
                    mView.onDownloadSuccess(downloadPath);
                }
            });
        } catch (Exception e) {
            // An exception from startDownload is only printed. In that case the view gets neither
            // onDownloadSuccess nor onDownloadFailure.
            e.printStackTrace();
        }
    }

    /**
     * Runs on a new thread because it hashes the local file and, for videos, derives a thumbnail
     * before calling the model. The item is registered with netUrl as the resource and realUrl as
     * the preview. realUrl is netUrl itself for other types and the thumbnail URL for "VIDEO".
     */
    @Override
    public void addAlbumYunItem(final String shareUid, final String resourceType, final String resourceUrl, final String netUrl, final int len) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String realUrl = netUrl;
                File file = new File(resourceUrl);
                String storePath = FileUtil.getFileMD5(file);

                if (TextUtils.equals(resourceType, "VIDEO")) {
                    AlbumUtils albumUtils = new AlbumUtils();
                    realUrl = albumUtils.getVideoThumUrl(resourceUrl);
                }

                // A successful add is silent here. Only a failure reaches the view, as
                // uploadResult with an empty string.
                mModel.addAlbumYunItem(shareUid, resourceType, netUrl, realUrl, storePath, len, new BaseModelCallBack<AlbumBaseBean>() {
                    @Override
                    public void onResponse(AlbumBaseBean response) {
                    }

                    @Override
                    public void onFailure(String error) {
                        mView.uploadResult("");
                    }
                });
            }
        }).start();
    }


    /**
     * Uploads on a new thread and records the result. When toUploadUrl is non-empty it is the file
     * actually sent (the compressed copy). The record is still keyed by sourceUrl's name and MD5,
     * so a later uploadFile on the same original finds it. uploadResult is called on this worker
     * thread, after the record is stored.
     */
    private void uploadAndStore(final String sourceUrl,final String toUploadUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String netUrl = "";
                if (TextUtils.isEmpty(toUploadUrl)) {
                    netUrl = FormUploaderUtils.updateFile(sourceUrl);
                } else {
                    netUrl = FormUploaderUtils.updateFile(toUploadUrl);
                }
                File file = new File(sourceUrl);
                String storePath = FileUtil.getFileMD5(file);
                String uploadName = file.getName();
                AlbumUploadService.getInstance().insertOrReplace(new AlbumUploadBean(uploadName, netUrl, storePath));
                mView.uploadResult(netUrl);
            }
        }).start();
    }

    /**
     * Stops only the download held in downloadUtil, and does nothing before the first downloadFile
     * call.
     */
    public void stopDownload() {
        if (downloadUtil != null) {
            downloadUtil.stopDownload();
        }
    }
}
