/*
 * Builds the player's overlay controls (title bar, play and seek bar, lock icon, danmu and
 * orientation buttons) and turns swipes over the video into seek, volume or brightness changes.
 * The constructors only inflate and bind the layout; init must run next, because click, touch and
 * handler paths read the activity, fragment, play data, video view and gesture detector it sets.
 * Playback state comes in through setters such as setDuration, setCurTime and onPrepared, and user
 * actions go out to the MediaFragment, or to a cast device when cast state is on. A main Handler
 * hides the bars five seconds after they are shown and refreshes the current-time text.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.play.MediaData;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.statistics.jni.HttpStatisticsNative;
import com.zalritix.videoplus.client.utils.DanMuUtil;
import com.zalritix.videoplus.client.utils.DensityUtil;
import com.zalritix.videoplus.client.utils.VideoUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MediaControl extends RelativeLayout{
    private final String TAG = "MediaControl";
    //画面的上下view的容器
    @BindView(R.id.media_control_top_all) RelativeLayout mTopViewAll;
    /**
     * 判断当前控制条是否可见
     */
    private boolean controlShow;

    @BindView(R.id.media_control_top) RelativeLayout mTopView;
    @BindView(R.id.tv_video_name) TextView tvVideoName;
    @BindView(R.id.media_control_btn_barrage) Button btnBarrage;
    @BindView(R.id.media_control_iv_back) ImageView ivBack;
    @BindView(R.id.media_control_iv_more) ImageView ivMore;
    @BindView(R.id.media_control_btn_series) Button btnSeries;
    @BindView(R.id.media_control_img_live) ImageView mediaControlImgLive;
    @BindView(R.id.media_control_img_land_live) ImageView mediaControlImgLandLive;
    @BindView(R.id.media_control_tv_time) TextView tvTime;

    @BindView(R.id.media_control_bottom) LinearLayout mBottomView;
    @BindView(R.id.media_control_play_iv) ImageView ivPlay;
    @BindView(R.id.media_control_cur_time) TextView tvCurTime;
    @BindView(R.id.media_control_seek_bar) SeekBar seekBar;
    @BindView(R.id.media_control_cur_total_time) TextView tvTotalTime;
    @BindView(R.id.media_control_zoomin_iv) ImageView ivZoomin;
    //锁屏
    @BindView(R.id.iv_screenlock) ImageView ivScreenlock;

    private Context mContext;
    private Activity mActivity;
    private MediaFragment mFragment;
    private MediaData mMediaData;
    private PlayData mPlayData;
    private EMVideoView mVideoView;
    private String mVideoType;
    private int mediaplayerWidth;
    private int mediaplayerHeight;
    /**
     * Step thresholds in dp; a single scroll event must move at least this far before seek or
     * volume changes by one unit.
     */
    private int STEP_PROGRESS = 1; // 设定进度滑动时的步长
    private int STEP_VOLUME = 1; // 设定声音每次改变的步长
    private static final int GESTURE_MODIFY_PROGRESS = 1;
    private static final int GESTURE_MODIFY_VOLUME = 2;
    private static final int GESTURE_MODIFY_BRIGHT = 3;
    /**
     * Current swipe mode, one of the GESTURE_MODIFY_* values, or 0 when no mode is chosen; fixed
     * on the first scroll of a touch and reset on touch-up.
     */
    private int GESTURE_FLAG;
    private AudioManager audioManager;
    private int maxVolume, currentVolume;
    private Float mBrightness;
    private GestureDetector gestureDetector;
    private AlertDialog mGestureControlDialog;
    private TextView gestureTipText;
    private ImageView gestureTipImg;
    private ProgressBar gestureTipProgress;
    public boolean lockScreen = false; //锁屏
    private boolean isCastScreenState = false;
    private boolean firstScroll = false; // 是否是按下的标识，默认为其他动作
    /**
     * Seek target of a horizontal swipe, in seconds, while mCurTime and mDuration are in
     * milliseconds.
     */
    private int startMoveTime = 0;
    private int mDuration = 0;
    private boolean updateBrightness = false;
    public int mCurTime = 0;
    private int mCurPosition = 0;
    private boolean showDanmu = true;
    public static final int UPDATE_CURTIME = 1;
    public static final int MEDIA_CONTROL_SHOW = 0;

    private DanMuUtil mDanMuUtil;
    /**
     * Created on the thread that builds the view, so posted messages update widgets on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Auto-hide queued by updateControlBar(true); it is skipped while casting, and the
                // "more" popup is closed either way.
                case MEDIA_CONTROL_SHOW:
                    if (!isCastScreenState && (mTopView.getVisibility() == View.VISIBLE || ivScreenlock.getVisibility() == View.VISIBLE)){
                        updateControlBar(false);
                    }
                    mFragment.getPopUpWindowHelper().dismissMorePopupWindow();
                    break;
                case UPDATE_CURTIME:
                    setTvCurTime();
                    break;
                default:
                    break;
            }
        }
    };

    public MediaControl(Context context) {
        super(context);
        initView(context);
    }

    public MediaControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MediaControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Must be called before any touch or click reaches this view; it also creates the gesture
     * detector and reads audio levels through initGestureControl.
     */
    public void init(Activity activity, Context context, MediaFragment fragment, PlayData playData
            , EMVideoView videoView){
        mActivity = activity;
        mContext = context;
        mFragment = fragment;
        mPlayData = playData;
        mVideoView = videoView;
        mMediaData = mPlayData.getMediaData();
        mVideoType = mPlayData.getVideoType();
        //获取系统亮度
        ContentResolver cr = mActivity.getContentResolver();
        try {
            // Locale.US keeps a dot as the decimal separator so Float.valueOf can parse the text;
            // a system value of 128 gives 128/255 = 0.50196, formatted "0.50", stored as 0.5.
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            int value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            mBrightness = Float.valueOf(df.format(value / 255.0f));
        } catch (Settings.SettingNotFoundException e) {
            // If the setting is missing, mBrightness keeps its previous value; the brightness
            // swipe reads the window value anyway.
            e.printStackTrace();
        }
        initGestureControl();
    }

    private void initView(Context context){
        View view = View.inflate(context, R.layout.media_control, this);
        ButterKnife.bind(this, view);
        // showDanmu starts true, so the danmu button begins in the highlighted colour.
        if(showDanmu){
            btnBarrage.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek bar progress is in seconds; progress 75 becomes mCurTime 75000 ms, and the
                // text refresh is only queued once a duration is known.
                mCurTime = progress * 1000;
                if(mDuration > 0){
                    updateCurTime();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The fragment's change flag is held false for the whole drag and set back to true
                // in onStopTrackingTouch.
                mFragment.setChangeFlag(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pos = seekBar.getProgress();
                if(mDuration > 0){
                    seekBar.setProgress(pos);
                }else{
                    seekBar.setProgress(0);
                }
                mCurTime = pos * 1000;
                // A cast device gets the position in seconds; local playback seeks in milliseconds
                // and only when the target is within the known duration.
                if(isCastScreenState){
                    mFragment.sendCastControlMessage("seek", pos);
                }else {
                    if(mCurTime <= mDuration) {
                        mFragment.seekTo(mCurTime);
                    }
                }
                mFragment.setChangeFlag(true);
            }
        });
    }

    /**
     * Receives every touch over the video; it returns true so the rest of the gesture keeps
     * arriving here.
     */
    public boolean onTouch(View v, MotionEvent event, MediaFragment fragment) {
        Log.d(TAG, "onTouch");
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A horizontal swipe only commits its seek on release, using the second value moved by
            // onScroll; the seek bar is set by hand only when casting.
            if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
                fragment.seekTo(startMoveTime * 1000);
                if(isCastScreenState) {
                    mFragment.sendCastControlMessage("seek", startMoveTime);
                    seekBar.setProgress(startMoveTime);
                }
            }
            if (mGestureControlDialog != null) {
               mGestureControlDialog.dismiss();
            }
            GESTURE_FLAG = 0;
            // Every touch-up toggles the bars, based on whether the bars or the lock icon are
            // shown now. updateControlBar stores show into controlShow.
            updateControlBar(!(mTopView.getVisibility() == View.VISIBLE || ivScreenlock.getVisibility() == View.VISIBLE));
        }else if(event.getAction() == MotionEvent.ACTION_DOWN){
            // A new press cancels any pending auto-hide so the bars do not vanish mid-gesture.
            mHandler.removeMessages(MEDIA_CONTROL_SHOW);
        }
        // Each event, including down and up, is fed to the detector, which drives onDown and
        // onScroll in initGestureControl.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public void onBack() {
        // Portrait asks the hosting PlayDetailActivity to show its exit dialog; landscape only
        // requests portrait, leaving the activity open.
        Configuration cf = mActivity.getResources().getConfiguration();
        int orientation = cf.orientation;
        if (mActivity != null) {
            if(orientation == Configuration.ORIENTATION_PORTRAIT){
                ((PlayDetailActivity)mActivity).showExitChatDialog(false, null);
            }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
    }

    @OnClick({R.id.media_control_iv_back, R.id.media_control_play_iv
            , R.id.media_control_zoomin_iv, R.id.iv_screenlock, R.id.media_control_btn_barrage
            , R.id.media_control_btn_series, R.id.media_control_iv_more})
    public void onClick(View view){
        Configuration cf = mActivity.getResources().getConfiguration();
        int orientation = cf.orientation;
        switch (view.getId()){
            case R.id.media_control_iv_back: //返回键
                onBack();
                break;
            // Toggles danmu: white text means off, the primary colour means on, and the fragment
            // is told each time.
            case R.id.media_control_btn_barrage: //弹幕开关
                if (showDanmu) {
                    btnBarrage.setTextColor(getResources().getColor(R.color.white));
                    mFragment.setDanMuVisible(false);
                    showDanmu = false;
                }else {
                    btnBarrage.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mFragment.setDanMuVisible(true);
                    showDanmu = true;
                }
                break;
            case R.id.media_control_btn_series: //相关节目
                mFragment.showRelationPop(btnSeries);
                break;
            case R.id.media_control_iv_more: // 更多
                mFragment.showMorePop(mTopView);
                break;
            case R.id.iv_screenlock: //锁屏
                // ACCELEROMETER_ROTATION is the system auto-rotate switch; 1 means it is on, and 0
                // is the default when it cannot be read.
                int flag = Settings.System.getInt(mActivity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                if(lockScreen){
                    ivScreenlock.setImageResource(R.drawable.screen_unlock);
                    lockScreen = false;
                    updateControlBar(true);
                    // On unlock, free rotation is restored only when system auto-rotate is on;
                    // otherwise the pinned orientation stays.
                    if (flag == 1){
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    }
                }else {
                    ivScreenlock.setImageResource(R.drawable.screen_lock);
                    // Locking hides the bars, and onScroll ignores swipes while lockScreen is
                    // true; in landscape the orientation is pinned to sensor landscape.
                    lockScreen = true;
                    updateControlBar(false);
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ivZoomin.setImageResource(R.drawable.img_zoom_in);
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                }
                break;
            case R.id.media_control_play_iv: //暂停播放
                mFragment.playIvClick();
                break;
            case R.id.media_control_zoomin_iv: //全屏
                // Switches between portrait and landscape; the icon set here is replaced again in
                // updateBarrageView when the layout changes.
                if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ivZoomin.setImageResource(R.drawable.img_zoom_in);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }else if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ivZoomin.setImageResource(R.drawable.img_zoom_out);
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                break;
            default:
                break;
        }
    }

    public boolean isLockScreen() {
        return lockScreen;
    }

    public boolean isCastScreenState() {
        return isCastScreenState;
    }

    public void setCastScreenState(boolean castScreenState) {
        isCastScreenState = castScreenState;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setVideoName(String videoName) {
        tvVideoName.setText(videoName);
    }

    public void setTvCurTime() {
        // Live streams have no position, so the text is forced to zero; mCurTime is in ms and is
        // shown in whole seconds.
        if(mVideoType.equals("live")){
            mCurTime = 0;
        }
        tvCurTime.setText(VideoUtils.getAudioTime(mCurTime / 1000));
    }

    public int getCurTime() {
        return mCurTime;
    }

    public void setCurTime(int curTime) {
        mCurTime = curTime;
    }

    public void setCurPosition(int curPosition) {
        mCurPosition = curPosition;
    }

    public boolean isUpdateBrightness() {
        return updateBrightness;
    }

    public void setTotalTime() {
        // Same rule as setTvCurTime: a live stream shows a zero total and also zeroes mDuration,
        // which then keeps swipe and bar seeking at zero.
        if(mVideoType.equals("live")){
            mDuration = 0;
        }
        tvTotalTime.setText(VideoUtils.getAudioTime(mDuration / 1000));
    }

    public void setVideoType(String videoType) {
        mVideoType = videoType;
    }

    /**
     * Lint's NewApi check is suppressed here for the removeRule calls below.
     */
    @SuppressLint("NewApi")
    public void updateBarrageView(boolean isLandScape, String enterType) {
        Log.i(TAG, "updateBarrageView start isLandScape = " + isLandScape);
        RelativeLayout.LayoutParams params = (LayoutParams) btnBarrage.getLayoutParams();
        RelativeLayout.LayoutParams titleParams = (LayoutParams) tvVideoName.getLayoutParams();
        // Landscape shows the lock, series, more and clock widgets and frees the danmu button and
        // title from right and centre alignment; portrait puts those rules back and hides the
        // extras.
        if (isLandScape) {
            mediaControlImgLive.setVisibility(View.GONE);
            if(mVideoType.equals("live")) {
                mediaControlImgLandLive.setVisibility(View.VISIBLE);
            }else{
                mediaControlImgLandLive.setVisibility(View.GONE);
            }
            ivScreenlock.setVisibility(View.VISIBLE);
            ivZoomin.setImageResource(R.drawable.img_zoom_in);
            btnSeries.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            // The clock is a one-off snapshot in 12-hour form; it is only refreshed here and when
            // updateControlBar shows the bars in landscape.
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.CHINA);
            tvTime.setText(sdf.format(System.currentTimeMillis()));
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            titleParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        }else{
            mediaControlImgLandLive.setVisibility(View.GONE);
            if(mVideoType.equals("live")) {
                mediaControlImgLive.setVisibility(View.VISIBLE);
            }else{
                mediaControlImgLive.setVisibility(View.GONE);
            }
            ivScreenlock.setVisibility(View.GONE);
            ivZoomin.setImageResource(R.drawable.img_zoom_out);
            btnSeries.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        btnBarrage.setLayoutParams(params);
        tvVideoName.setLayoutParams(titleParams);
        Log.i(TAG, "updateBarrageView end isLandScape = " + isLandScape);
        // The video view's size changes with orientation, so it is measured again after the next
        // layout pass.
        updateScreenSize();
    }

    /**
     * 获取当前videoView的宽高
     */
    public void updateScreenSize() {
        ViewTreeObserver viewObserver = mVideoView.getViewTreeObserver();
        // A one-shot listener that removes itself on the first layout callback; until it fires,
        // the width and height used by onScroll stay 0 or hold the old orientation's values.
        viewObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mVideoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mediaplayerWidth = mVideoView.getWidth();
                mediaplayerHeight = mVideoView.getHeight();
            }
        });
    }

    /**
     * 更新控制栏的显示状态
     */
    public void updateControlBar(boolean show) {
        // The show branch acts only while the top bar or the lock icon is GONE; in portrait the
        // lock icon is always GONE, so each show call passes and queues another five-second hide.
        controlShow = show;
        Log.i(TAG, "updateControlBar start show = " + show);
        if(show){
            if (mTopView.getVisibility() == GONE || ivScreenlock.getVisibility() == GONE) {
                // While locked, the bars stay hidden and only the lock icon appears, and only in
                // landscape.
                if(!lockScreen) {
                    mTopViewAll.setBackgroundResource(R.drawable.media_control_top_bg);
                    ivBack.setVisibility(VISIBLE);
                    mTopView.setVisibility(VISIBLE);
                    mBottomView.setVisibility(VISIBLE);
                }
                Configuration cf = mActivity.getResources().getConfiguration();
                if (cf.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ivScreenlock.setVisibility(GONE);
                }else{
                    ivScreenlock.setVisibility(VISIBLE);
                    SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.CHINA);
                    tvTime.setText(sdf.format(System.currentTimeMillis()));
                }
                Message msg = new Message();
                msg.what = MEDIA_CONTROL_SHOW;
                mHandler.sendMessageDelayed(msg, 5000);
            }
        } else {
            mTopViewAll.setBackground(null);
            // The back icon becomes INVISIBLE rather than GONE, so it keeps its space in the
            // layout.
            ivBack.setVisibility(INVISIBLE);
            mTopView.setVisibility(GONE);
            mBottomView.setVisibility(GONE);
            ivScreenlock.setVisibility(GONE);
        }
        Log.i(TAG, "updateControlBar end show = " + show);
    }

    /**
     * 初始化GestureControl及其他相关配置方法
     */
    private void initGestureControl() {
        this.gestureDetector = new GestureDetector(mActivity, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each press re-arms mode selection and starts the seek target from the current
                // position in seconds, e.g. 75400 ms gives 75.
                firstScroll = true;
                startMoveTime = mCurTime / 1000;
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Log.d(TAG, "GestureDetector onScroll");
                // While locked, swipes change nothing, but the bars still toggle on touch-up in
                // onTouch.
                if(isLockScreen()){
                    return false;
                }
                float mOldX = e1.getX();
                float mOldY = e1.getY();
                int rawY = (int) e2.getY();
                // Only the first scroll of a touch chooses the mode. A horizontal-leaning move
                // means seek, except on live streams; a vertical move means volume in the right
                // two fifths, brightness in the left two fifths, and nothing in the middle. With
                // width 1000, x above 600 is volume and x below 400 is brightness.
                if (firstScroll) {// 防止一次滑动多次判断问题
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        if(!mVideoType.equals("live")) {
                            showGestureControlDialog();
                            GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
                            gestureTipText.setVisibility(View.VISIBLE);
                            gestureTipProgress.setVisibility(View.GONE);
                        }
                    } else {
                        // The dialog opens even for a vertical swipe in the middle fifth, where no
                        // mode is set and it shows no tip.
                        showGestureControlDialog();
                        if (mOldX > mediaplayerWidth * 3.0 / 5) {// 右边滑动
                            GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
                            gestureTipText.setVisibility(View.GONE);
                            gestureTipProgress.setVisibility(View.VISIBLE);
                        } else if (mOldX < mediaplayerWidth * 2.0 / 5) {// 左边滑动
                            GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;
                            gestureTipText.setVisibility(View.GONE);
                            gestureTipProgress.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理音量进度，直到离开屏幕执行下一次操作
                if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
                    if(!mVideoType.equals("live")) {
                        if (Math.abs(distanceX) > Math.abs(distanceY)) {// 防止一次滑动多次判断问题
                            // GestureDetector reports distance as previous minus current position,
                            // so a positive distanceX means the finger moved left, which rewinds.
                            // Each qualifying event moves the target by one second at most.
                            if (distanceX >= DensityUtil.dip2px(mActivity, STEP_PROGRESS)) {// 快退，滑动超过一个步长才跳转，以防过于敏感
                                gestureTipImg.setImageResource(R.drawable.img_gesture_progress_minus);
                                startMoveTime = startMoveTime - 1;
                            } else if (distanceX <= -DensityUtil.dip2px(mActivity, STEP_PROGRESS)) {// 快进
                                gestureTipImg.setImageResource(R.drawable.img_gesture_progress_add);
                                startMoveTime = startMoveTime + 1;
                            }
                            // Clamp to 0..duration in seconds; with mDuration 125500, a target of
                            // 126 fails 126000 <= 125500 and becomes 125.
                            if (startMoveTime < 0) {
                                startMoveTime = 0;
                            }
                            if (startMoveTime * 1000 > mDuration) {
                                startMoveTime = mDuration / 1000;
                            }
                            gestureTipText.setText(VideoUtils.getAudioTime(startMoveTime)
                                    + " / " + VideoUtils.getAudioTime(mDuration / 1000));
                        }
                    }
                } else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
                    // When casting, volume is on a 0–100 scale kept by the fragment; locally it
                    // uses the music stream's own range.
                    if (isCastScreenState) {
                        currentVolume = mFragment.mTvVolume;
                        maxVolume = 100;
                    }else{
                        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    }
                    if (Math.abs(distanceY) > Math.abs(distanceX)) {// 防止一次滑动多次判断问题
                        // Positive distanceY means the finger moved up, which raises the volume by
                        // one step per qualifying event, capped at maxVolume or floored at 0.
                        if (distanceY >= DensityUtil.dip2px(mActivity, STEP_VOLUME)) {// 音量调大,注意横屏时的坐标体系,尽管左上角是原点，但横向向上滑动时distanceY为正
                            if (currentVolume < maxVolume) {
                                currentVolume++;
                            }
                            gestureTipImg.setImageResource(R.drawable.img_gesture_volume);
                        } else if (distanceY <= -DensityUtil.dip2px(mActivity, STEP_VOLUME)) {// 音量调小
                            if (currentVolume > 0) {
                                currentVolume--;
                                gestureTipImg.setImageResource(R.drawable.img_gesture_volume);
                            } else {
                                gestureTipImg.setImageResource(R.drawable.img_gesture_volume_0);
                            }
                        }
                        // Integer percent for the tip bar; volume 7 of 15 gives 700/15 = 46.
                        int percentage = (currentVolume * 100) / maxVolume;
                        gestureTipProgress.setProgress(percentage);
                        if(isCastScreenState){
                            // The new cast volume is sent, and stored in the fragment, only when
                            // the current device has a non-empty uuid; otherwise the change is
                            // dropped.
                            if(mFragment.mCurDlna != null && !TextUtils.isEmpty(mFragment.mCurDlna.getUuid())){
                                HttpStatisticsNative.getInstance().doAction(mFragment.mCurDlna.getUuid(), HttpStatisticsNative.ActionType.SetVolume.getValue(),
                                        currentVolume + "");
                                mFragment.mTvVolume = currentVolume;
                            }
                        }else {
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                        }
                    }
                } else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {
                    gestureTipImg.setImageResource(R.drawable.img_gesture_bright);
                    // The current window brightness is read each event, so every scroll adds to
                    // the last result; a value at or below 0, such as the window's -1 "follow
                    // system" default, starts from 0.5.
                    mBrightness = mActivity.getWindow().getAttributes().screenBrightness;
                    if (mBrightness <= 0.00f) {// 有些手机第一次取到的亮度可能是负数
                        mBrightness = 0.50f;
                    }
                    if (mBrightness < 0.01f) {
                        mBrightness = 0.01f;
                    }
                    WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
                    // The offset grows with the distance from the press point, not from the
                    // previous event; height 600 and a finger 300 px above the start add
                    // 300/600/30 ≈ 0.017 on this event.
                    attributes.screenBrightness = mBrightness + (mOldY - rawY) / mediaplayerHeight / 30;
                    // Kept within 0.01..1.0 so the screen never goes fully dark.
                    if (attributes.screenBrightness > 1.0f) {
                        attributes.screenBrightness = 1.0f;
                    } else if (attributes.screenBrightness < 0.01f) {
                        attributes.screenBrightness = 0.01f;
                    }
                    mActivity.getWindow().setAttributes(attributes);
                    gestureTipProgress.setProgress((int) (attributes.screenBrightness * 100));
                    // Exposed through isUpdateBrightness so other code can see that this window's
                    // brightness was changed.
                    updateBrightness = true;
                }
                // Later scroll events in this touch keep the chosen mode until onTouch resets
                // GESTURE_FLAG on release.
                firstScroll = false;// 第一次scroll执行完成，修改标志
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        // Long press is enabled on the detector, but onLongPress does nothing.
        this.setLongClickable(true);
        gestureDetector.setIsLongpressEnabled(true);
        // 获取系统最大音量
        audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Initial levels; the volume branch of onScroll reads both again on every event.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 获取当前值
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Measures the video view once here so the swipe zones have a width before the first
        // rotation.
        updateScreenSize();
    }

    /**
     * 显示手势调节器
     */
    private void showGestureControlDialog() {
        // The dialog and its tip views are built once and reused; gestureTipText, gestureTipImg
        // and gestureTipProgress exist only after this first call, which onScroll makes before
        // touching them.
        if(mGestureControlDialog == null) {
           LayoutInflater inflater = LayoutInflater.from(mContext);
           View gestureView = inflater.inflate(R.layout.popupwindow_castscreen_loading, null);
           gestureTipImg = (ImageView) gestureView.findViewById(R.id.popupwindow_loading_iv);
           gestureTipImg.setBackgroundDrawable(null);
           gestureTipText = (TextView) gestureView.findViewById(R.id.popupwindow_loading_tv);
           gestureTipProgress = (ProgressBar) gestureView.findViewById(R.id.popupwindow_progress);
           AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.alertdialog_loading);
           mGestureControlDialog = builder.create();
           mGestureControlDialog.setCancelable(true);
           // The dialog is shown before its window content is replaced with the tip view.
           mGestureControlDialog.show();
           mGestureControlDialog.getWindow().setContentView(gestureView);
       }else {
           mGestureControlDialog.show();
       }
    }

    public void onPrepared() {
        ivPlay.setImageResource(R.drawable.ic_playing_white);
        // Duration arrives in milliseconds while the seek bar runs in seconds; 125500 ms gives a
        // max of 125.
        mDuration = mVideoView.getDuration();
        seekBar.setMax(mDuration / 1000);
        // The text setters apply the live-stream rule, so a live stream shows zero for both times.
        setTvCurTime();
        setTotalTime();
    }

    public void startPlay(String videoName) {
        tvVideoName.setText(videoName);
        // Seek-bar dragging is blocked for live streams, matching the live checks in the swipe
        // handling.
        if(mVideoType.equals("live")){
            seekBar.setEnabled(false);
        }else{
            seekBar.setEnabled(true);
        }
    }

    public void startPlay() {
        ivPlay.setImageResource(R.drawable.ic_playing_white);
    }

    public void stopPlay() {
        ivPlay.setImageResource(R.drawable.ic_pause_white);
    }

    public void setSeekBar(){
        // The secondary bar shows buffered length in seconds; 40% of 125500 ms is 0.4 × 125500 /
        // 1000 = 50.2, cut to 50.
        seekBar.setProgress(mCurTime / 1000);
        seekBar.setSecondaryProgress((int)(mVideoView.getBufferPercentage() / 100f * mDuration / 1000f));
    }

    public void updateCurTime(){
        // Only queues the refresh, so the seek-bar listener can call this from inside its own
        // callback.
        Message msg = new Message();
        msg.what = UPDATE_CURTIME;
        mHandler.sendMessage(msg);
    }

    /**
     * type is a View visibility constant; the fragment's danmu state changes only when the
     * button's visibility changes. A negative zhiboVisibility leaves both live badges untouched.
     */
    public void setDanMuBtnVisible(int type, int zhiboVisibility){
        if(btnBarrage.getVisibility() != type) {
            btnBarrage.setVisibility(type);
            if (type == View.VISIBLE) {
                mFragment.setDanMuVisible(true);
            } else {
                mFragment.setDanMuVisible(false);
            }
        }
        if(zhiboVisibility >= 0){
            Configuration cf = mActivity.getResources().getConfiguration();
            int orientation = cf.orientation;
            if (mActivity != null) {
                // INVISIBLE is treated as GONE, and only the badge for the current orientation
                // gets the value; the other is hidden.
                if(zhiboVisibility == INVISIBLE){
                    zhiboVisibility = GONE;
                }
                if(orientation == Configuration.ORIENTATION_PORTRAIT){
                    mediaControlImgLandLive.setVisibility(View.GONE);
                    mediaControlImgLive.setVisibility(zhiboVisibility);
                }else if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    mediaControlImgLive.setVisibility(View.GONE);
                    mediaControlImgLandLive.setVisibility(zhiboVisibility);
                }
            }
        }
    }

    public void setDurationTime() {
        // Moves the current time to the end, e.g. when playback finishes; the text and seek bar
        // change only when their setters run.
        mCurTime = mDuration;
    }

    public void setTopBottomVisibility(int visible) {
        // Sets both bars directly, without touching controlShow, the auto-hide timer, the lock
        // icon or the back icon.
        mTopView.setVisibility(visible);
        mBottomView.setVisibility(visible);
    }
}
