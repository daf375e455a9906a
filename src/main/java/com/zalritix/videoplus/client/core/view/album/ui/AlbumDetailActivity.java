/*
 * Shows one album item full screen, taken from a local or cloud list passed in the Intent, and
 * lets the user page through the list, play videos, cast to the default TV device, rotate a cast
 * photo, share, download and delete. onCreate binds the views, then initData reads the Intent and
 * builds the pager, then initView and initYunView set the layout for the current item. Paging
 * rewrites the shared fields type, position and path, which every other action reads. A cast send
 * stores a stamp, and EventBus replies are matched against that stamp, while a 30 second timer
 * reports a timeout when no reply arrives.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnStateChangedListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.album.AlbumYunBean;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.contract.album.AlbumDetailContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.album.AlbumDetailPresenter;
import com.zalritix.videoplus.client.core.view.album.adapter.AlbumViewPager;
import com.zalritix.videoplus.client.core.view.load.LoginActivity;
import com.zalritix.videoplus.client.core.view.play.ui.ShareLocalActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.ChangeNativeHttpUrl;
import com.zalritix.videoplus.client.utils.MyVideoThumbLoader;
import com.zalritix.videoplus.client.utils.ShareUtils;
import com.zalritix.videoplus.client.utils.ToastUtil;
import com.zalritix.videoplus.client.widget.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Implements the album detail view contract, so the presenter reports results back through the
 * on*, uploadResult and showFileLargeDialog methods below.
 */
public class AlbumDetailActivity extends AlbumBaseActivity implements AlbumDetailContract.IView {
    private static final String TAG = AlbumDetailActivity.class.getSimpleName();
    @BindView(R.id.ll_album_bottom_download)
    LinearLayout llAlbumBottomDownload;
    /**
     * Item kind that drives layout and actions: 1 local photo, 2 local video, 3 cloud photo, 4
     * cloud video; read from the Intent, then rewritten by initYunView and onPageSelected as pages
     * change.
     */
    private int type;
    /**
     * Index of the current page in mLocalList or yunList, depending on type.
     */
    private int position;
    /**
     * Divided by 1000 before being sent with a new video item in uploadResult, so 65000 becomes
     * 65.
     */
    private int len;
    /**
     * Local file path or cloud resource URL of the current page; used for playback, sharing, the
     * download file name and casting.
     */
    private String path;
    /**
     * Set only for cloud videos in initYunView and passed on to the share screen.
     */
    private String thumbPath;
    @BindView(R.id.videoview_mediaplayer)
    EMVideoView mVideoView;
    @BindView(R.id.pb_mediaplayer_cacheprogess)
    ProgressBar mCacheProgressBar;
    @BindView(R.id.iv_castscreen_video_img)
    ImageView mVideoImage;
    @BindView(R.id.iv_castscreen_video_pause)
    ImageView imgPause;
    @BindView(R.id.vp_photo_detail_viewPager)
    ViewPager mViewPager;
    private AlbumViewPager pagerAdapter;
    @BindView(R.id.fl_photo_rotate_layout)
    FrameLayout rotateLayout;
    private ArrayList<String> mLocalList;
    @BindView(R.id.fl_album_photo_layout)
    FrameLayout photoLayout;
    @BindView(R.id.fl_album_video_layout)
    FrameLayout videoLayout;
    @BindView(R.id.iv_album_bottom_screencast)
    ImageView mImageScreenCast;
    /**
     * True once the TV accepted a cast (event 7001); while true, every page change casts the new
     * page.
     */
    private boolean isCastScreen = false;
    @BindView(R.id.iv_album_bottom_share)
    ImageView tvBottomShare;
    @BindView(R.id.iv_album_bottom_download)
    ImageView ivBottomDownload;
    @BindView(R.id.tv_right_rotate)
    TextView tvRightRotate;
    @BindView(R.id.tv_left_rotate)
    TextView tvLeftRotate;
    /**
     * Cloud items, filled only for types 3 and 4; every method that indexes it relies on being in
     * cloud mode.
     */
    private ArrayList<AlbumYunBean.ResourceListBean> yunList;
    private String devUid;
    /**
     * The 30 second cast timeout timer; cancelled by a reply, a failed send, the next cast or
     * onDestroy.
     */
    private Subscription subscriptionCast;
    /**
     * Stamp returned for the last cast send; handleMessage ignores accept or reject events whose
     * content differs from it.
     */
    private String castStamp;
    /**
     * Target of the rotate commands: the cloud URL, or for local items the URL handed to
     * uploadResult.
     */
    private String castUrl;
    private AlbumDetailContract.IPresenter mPresenter;
    /**
     * Set after a cloud deletion so that leaving the screen returns result 1 to the caller.
     */
    private boolean backNeedRefresh = false;
    /**
     * Re-read in onResume so a login finished in LoginActivity takes effect on return.
     */
    private UserInfoBean mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come first because initData already uses mViewPager and mVideoView.
        ButterKnife.bind(this);
        setTitle(getString(R.string.album_detail));
        mUser = UserService.getInstance().getUser();
        mPresenter = new AlbumDetailPresenter(this, this);
        // Needed for handleMessage to get cast replies; undone in onDestroy.
        EventBus.getDefault().register(this);
        // initData must run before initView, since initView reads the type, path and yunList it
        // sets.
        initData();
        initView();
        initPlayerListener();
    }

    /**
     * 本地和网络切换
     * type: 1 本地图片, 2 本地视频, 3 云端图片, 4 云端视频
     */
    private void initView() {
        switch (type){
            case 1:
                photoLayout.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.INVISIBLE);
                // Download is offered only for cloud items, so both local types hide it.
                llAlbumBottomDownload.setVisibility(View.GONE);
                break;
            case 2:
                llAlbumBottomDownload.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                photoLayout.setVisibility(View.INVISIBLE);
                MyVideoThumbLoader videoThumbLoader = new MyVideoThumbLoader();
                // The thumbnail of the local video is loaded off the main thread into the cover
                // image.
                videoThumbLoader.showThumbByAsynctack(path, mVideoImage);
                break;
            case 3:
            case 4:
                llAlbumBottomDownload.setVisibility(View.VISIBLE);
                photoLayout.setVisibility(View.VISIBLE);
                // Cloud items need their own check, because a cloud list mixes photos and videos;
                // initYunView sets type to 3 or 4 from the current item.
                initYunView();
                break;
            default:
                break;
        }
    }

    private void initData() {
        Intent data = getIntent();
        path = data.getStringExtra("path");
        type = data.getIntExtra("type", 0);
        position = data.getIntExtra("position", 0);
        len = data.getIntExtra("len", 0);
        mLocalList = data.getStringArrayListExtra("localImageList");

        switch (type){
            case 1:
                pagerAdapter = new AlbumViewPager(this, mLocalList);
                pagerAdapter.setType(type);
                break;
            case 2:
                // A local video is shown as a one-page pager holding only its own path, so any
                // passed position is replaced by 0.
                position = 0;
                mLocalList = new ArrayList<>();
                mLocalList.add(path);
                pagerAdapter = new AlbumViewPager(this, mLocalList);
                pagerAdapter.setType(type);
                break;
            case 3:
            case 4:
                yunList = data.getParcelableArrayListExtra("yunlist");
                // For cloud lists the adapter gets type too, so it can tell photo and video pages
                // apart.
                pagerAdapter = new AlbumViewPager(this, yunList, type);
                break;
            default:
                break;
        }

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Opens the pager on the item the user tapped in the album list.
        mViewPager.setCurrentItem(position);
        mVideoView.setScaleType(ScaleType.NONE);
    }

    private void initPlayerListener() {
        mVideoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Local videos hide the cache bar as soon as they are prepared; other types keep
                // it until the ready state hides it.
                if (type == 2) {
                    mCacheProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mVideoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion() {
                imgPause.setVisibility(View.VISIBLE);
                mVideoImage.setVisibility(View.VISIBLE);
                mCacheProgressBar.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnBufferUpdateListener(new OnBufferUpdateListener() {
            @Override
            public void onBufferingUpdate(int percent) {
                Log.i(TAG, "onBufferingUpdate" + percent);
                // Only a percentage from 0 to 100 is shown; any other value hides the bar.
                if (percent >= 0 && percent <= 100) {
                    mCacheProgressBar.setVisibility(View.VISIBLE);
                    mCacheProgressBar.setProgress(percent);
                } else {
                    mCacheProgressBar.setVisibility(View.GONE);
                }
            }
        });
        mVideoView.setOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onStateChanged(int playbackState) {
                switch (playbackState) {
                    // The library reports buffering as 3 and ready as 4; all other states leave
                    // the views as they are.
                    case 3:
                        Log.i(TAG, "STATE_BUFFERING");
                        mCacheProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        Log.i(TAG, "STATE_READY");
                        mCacheProgressBar.clearAnimation();
                        mCacheProgressBar.setVisibility(View.INVISIBLE);
                        // When ready, the cover image is removed so the video surface can be seen.
                        mVideoImage.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        mVideoView.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError() {
                Log.i(TAG, "onError");
                // On error the player is hidden and a black cover plus the play button are shown,
                // so the user can try again.
                mVideoView.setVisibility(View.GONE);
                mVideoImage.setVisibility(View.VISIBLE);
                mVideoImage.setImageResource(R.color.black);
                imgPause.setVisibility(View.VISIBLE);
                return false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_detail;
    }

    @OnClick({R.id.tv_right_rotate, R.id.tv_left_rotate,
            R.id.iv_castscreen_video_pause, R.id.iv_album_bottom_screencast,
            R.id.iv_album_bottom_share, R.id.iv_album_bottom_download,R.id.toolbar_title_layout_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Rotation is sent as a photo command on the URL the TV was sent. The rotate controls
            // are shown only while casting a photo.
            case R.id.tv_right_rotate:
                showLoadingDialog(R.string.album_isrotateing);
                mPresenter.screenCast("photo", "rotateR", castUrl);
                break;
            case R.id.tv_left_rotate:
                showLoadingDialog(R.string.album_isrotateing);
                mPresenter.screenCast("photo", "rotateL", castUrl);
                break;
            // The play button on the video cover starts playback of the current path.
            case R.id.iv_castscreen_video_pause:
                playVideo();
                break;
            case R.id.iv_album_bottom_screencast:
                // Anonymous users are sent to login instead of casting; sharing below does the
                // same.
                if (mUser.getIsAnony()) {
                    startLoginActivity();
                } else {
                    // Turning casting off changes only local state here: icon, flag and rotate
                    // controls; no presenter call is made.
                    if (isCastScreen) {
                        mImageScreenCast.setImageResource(R.drawable.img_album_screencast_normal);
                        isCastScreen = false;
                        rotateLayout.setVisibility(View.GONE);
                    } else {
                        castScreen(path);
                    }
                }
                break;
            case R.id.iv_album_bottom_share:
                if (mUser.getIsAnony()) {
                    startLoginActivity();
                } else if (ShareUtils.getFileSize(path) > 1024 * 1024 * 10) {
                    showToast(R.string.share_bigfile);
                } else {
                    Intent intent = new Intent(this, ShareLocalActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("type", type);
                    intent.putExtra("thumbPath", thumbPath);
                    startActivity(intent);
                }
                break;
            case R.id.iv_album_bottom_download:
                showLoadingDialog(R.string.album_downloading);
                // The file name is everything after the last '/', so ".../clips/a.mp4" gives
                // "a.mp4"; with no '/' the whole path is used because lastIndexOf returns -1.
                String name = path.substring(path.lastIndexOf('/') + 1);
                mPresenter.downloadFile(path, name);
                break;
            case R.id.toolbar_title_layout_right_iv:
                // The right toolbar icon is set per cloud item in initYunView; confirming the
                // dialog deletes the current cloud item.
                showDeleteConfirmDialog();
                break;
            default:
                break;
        }
    }

    private void castScreen(String path) {
        FamilyDevice device = App.getInstance().mDefaultDevice;
        // Casting needs a default device with a TV uid; otherwise a not connected toast is shown.
        if (device != null && !TextUtils.isEmpty(device.getTvUid())) {
            if (TextUtils.equals("UNTOGETHER_OFFLINE", device.getState())) {
                showToastMsg(R.string.device_offline);
            } else {
                // Owner uid is kept for uploadResult, which records the cast item under it.
                devUid = device.getOwnerUid();
                // Cloud items are cast from this URL; for local items uploadResult later replaces
                // it with the URL it gets.
                castUrl = path;
                switch (type) {
                    case 1:
                    case 2:
                        showLoadingDialog(R.string.album_screencasting);
                        // Local files are uploaded first; the play command for them is sent from
                        // uploadResult or after the large file dialog.
                        mPresenter.uploadFile(type, path,true);
                        break;
                    case 3:
                        showLoadingDialog(R.string.album_screencasting);
                        mPresenter.screenCast("photo", "play", path);
                        break;
                    case 4:
                        showLoadingDialog(R.string.album_screencasting);
                        mPresenter.screenCast("video", "play", path);
                        break;
                    default:
                        break;
                }
                // 投屏超时检测: a reply, a failed send or the next cast ends the earlier timer
                cancelCastTimer();
                // Fires once after 30 seconds; if the loading dialog is still up, no reply arrived
                // in time.
                subscriptionCast = Observable.timer(30L, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long number) {
                        // A reply or failure dismisses the dialog first, so this check keeps a
                        // late timer from reporting a timeout for a cast that already ended.
                        if (isShowingDialog()) {
                            dismissLoadingDialog();
                            // Posting 7006 routes the timeout through handleMessage, which shows
                            // the timeout toast.
                            EventBus.getDefault().post(new MessageEvent(7006));
                            sendCastscreenLog(-1,path);
                        }
                    }
                });
            }
        } else {
            showToastMsg(R.string.album_castscreen_noconnect);
        }

    }

    private void cancelCastTimer() {
        if (subscriptionCast != null) {
            subscriptionCast.unsubscribe();
        }
    }

    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @OnPageChange(value = R.id.vp_photo_detail_viewPager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        Log.d(TAG, "onPageSelected:" + position);
        // Swipe-back is allowed only on the first page, so on later pages a swipe moves the pager
        // instead of closing the screen.
        mSwipeBackHelper.setSwipeBackEnable((position == 0));
        this.position = position;
        // Types 3 and 4 are cloud; initYunView resets type and path for the item now at position.
        if (type > 2) {
            path = yunList.get(position).getResourceUrl();
            initYunView();
        } else {
            // Local pages are treated as photos from here on, so type 2 becomes 1 once a page is
            // selected.
            type = 1;
            path = mLocalList.get(position);
        }
        // While casting, the newly selected item is cast right away and the icon stays selected.
        if (isCastScreen) {
            mImageScreenCast.setImageResource(R.drawable.img_album_screencast_selected);
            castScreen(path);
        }
    }

    /**
     * ViewPager state 1 is dragging and 0 is idle. Dragging stops any playing video and hides the
     * overlays. Idle brings back the video layout for a cloud or local video, or the rotate controls
     * for a cloud photo while casting.
     */
    @OnPageChange(value = R.id.vp_photo_detail_viewPager, callback = OnPageChange.Callback.PAGE_SCROLL_STATE_CHANGED)
    public void onPageScrollStateChanged(int state) {
        if (state == 1) {
            stopVideo();
            mCacheProgressBar.clearAnimation();
            mCacheProgressBar.setVisibility(View.GONE);
            rotateLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.INVISIBLE);
        } else if (state == 0) {
            if (type == 4 || type == 2) {
                videoLayout.setVisibility(View.VISIBLE);
                imgPause.setVisibility(View.VISIBLE);
            } else if (type == 3 && isCastScreen) {
                rotateLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initYunView() {
        // Resource type "VIDEO" makes this a cloud video (type 4) with its thumbnail kept for
        // sharing; anything else is a cloud photo (type 3).
        if (TextUtils.equals(yunList.get(position).getResourceType(), "VIDEO")) {
            videoLayout.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(View.INVISIBLE);
            mVideoImage.setVisibility(View.GONE);
            type = 4;
            thumbPath = yunList.get(position).getThumbnailUrl();
        } else {
            videoLayout.setVisibility(View.GONE);
            type = 3;
        }
        // The toolbar delete icon is shown or hidden according to the item's isDelete flag.
        if (yunList.get(position).isDelete()) {
            setRightContent(true, R.drawable.img_album_delete, false, 0);
        } else {
            setRightContent(false, 0, false, 0);
        }
        path = yunList.get(position).getResourceUrl();
        // The download icon reflects whether this item was already downloaded.
        if (yunList.get(position).isDownloaded()) {
            ivBottomDownload.setImageResource(R.drawable.img_album_download_selected);
        } else {
            ivBottomDownload.setImageResource(R.drawable.img_album_download_normal);
        }
    }

    private void showDeleteConfirmDialog() {
        new CustomDialog.Builder(this, 0.9f)
                .setTitle(R.string.album_ensure_delete)
                .setTitleVisibility(true)
                .setImageContent(R.drawable.img_album_delete_confirm)
                .setLeftBtn(true, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setRightBtn(true, R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The item at the current position is deleted by its code; the presenter answers
                // through onDeleteSuccess or onDeleteFailure.
                mPresenter.deleteAlbumYunItem(yunList.get(position).getCode());
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onDeleteSuccess() {
        ToastUtil.showToastMsg(AlbumDetailActivity.this, R.drawable.img_success, R.string.delete_success);
        // yunList is null for local lists, so local items never reach the removal logic.
        if (yunList != null) {
            backNeedRefresh = true;
            // Deleting the only item clears the list and closes the screen with result 1.
            if (yunList.size() == 1) {
                yunList.clear();
                pagerAdapter.notifyDataSetChanged();
                setResult(1);
                AlbumDetailActivity.this.finish();
            } else {
                // When the last page is deleted, position moves back one; for example with 5 items
                // at position 4, index 4 is removed and position becomes 3.
                if (position == yunList.size() - 1) {
                    yunList.remove(position);
                    position--;
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    // Any other deletion keeps position, so the next item slides into it; with 5
                    // items at position 1, the item that was at 2 becomes the current one.
                    yunList.remove(position);
                    pagerAdapter.setYunList(yunList);
                    pagerAdapter.notifyDataSetChanged();
                }
                // Re-reads type, path and icons for the item that is now current.
                initYunView();
            }
        }
    }

    @Override
    public void onDeleteFailure(String response) {
        ToastUtil.showToastMsg(AlbumDetailActivity.this, R.drawable.img_failed, R.string.delete_failed);
    }

    @Override
    public void onCastScreenSendSuccess(String stamp) {
        // Kept for handleMessage, which compares it with each accept or reject event.
        castStamp = stamp;
    }

    @Override
    public void onCastScreenSendFailure(String response) {
        // A failed send stops the timeout and leaves casting off, so the timer cannot show a
        // second error.
        cancelCastTimer();
        dismissLoadingDialog();
        isCastScreen = false;
        rotateLayout.setVisibility(View.GONE);
        showToast(response);
    }

    @Override
    public void showToastMsg(int msgid) {
        showToast(msgid);
    }

    /**
     * 文件过大弹框
     */
    @Override
    public void showFileLargeDialog(final String filePath) {
        dismissLoadingDialog();
        new CustomDialog.Builder(AlbumDetailActivity.this, 0.90f)
                .setTitle(R.string.album_notify)
                .setTitleVisibility(true)
                .setContent(R.string.album_screencasting_big_notify)
                .setLeftBtn(true, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setRightBtn(true, R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String fileURL = ChangeNativeHttpUrl.getNativeUrl(AlbumDetailActivity.this, path);
                Log.i(TAG, "showFileLargeDialog:" + fileURL);
                uploadResult(fileURL);
            }
        }).create().show();
    }

    @Override
    public void uploadResult(String url) {
        // An empty URL means the upload failed; a toast is shown and no item is recorded or cast.
        if (!TextUtils.isEmpty(url)) {
            castUrl = url;
            // A photo is recorded with length 0, a video with len / 1000, and then the play
            // command is sent with the same URL.
            if (type == 1) {
                mPresenter.addAlbumYunItem(devUid,"PHOTO", path, url, 0);
                mPresenter.screenCast("photo", "play", url);
            } else {
                mPresenter.addAlbumYunItem(devUid,"VIDEO", path, url, len / 1000);
                mPresenter.screenCast("video", "play", url);
            }
        } else {
            showToast(getString(R.string.album_upload_img_failed));
            sendCastscreenLog(-1,url);
        }
    }

    @Override
    public void onDownloadSuccess(String filePath) {
        ivBottomDownload.setImageResource(R.drawable.img_album_download_selected);
        // Marking the item keeps the selected download icon when the user pages away and back.
        yunList.get(position).setDownloaded(true);
        dismissLoadingDialog();
        ToastUtil.showToastMsg(AlbumDetailActivity.this, R.drawable.img_success, R.string.album_download_success);
        // The media scanner broadcast makes the new file appear in the device gallery.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }

    @Override
    public void onDownloadFailure() {
        dismissLoadingDialog();
        ToastUtil.showToastMsg(AlbumDetailActivity.this, R.drawable.img_failed, R.string.album_download_failed);
    }

    private void playVideo() {
        Log.d(TAG, "playVideo() start");
        if (mVideoView != null) {
            mVideoView.setVisibility(View.VISIBLE);
            // The URI is set on every play, so the player always uses the path of the current
            // page.
            mVideoView.setVideoURI(Uri.parse(path));
            imgPause.setVisibility(View.INVISIBLE);
            mCacheProgressBar.setProgress(0);
            mCacheProgressBar.setVisibility(View.VISIBLE);
            // Local videos do not show the cache bar, in line with the prepared listener.
            if (type == 2) {
                mCacheProgressBar.setVisibility(View.GONE);
            }
            mVideoView.start();

            // Cloud videos show a black cover until the ready state hides it.
            if (type == 4) {
                mVideoImage.setImageResource(R.color.black);
                mVideoImage.setVisibility(View.VISIBLE);
            }
        }
        Log.d(TAG, "_playAudio() end");
    }

    protected void stopVideo() {
        Log.d(TAG, "stopVideo() start");
        imgPause.setVisibility(View.VISIBLE);
        if (mVideoView != null) {
            // Playback is stopped and the player reset, so the next play starts from a fresh URI.
            mVideoView.stopPlayback();
            mVideoView.reset();
            mVideoView.setVisibility(View.INVISIBLE);
        }
        Log.d(TAG, "stopVideo() end");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(MessageEvent messageEvent) {
        // This local type is the event code and hides the field; the item kind is read as
        // this.type below.
        int type = messageEvent.getType();
        switch (type) {
            //投屏成功
            case 7001:
                // Only the reply to the latest send counts; an older or foreign stamp is ignored.
                if (TextUtils.equals(castStamp, messageEvent.getContent())) {
                    Log.i(TAG, "accept stamp same");
                    cancelCastTimer();
                    mImageScreenCast.setImageResource(R.drawable.img_album_screencast_selected);
                    dismissLoadingDialog();
                    isCastScreen = true;
                    ToastUtil.showToastMsg(this, R.drawable.img_success, R.string.album_screencasting_success);
                    // Rotate controls appear only when a photo is being cast.
                    if (this.type == 3 || this.type == 1) {
                        rotateLayout.setVisibility(View.VISIBLE);
                    }
                    sendCastscreenLog(0,path);
                }
                break;
            //投屏被拒绝
            case 7002:
                if (TextUtils.equals(castStamp, messageEvent.getContent())) {
                    Log.i(TAG, "inject stamp same");
                    cancelCastTimer();
                    dismissLoadingDialog();
                    ToastUtil.showToastMsg(this, R.drawable.img_failed, R.string.album_screencasting_failure);
                    sendCastscreenLog(-1,path);
                }
                break;
            //连接超时
            case 7006:
                ToastUtil.showToastMsg(this, R.drawable.img_failed, R.string.album_net_connect_timeout);
                sendCastscreenLog(-1,path);
                break;
            case 7007:
                // Event 7007 only closes the loading dialog.
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    private void sendCastscreenLog(int cast_state,String url) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user may have logged in on LoginActivity, so the cached user is refreshed on each
        // return.
        mUser = UserService.getInstance().getUser();
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        // Result 1 tells the caller the cloud list changed and should be reloaded.
        if (backNeedRefresh) {
            setResult(1);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending timeout from touching the dialog after the screen is
        // gone.
        cancelCastTimer();
        EventBus.getDefault().unregister(this);
    }
}
