/*
 * Runs a hold-to-record video screen that switches to a review player once a clip is long enough.
 * Pressing the record control starts MovieRecorderView. Releasing it either posts a message to the
 * Handler, which calls showReview, or deletes a clip that is too short. showReview stops the
 * recorder, sets isReview and lets showView swap the camera preview for SurfaceVideoView, whose
 * MediaPlayer callbacks start, pause and repeat playback. The touch, lifecycle, back and click
 * handlers share isReview and filePath, and the yes button returns the file path and a clamped
 * length in the result intent.
 */
package com.zalritix.videoplus.client.core.view.videorecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.CustomDialog;

public class MediaRecorderActivity extends AppCompatActivity implements SurfaceVideoView.OnPlayStateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {

    private static final String TAG = MediaRecorderActivity.class.getSimpleName();
    @BindView(R.id.movieRecorderView)
    MovieRecorderView mRecorderView;
    @BindView(R.id.iv_record_focusing)
    ImageView mFocusImage;
    @BindView(R.id.videoview)
    SurfaceVideoView mVideoView;
    @BindView(R.id.iv_play_status)
    ImageView mPlayerStatus;
    @BindView(R.id.rl_camera_layout)
    RelativeLayout rlCameraLayout;
    @BindView(R.id.iv_title_back)
    ImageView ivTitleBack;
    @BindView(R.id.iv_record_camera_switcher)
    ImageView mCameraSwitch;
    @BindView(R.id.rl_title_layout)
    RelativeLayout rlTitleLayout;

    //视频录制与提交界面
    @BindView(R.id.iv_no_button)
    ImageView mImgCancel;
    @BindView(R.id.iv_record_controller)
    ImageView mRecordController;
    @BindView(R.id.iv_yes_button)
    ImageView mImgOk;

    //提示信息
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.rl_bottom_layout)
    RelativeLayout rlBottomLayout;

    /**
     * 录制文件路径
     */
    private String filePath = "";
    /**
     * 是否在回看
     */
    private boolean isReview = false;
    /**
     * Handler 消息类型
     */
    private static final int MSG_INVALIDATE_PROGRESS = 0;
    private static final int MSG_SHOW_EEVIEW = 1;
    private static final int HANDLE_HIDE_RECORD_FOCUS = 2;
    private Animation mFocusAnimation;

    /**
     * Created on the thread that builds the activity, so recorder progress and finish callbacks
     * are applied to the views there, whatever thread they run on. The progress case shows
     * currentTime divided by 10 with integer division, so an arg2 of 35 reads "3 秒". arg1 is
     * filled in but not read here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE_PROGRESS:
                    mTime.setText(msg.arg2 / 10 + " 秒");
                    break;
                case MSG_SHOW_EEVIEW:
                    showReview();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_recorder);
        ButterKnife.bind(this);
        Utils.callAudioPermission();
        initView();
    }

    /**
     * isReview is still false here, so showView sets up the recording layout. The camera switch is
     * hidden when isSupportFrout returns false.
     */
    private void initView() {
        mTime.setText("0 秒");
        showView();
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnPlayStateListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        if (!mRecorderView.isSupportFrout()) {
            mCameraSwitch.setVisibility(View.GONE);
        }

        mRecorderView.setOnRecordProgressListener(new MovieRecorderView.OnRecordProgressListener() {
            @Override
            public void onProgressChanged(int totalTime, int currentTime) {
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_INVALIDATE_PROGRESS;
                msg.arg1 = totalTime;
                msg.arg2 = currentTime;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Asks the view to reopen the clip after it ends, unless the activity is already
        // finishing.
        if (!isFinishing()) mVideoView.reOpen();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (!isFinishing()) {
        }
        // Any playback error closes the screen, and returning false leaves the error marked
        // unhandled.
        finish();
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://视频开始播放去除背景
                // setBackground exists only from API 16, so older releases use
                // setBackgroundDrawable. Clearing the background lets the first rendered frame
                // show.
                if (Build.VERSION.SDK_INT > 15) {
                    mVideoView.setBackground(null);
                }
                else mVideoView.setBackgroundDrawable(null);
                break;
            // Playback pauses while the player buffers and resumes when buffering ends, both
            // skipped once the activity is finishing.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (!isFinishing()) {
                    mVideoView.pause();
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!isFinishing()) {
                    mVideoView.start();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mVideoView.setVolume(SurfaceVideoView.getSystemVolumn(this));//支持音量大小调节
        mVideoView.start();
    }

    @Override
    public void onStateChanged(boolean isPlaying) {
        // The play-status icon shows only while the video is not playing.
        mPlayerStatus.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
    }

    /**
     * 保存状态时停止录制
     *
     * @param outState
     * @param outPersistentState
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mRecorderView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only what onPause paused, because mNeedResume is set only when review playback
        // was running. A released player is reopened; otherwise playback continues.
        if (isReview && mVideoView != null && mNeedResume) {
            mNeedResume = false;
            if (mVideoView.isRelease()) mVideoView.reOpen();
            else mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isReview && mVideoView != null && mVideoView.isPlaying()) {
            mNeedResume = true;
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and mVideoView is nulled, which showReview handles by finding the
        // view again.
        mRecorderView.stop();
        if (mVideoView != null) {
            mVideoView.release(); //Don't forget to release MediaPlayer
            mVideoView = null;
        }
    }

    /**
     * Set by onPause and consumed by onResume.
     */
    private boolean mNeedResume;

    /**
     * 视频回放
     */
    private void showReview() {
        Log.i(TAG, "showReview():" + filePath);
        // The recorder is stopped before review. isReview is set before showView so its review
        // branch hides the camera and shows the player, and setVideoPath then loads the path the
        // touch handler stored.
        mRecorderView.stop();
        isReview = true;
        if (mVideoView == null) {
            mVideoView = (SurfaceVideoView) findViewById(R.id.videoview);
        }

        showView();
        mVideoView.setVideoPath(filePath);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys are also passed to the player view, and every key still goes on to the
        // default handling.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                mVideoView.dispatchKeyEvent(this, event);
                break;
            default:
                break;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN, so UP
     * and CANCEL arrive here. Pressing starts recording, and the finish callback stores the file
     * path and posts the review message.
     */
    @OnTouch(R.id.iv_record_controller) public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下
            mRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {
                @Override
                public void onRecordFinish() {
                    filePath = mRecorderView.getmRecordFile().getAbsolutePath();
                    mHandler.sendEmptyMessage(MSG_SHOW_EEVIEW);
                }
            });
        } else if (event.getAction() == MotionEvent.ACTION_UP) {//松开
            Log.i(TAG, "recorder timecount:" + mRecorderView.getTimeCount());
            // On release, a time count of 11 or more opens review and hides the record control. A
            // count of 10 or less deletes the file, stops the recorder and shows a too-short
            // toast. The finish callback above may post the same review message too.
            if (mRecorderView.getTimeCount() > 10) {
                filePath = mRecorderView.getmRecordFile().getAbsolutePath();
                mHandler.sendEmptyMessage(MSG_SHOW_EEVIEW);
                mRecordController.setVisibility(View.INVISIBLE);
            } else {
                if (mRecorderView.getmRecordFile() != null) {//长度太短清理资源
                    mRecorderView.getmRecordFile().delete();
                }
                mRecorderView.stop();
                Toast.makeText(MediaRecorderActivity.this, "视频录制时间太短", Toast.LENGTH_SHORT).show();
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {//取消
            // A cancelled gesture discards the clip and posts no message.
            if (mRecorderView.getmRecordFile() != null) {
                mRecorderView.getmRecordFile().delete();
            }
            mRecorderView.stop();
        }

        return true;
    }

    /**
     * 点击事件操作
     *
     * @param view
     */
    @OnClick({R.id.videoview, R.id.iv_title_back, R.id.iv_record_camera_switcher, R.id.iv_no_button, R.id.iv_yes_button})
    public void onClickBtn(View view) {
        // Tapping the video toggles play and pause, and the no button only finishes the activity.
        switch (view.getId()) {
            case R.id.videoview:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                }
                break;
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.iv_record_camera_switcher: //前后置摄像头转换 video
                if (mRecorderView != null) mRecorderView.switchCamera();
                break;
           case R.id.iv_no_button: //若不符合要求则放弃
                finish();
                break;
            case R.id.iv_yes_button: //符合要求则确认提交
                Log.i(TAG, "press yes button");
                // The result carries the recorder's file path under "path" and the player duration
                // under "len", raised to at least 1000, so a duration of 640 is sent as 1000.
                Intent intent = new Intent();
                intent.putExtra("path", mRecorderView.getmRecordFile().getAbsolutePath());
                Log.i(TAG, "recorder getDuration:" + mVideoView.getDuration());
                int len = mVideoView.getDuration();
                if (len < 1000) len = 1000;
                intent.putExtra("len", len);
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Outside review, a time count above 2 asks for confirmation, and confirming deletes the
        // recorded file and closes. A count of 2 or less, or any back press during review, closes
        // at once.
        if (!isReview) {
            if (mRecorderView != null) Log.d(TAG, "timecount" + mRecorderView.getTimeCount());
            if (mRecorderView != null && mRecorderView.getTimeCount() > 2) {
                new CustomDialog.Builder(this).setTitle(R.string.album_notify).setTitleVisibility(true)
                        .setContent(R.string.record_camera_exit_dialog_message)
                        .setLeftBtn(true, R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).setRightBtn(true, R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mRecorderView.getmRecordFile().delete();
                        finish();
                    }
                }).create().show();
            } else finish();
        } else finish();
    }

    private void showView() {
        //设置状态标识
        if (isReview) {
            mImgCancel.setVisibility(View.VISIBLE);
            mImgOk.setVisibility(View.VISIBLE);
            mRecorderView.clearAnimation();
            mRecorderView.surfaceGone();
            mRecorderView.setVisibility(View.GONE);
            mRecordController.setClickable(false);
            mCameraSwitch.setVisibility(View.INVISIBLE);

            mFocusImage.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            mTime.setVisibility(View.INVISIBLE);
        } else {
            mRecorderView.setVisibility(View.VISIBLE);
            mRecordController.setClickable(true);

            mImgCancel.setVisibility(View.INVISIBLE);
            mImgOk.setVisibility(View.INVISIBLE);

            mFocusImage.setVisibility(View.INVISIBLE);
            mVideoView.setVisibility(View.INVISIBLE);
            mTime.setVisibility(View.VISIBLE);
        }
    }
}
