/*
 * Shows one cloud album's resources as a paged list and lets the user add a new photo or recorded
 * video to it. onCreate reads the album name, code and id from the launching intent, wires the
 * adapter and the refresh and load-more listeners, then asks the presenter for page 1. Results
 * come back through the contract callbacks, which read the shared loadType and curLoadPage fields,
 * so every request sets both before calling the presenter. A capture goes from the popup window to
 * onActivityResult, then to an upload on a worker thread and addAlbumYunItem, and a successful add
 * triggers a refresh.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.album.AlbumBaseBean;
import com.zalritix.videoplus.client.core.bean.album.AlbumYunBean;
import com.zalritix.videoplus.client.core.contract.album.AlbumYunContract;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.presenter.album.AlbumYunPresenter;
import com.zalritix.videoplus.client.core.view.album.adapter.AlbumYunListAdapter;
import com.zalritix.videoplus.client.core.view.videorecord.MediaRecorderActivity;
import com.zalritix.videoplus.client.utils.AlbumUtils;
import com.zalritix.videoplus.client.utils.youpai.FormUploaderUtils;
import com.zalritix.videoplus.client.widget.CustomDialog;
import com.zalritix.videoplus.client.widget.CustomLoadingDialog;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.SwipeRecyclerView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 云相册的资源列表显示，支持拍照、录视频上传
 */
public class AlbumYunListActivity extends BaseToolbarActivity implements AlbumYunContract.IView {

    private final static String TAG = AlbumYunListActivity.class.getSimpleName();

    private Context mContext;
    /**
     * Only one loading dialog is tracked at a time, because showLoadingDialog cancels the previous
     * one before replacing it.
     */
    CustomLoadingDialog mLoadingDialog;
    @BindView(R.id.rv_album_yun_list)
    SwipeRecyclerView mRecyclerView;

    @BindView(R.id.iv_upload_image)
    ImageView ivUploadImage;

    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;

    /**
     * Replaced by the response list on refresh and appended to on load more. The same reference is
     * handed to the adapter, so the positions passed to the item listeners index into it.
     */
    private List<AlbumYunBean.ResourceListBean> yunList = new ArrayList<>();

    /**
     * The page number starts at 1. Every request uses a fixed page size of 10, which isLoadEnd
     * relies on.
     */
    private int curLoadPage = 1;
    /**
     * refreshData and loadMoreData set 1 and 2. Since onCreate calls refreshData before any
     * response can arrive, the initial 0 never reaches onSuccess, where case 0 would leave the
     * list unchanged.
     */
    private int loadType = 0; //0：初始化;1:refresh;2:loadMore

    /**
     * These request codes must stay distinct, because onActivityResult dispatches on them.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_TAKEVIDEO = 2;// 录视频
    private static final int NEED_REFRESH = 3;// 数据有更改由详情页返回，需要刷新数据
    /**
     * The camera app writes into this file. It is saved in onSaveInstanceState and restored in
     * onCreate, so the path survives if the activity is recreated while the camera is open.
     */
    private File tempFile;
    private String mPhotoPath;
    private AlbumYunListAdapter mAdapter;
    private AlbumYunPresenter mPresenter;
    @Nullable
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @Nullable
    @BindView(R.id.btn_take_photo)
    Button btnTakePhoto;
    @Nullable
    @BindView(R.id.btn_take_video)
    Button btnTakeVideo;
    private CameraPopupWindow popupWindow;

    /**
     * albumid is sent when adding an item, code is used to list resources, and name becomes the
     * title.
     */
    private String albumid;
    private String name;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext = this;
        // The file is restored before anything else runs, so a pending photo result can still find
        // its path.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
        }
        getIntentData();
        initTitle();
        initView();
        loadResultView.setState(0);
        refreshData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_yun_list;
    }

    public void getIntentData() {
        Intent data = getIntent();
        name = data.getStringExtra("name");
        code = data.getStringExtra("code");
        albumid = data.getStringExtra("albumid");
    }

    private void initTitle() {
        setTitle(name);
        setTitleMax(8);
        setRightContent(false, 0, false, 0);
    }

    private void initView() {
        mPresenter = new AlbumYunPresenter(this, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new AlbumYunListAdapter(this);
        mAdapter.setOnItemClickListener(new AlbumYunListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //点击当前item事件在这里处理
                Log.i(TAG, "onItemClick:" + position);
                Intent intent = new Intent(AlbumYunListActivity.this, AlbumDetailActivity.class);
                // The detail page receives the whole list plus the tapped position. It is started
                // for a result so that changes made there lead to a reload.
                intent.putParcelableArrayListExtra("yunlist", (ArrayList) yunList);
                intent.putExtra("position", position);
                // The resource type must equal "VIDEO" exactly to send type 4. Any other value,
                // including null, which TextUtils.equals accepts, sends type 3.
                if (TextUtils.equals("VIDEO", yunList.get(position).getResourceType())) {
                    intent.putExtra("type", 4);
                } else {
                    intent.putExtra("type", 3);
                }
                startActivityForResult(intent, NEED_REFRESH);
            }
        });
        mAdapter.setOnItemDeleteClickListener(new AlbumYunListAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(String resourcecode, int position) {
                Log.i(TAG, "onItemDeleteClick:" + position);
                // Each item's own isDelete flag decides whether the delete request is sent.
                // Without it, only the no-permission dialog appears and nothing is requested.
                if (yunList.get(position).isDelete()) {
                    mPresenter.deleteAlbumYunItem(resourcecode);
                } else {
                    showNoPermisionDialog();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    /**
     * Resets paging, so a refresh after loading pages 1 to 3 requests page 1 again. onSuccess then
     * replaces the whole list.
     */
    private void refreshData() {
        loadType = 1;
        curLoadPage = 1;
        mPresenter.getAlbumYunList(code, curLoadPage, 10);
    }

    @Override
    public void onSuccess(AlbumYunBean response) {
        // Passes the request type so the list ends the matching refresh or load-more indicator.
        mRecyclerView.setComplete(loadType);
        loadResultView.setState(4);
        switch (loadType) {
            case 0:
                break;
            case 1:
                isLoadEnd(response);
                // Refresh swaps in the response's list object, while load more below appends to
                // the current one. Both first call isLoadEnd to toggle load more.
                yunList = response.getResourceList();
                break;
            case 2:
                isLoadEnd(response);
                yunList.addAll(response.getResourceList());
                break;
        }
        mAdapter.setData(yunList);
    }

    @Override
    public void onFailure(String error) {
        // A failed load more rolls the page back. For example, if page 3 fails, curLoadPage
        // returns to 2, and the next load more asks for page 3 again.
        mRecyclerView.setComplete(loadType);
        if (loadType == 2) {
            curLoadPage = curLoadPage - 1;
        }
        loadResultView.setState(2);
        // The result view becomes clickable, so a tap reaches onClick, which retries with a
        // refresh.
        loadResultView.setClickable(true);
        loadResultView.setTvLoadResult(R.string.album_no_file_find);
        loadResultView.setIvResult(R.drawable.img_album_nopic);
    }

    @Override
    public void onNoNetWork() {
        loadResultView.setState(3);
        loadResultView.setClickable(true);
    }

    /**
     * The recorded files in DCIM/videorec are removed here once the add request has returned.
     */
    @Override
    public void onAddSuccess(AlbumBaseBean response) {
        // Every direct entry of DCIM/videorec is deleted whatever the response code. File.delete
        // does not remove a subdirectory that still has contents.
        dismissLoadingDialog();
        //录制生成的视频文件在此删除
        File sampleDir = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "videorec");
        if (sampleDir != null && sampleDir.isDirectory() && sampleDir.length() > 0) {
            File[] files = sampleDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file != null) {
                        file.delete();
                    }
                }
            }
        }
        // A response code of "0" counts as success here and in onDeleteResult. Only then is the
        // list reloaded.
        if (response != null && TextUtils.equals("0", response.getCode())) {
            refreshData();
        } else {
            showToast("add error");
        }
    }

    @Override
    public void onAddFailure(String response) {
        dismissLoadingDialog();
        showToast(response);
    }

    @Override
    public void onDeleteResult(AlbumBaseBean response) {
        if (response != null && TextUtils.equals("0", response.getCode())) {
            refreshData();
        } else {
            showToast("delete error");
        }
    }

    /**
     * Turns load more off once the pages loaded cover the total. With a total of 25, page 2 gives
     * 20 < 25 and keeps it on, while page 3 gives 30 >= 25 and turns it off.
     */
    private boolean isLoadEnd(AlbumYunBean response) {
        boolean isLoadEnd = true;
        int totalNum = response.getTotalSize();
        if (response != null) {
            if (curLoadPage * 10 >= totalNum) {
                mRecyclerView.setLoadingMoreEnabled(false);
            } else {
                mRecyclerView.setLoadingMoreEnabled(true);
                isLoadEnd = false;
            }
        } else {
            mRecyclerView.setLoadingMoreEnabled(false);
        }
        return isLoadEnd;
    }


    @Nullable
    @OnClick({R.id.iv_upload_image, R.id.load_result_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload_image:
                Log.i(TAG, "click upload");
                // A new popup is built on every tap and shown at the bottom, anchored to the list.
                // Its photo and video buttons report to PopupWindowOnClick.
                popupWindow = new CameraPopupWindow(mContext, PopupWindowOnClick);
                popupWindow.showAtLocation(this.mRecyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.load_result_view:
                // Tapping the result view after a failure or with no network resets its state and
                // reloads page 1.
                loadResultView.setState(0);
                refreshData();
                break;
        }
    }

    /**
     * Handles only the photo and video buttons, since the popup dismisses itself on cancel. It
     * dismisses the popup before acting on either button.
     */
    private View.OnClickListener PopupWindowOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:// 拍照
                    Log.i(TAG, "click btn_take_photo");
                    Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Each photo gets a new file, named by AlbumUtils.getPhotoFileName, under
                    // Zalritix/image on external storage. If the folder cannot be created, that is
                    // only logged.
                    tempFile = new File(Environment.getExternalStorageDirectory()
                            + File.separator
                            + "Zalritix" + File.separator
                            + "image", AlbumUtils.getPhotoFileName());
                    if (!tempFile.getParentFile().exists() && !tempFile.getParentFile().mkdirs()) {
                        Log.d(TAG, "mkdir faild");
                    }
                    // 指定调用相机拍照后照片的储存路径
                    cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    startActivityForResult(cameraintent, PHOTO_REQUEST_TAKEPHOTO);
                    break;
                case R.id.btn_take_video:// 录视频
                    Log.i(TAG, "click btn_take_video");
                    Intent intent = new Intent(mContext, MediaRecorderActivity.class);
                    // MediaRecorderActivity is expected to return "path" and "len" extras, which
                    // onActivityResult reads.
                    startActivityForResult(intent, PHOTO_REQUEST_TAKEVIDEO);
                    break;
            }
        }
    };

    private void loadMoreData() {
        loadType = 2;
        // The page is advanced before the request is sent, and onFailure undoes this step.
        curLoadPage = curLoadPage + 1;
        mPresenter.getAlbumYunList(code, curLoadPage, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:// 当取的码为1时
                // Any result other than cancel is treated as a finished photo, and its path is
                // taken from tempFile.
                if (resultCode != RESULT_CANCELED) {
                    mPhotoPath = tempFile.getAbsolutePath();
                    //通知系统相册更新已更改的文件
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(mPhotoPath))));
                    showLoadingDialog(R.string.album_uploading_img);
                    if (mPhotoPath != null && mPhotoPath.length() > 0) {
                        File file = new File(mPhotoPath);
                        if (file.exists()) {
                            Log.i(TAG, "path:--------------" + mPhotoPath);
                            // The presenter compresses the image and passes the compressed path to
                            // onResponse. The upload then runs on a new thread, and its returned
                            // string is used as both the resource and thumbnail URL, with a length
                            // of 0.
                            mPresenter.compressImage(mPhotoPath, new BaseModelCallBack<String>() {
                                @Override
                                public void onResponse(String response) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String resultFileUrl = FormUploaderUtils.updateFile(response);
                                            mPresenter.addAlbumYunItem(albumid, "PHOTO",
                                                    resultFileUrl, resultFileUrl, "", 0);
                                        }
                                    }).start();

                                }

                                @Override
                                public void onFailure(String error) {
                                    // A compression failure closes the dialog and shows the error
                                    // message.
                                    dismissLoadingDialog();
                                    showToast(error);
                                }
                            });


                        }
                    }
                }
                break;

            case PHOTO_REQUEST_TAKEVIDEO:
                // This branch checks only that the recorder returned an intent, not the result
                // code.
                if (data != null) {
                    showLoadingDialog(R.string.album_uploading_img);
                    final String mVideoPath = data.getStringExtra("path");
                    // len is converted by integer division when it is passed on, so 12500 becomes
                    // 12.
                    final int len = data.getIntExtra("len", 0);
                    if (mVideoPath != null && mVideoPath.length() > 0) {
                        File file = new File(mVideoPath);
                        if (file.exists()) {
                            Log.i(TAG, "path:--------------" + mVideoPath);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String resultFileUrl = FormUploaderUtils.updateFile(mVideoPath);
                                    upLoadVideo2Yun(mVideoPath, resultFileUrl, len / 1000);

                                }
                            }).start();

                        }
                    }
                }
                break;
            case NEED_REFRESH:
                Log.i(TAG, "resultCode:" + resultCode);
                // A non-cancel result from the detail page means the data may have changed, so
                // page 1 is reloaded.
                if (resultCode != RESULT_CANCELED) {
                    loadResultView.setState(0);
                    refreshData();
                }
                break;
        }

    }


    private void showLoadingDialog(int resID) {
        // Cancels the previous dialog first, so starting a second upload never leaves an untracked
        // dialog on screen.
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
        mLoadingDialog = new CustomLoadingDialog(mContext, mContext.getResources().getString(resID));
        mLoadingDialog.show();

    }

    /**
     * The reference is kept after dismissing, and the next showLoadingDialog cancels it again.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * An information dialog with a single OK button, which only closes it.
     */
    private void showNoPermisionDialog() {
        new CustomDialog.Builder(this)
                .setTitle(R.string.album_notify).setTitleVisibility(true)
                .setContent(R.string.album_no_permission_delete)
                .setLeftBtnVisible(false)
                .setRightBtn(true, R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();

    }

    /**
     * Called from the upload thread. The thumbnail URL comes from the presenter using the local
     * video path, and the item is added as "VIDEO".
     */
    private void upLoadVideo2Yun(String videoPath, String videoUrl, int len) {
        String thumUrl = mPresenter.getVideoThumUrl(videoPath);
        mPresenter.addAlbumYunItem(albumid, "VIDEO", videoUrl, thumUrl, "", len);
    }


}
