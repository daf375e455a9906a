/*
 * Shows a video detail screen: a media player on top and, below it, a tab area that swaps between
 * a detail pane, a square chat and a private chat. start builds the launch intent and logs a
 * statistics event. onCreate reads the PlayData from the extras and asks PlayDetailPresenter for
 * details; its onSuccess reshapes the episode list and then builds the four fragments through
 * initView. The fragments call back through UpdateMoviePosCallBack to move play positions between
 * player and detail pane, to change the danmu buttons, and to reload the whole screen with new
 * data, which reruns initData on the same activity. Orientation changes switch between a
 * full-screen player and the split layout, a gravity-sensor listener hands orientation back to the
 * user's setting, and EventBus messages on the main thread rebuild the private chat or show an
 * invitation dialog.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.msg.xmpp.Message;
import com.zalritix.videoplus.client.BaseActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.play.MediaData;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.contract.play.PlayDetailContract;
import com.zalritix.videoplus.client.core.dbservice.TvSerialService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.play.PlayDetailPresenter;
import com.zalritix.videoplus.client.core.view.load.LoginActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.message.XmppMsgHandleUtils;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.ChatUtils;
import com.zalritix.videoplus.client.utils.DanMuUtil;
import com.zalritix.videoplus.client.utils.LoadingDailog;
import com.zalritix.videoplus.client.utils.LogCat;
import com.zalritix.videoplus.client.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

public class PlayDetailActivity extends BaseActivity implements PlayDetailContract.View
        , UpdateMoviePosCallBack, SensorEventListener {

    /**
     * Bundle keys written by start and read back in initData; initView also passes the two nav
     * keys on in every fragment's arguments.
     */
    private static final String FIRST_NAV = "first_nav";
    private static final String SEC_NAV = "sec_nav";
    private static final String PROGRAM_NAME = "program_name";

    private final String TAG = "PlayDetailActivity";
    /**
     * Filled by ButterKnife.bind in onCreate; rlMedia holds the player fragment and flDetail holds
     * whichever tab fragment is shown.
     */
    @BindView(R.id.fl_detail)			    FrameLayout         flDetail;
    @BindView(R.id.rl_media)                RelativeLayout      rlMedia;
    @BindView(R.id.rb_detail)				RadioButton         rbDetail;
    @BindView(R.id.rb_ground)				RadioButton         rbGround;
    @BindView(R.id.rb_person)				RadioButton         rbPerson;
    @BindView(R.id.rg_movie_detail)			RadioGroup          rgMovieDetail;
    @BindView(R.id.rl_square_keyboard)      RelativeLayout      rlSquareKeyboard;
    @BindView(R.id.rl_private_keyboard)     RelativeLayout      rlPrivateKeyboard;
    @BindView(R.id.video_operate_layout)    RelativeLayout      videoOperateLayout;
    /**媒体信息详情**/
    private MediaData   mMediaData;
    private String      mVideoType;
    private PlayDetailPresenter mPresenter;
    private MediaDetailFragment mediaDetailFragment;
    private MediaFragment       mediaFragment;
    private ChatSquareFragment  chatSquareFragment;
    private ChatPrivateFragment chatPrivateFragment;
    /**
     * The fragment now shown in flDetail; switchFragment hides it before showing the next one, and
     * initData sets it to null on reload so that a removed fragment is not hidden.
     */
    private Fragment            mCurrentFragment = new Fragment();
    private AudioManager mAudioManager;
    private PowerManager.WakeLock mWakeLock; // 屏幕长亮时为了省电只亮屏幕

    /**
     * Set in onDestroy and checked by initView, so a presenter reply that arrives after
     * destruction builds no fragments.
     */
    private boolean hasDestroyed = false;
    private LoadingDailog           mLoadingDialog;
    private PlayData    mPlayData;
    /**
     * Visibility of the private and square input bars, saved when turning to landscape and
     * restored on the next portrait change; before any landscape turn the restore sets GONE.
     */
    private int         input_pri = View.GONE;
    private int         input_squ = View.GONE;

    private String programName; // 节目name
    /**
     * Private chat room id from PlayData; a non-empty value makes initView open the private chat
     * tab first.
     */
    private String roomId;
    /**
     * Stays empty until initData finds a PlayData, and is then overwritten with the bundle's
     * "epgName" value, which is null when that key is absent.
     */
    private String epgName = "";
    private String sec_nav;
    private String first_nav;
    private SensorManager sensorManager;

    /**
     * Writes the nav values and program name into the caller's bundle, so that bundle is changed
     * in place, and starts this activity with it. Launches whose first_nav is "消息推送" get a flag:
     * FLAG_ACTIVITY_NEW_TASK for the secondary nav "约片一起看", otherwise FLAG_ACTIVITY_CLEAR_TOP,
     * which removes activities above an existing instance of this screen.
     */
    public static void start(Context context, Bundle bundle, final String first_nav,
                             final String sec_nav, final String program_name) {
        Intent intentPD = new Intent(context, PlayDetailActivity.class);
        bundle.putString(FIRST_NAV, first_nav);
        bundle.putString(SEC_NAV, sec_nav);
        bundle.putString(PROGRAM_NAME, program_name);
        intentPD.putExtras(bundle);
        // first_nav must be non-null because equals is called on it; sec_nav is read only when
        // first_nav matches here.
        if (first_nav.equals("消息推送")) {
            if (sec_nav.equals("约片一起看")) {
                intentPD.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intentPD.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        context.startActivity(intentPD);
        // The statistics event is sent after startActivity; the "有料" nav is logged under the
        // separate event id "U_ShortToLong", and every other nav under the default event.
        if (first_nav.equals("有料")) {
            StatisticsUtil.onEnvent("U_ShortToLong", context, 0, first_nav, sec_nav, program_name);
        } else {
            StatisticsUtil.onEnvent(context, 0, first_nav, sec_nav, program_name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Log.i(TAG, "onCreate");
        // Keeps the screen on for as long as this window is shown, apart from the wake lock that
        // onResume takes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created here but not acquired; onResume acquires it, and onPause and onDestroy release
        // it.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MediaFragment");
        // Only fetched here; the gravity listener is registered later, in onConfigurationChanged.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // A first entry, so initData reads its bundle from the launch intent.
        initData(null , false);
    }

    /**
     * Loads the screen's data from one of two sources: on first entry (isRecommend false) from the
     * launch intent extras, and on a reload (isRecommend true) from outState, after removing every
     * existing fragment. A non-cancelable loading dialog goes up first and is closed by onSuccess
     * or onFailure. With a PlayData present the presenter is asked for details; without one, a
     * dialog offers to close the screen.
     */
    private void initData(Bundle outState, boolean isRecommend) {
        mPresenter = new PlayDetailPresenter(this);
        mLoadingDialog = new LoadingDailog(this);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.showLoading(R.string.loading);
        Bundle bundle;
        if (isRecommend) {
            bundle = outState;
            // Cleared so that the next switchFragment does not try to hide a fragment this
            // transaction removes.
            mCurrentFragment = null;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (mediaFragment != null) {
                transaction.remove(mediaFragment);
                mediaFragment = null;
            }
            if (mediaDetailFragment != null) {
                transaction.remove(mediaDetailFragment);
                mediaDetailFragment = null;
            }
            if (chatSquareFragment !=null ) {
                transaction.remove(chatSquareFragment);
                chatSquareFragment = null;
            }
            if (chatPrivateFragment != null) {
                transaction.remove(chatPrivateFragment);
                chatPrivateFragment = null;
            }
            // One transaction removes all four fragments; commitAllowingStateLoss lets it run even
            // after the activity state is saved, and the removal is then lost if that state is
            // restored.
            transaction.commitAllowingStateLoss();
        } else {
            Intent intent = getIntent();
            bundle = intent.getExtras();
        }
        // A missing "PlayData" entry leaves mPlayData null and takes the dialog branch below.
        mPlayData = (PlayData) bundle.getSerializable("PlayData");
        if (mPlayData != null) {
            epgName = bundle.getString("epgName");
            Log.i(TAG, "PlayDetailActivity PlayData = " + mPlayData.toString());
            if (isRecommend) {// 重载页面
                // A reload takes the program name from the new PlayData and keeps first_nav and
                // sec_nav from the first entry.
                programName = mPlayData.getProgramName();
            } else { // 进入页面
                programName = bundle.getString(PROGRAM_NAME);
                sec_nav = bundle.getString(SEC_NAV);
                first_nav = bundle.getString(FIRST_NAV);
            }
            roomId = mPlayData.getRoomId(); // 聊天房间号
            mVideoType = mPlayData.getVideoType();
            Log.i(TAG, "PlayDetailActivity roomId = " + mPlayData.getRoomId());
            Log.i(TAG, "PlayDetailActivity mVideoType = " + mPlayData.getVideoType());
            // Answered through onSuccess or onFailure, which this activity implements for the view
            // contract.
            mPresenter.getDetailData(mPlayData);
        } else {
            showNoDataDialog(R.string.mediaplayer_get_data_error);
        }
    }

    /**加载视频播放页面**/
    private void initView() {
        // Stops a presenter reply that arrives after finish or onDestroy from building fragments
        // for a screen that is going away.
        if (isFinishing() || hasDestroyed) {
            Log.d(TAG, "activity == null");
        } else {
            // All four fragments get this same argument bundle, holding the PlayData (with the
            // MediaData from onSuccess attached), the epg name and both nav values.
            Bundle args = new Bundle();
            args.putSerializable("PlayData", mPlayData);
            args.putString("epgName", epgName);
            args.putString(FIRST_NAV, first_nav);
            args.putString(SEC_NAV, sec_nav);
            mediaFragment = new MediaFragment();
            mediaFragment.setArguments(args);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // The player takes the top container with replace, so a reload leaves a single player
            // there.
            transaction.replace(R.id.rl_media, mediaFragment).commitAllowingStateLoss();
            mediaDetailFragment = new MediaDetailFragment();
            mediaDetailFragment.setArguments(args);
            chatSquareFragment = new ChatSquareFragment();
            chatSquareFragment.setArguments(args);
            chatPrivateFragment = new ChatPrivateFragment();
            chatPrivateFragment.setArguments(args);
            // Only the detail or the private chat fragment is added here; the square chat fragment
            // is added on its first tab click through switchFragment.
            if (TextUtils.isEmpty(roomId)) {
                switchFragment(mediaDetailFragment);
            } else { // 定向开聊
                switchFragment( chatPrivateFragment);
                rbPerson.setChecked(true);
            }
            // The configuration callback fires only on a later rotation, so a screen opened in
            // landscape needs the full-screen layout applied here.
            Configuration newConfig = getResources().getConfiguration();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setLandDisplay();
            }
        }
    }

    /**添加Fragment**/
    private void switchFragment(Fragment newFragment) {
        // Shows newFragment in flDetail and hides the previous one, so only one tab fragment is
        // visible at a time. A fragment already added is shown again with its state kept;
        // otherwise it is added. A null fragment, as when a tab is tapped before onSuccess has
        // built the fragments, only shows a toast.
        if (newFragment == null) {
            showToast(R.string.fragment_error);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            LogCat.i("newFragment isAdded=" + newFragment.isAdded());
            if (mCurrentFragment != null) {
                transaction.hide( mCurrentFragment );
            }
            if (newFragment.isAdded()) {
                transaction.show(newFragment).commitAllowingStateLoss();
            } else {
                transaction.add(R.id.fl_detail, newFragment).commitAllowingStateLoss();
            }
            // Recorded even though the commit is only queued, so the next call hides this
            // fragment.
            mCurrentFragment = newFragment;
        }
    }
    /**
     * 单机事件处理
     * @param view
     */
    @OnClick({R.id.rb_detail, R.id.rb_ground, R.id.rb_person})
    public void onClick(View view) {
        // Handles the three tab buttons. Both chat tabs are closed to anonymous users: they get
        // the login screen and the checked button goes back to the detail tab, while the shown
        // fragment is not switched. The square tab shows its input bar and hides the private one;
        // the private tab hides only the square bar.
        switch (view.getId()) {
        case R.id.rb_detail:
            switchFragment(mediaDetailFragment);
            rlSquareKeyboard.setVisibility(View.GONE);
            rlPrivateKeyboard.setVisibility(View.GONE);
            break;
        case R.id.rb_ground:
            // A null user counts as not anonymous and may open the chat.
            UserInfoBean mUser = UserService.getInstance().getUser();
            if (mUser != null && mUser.getIsAnony()) {
                startActivity(new Intent(this, LoginActivity.class));
                rbDetail.setChecked(true);
            } else {
                switchFragment( chatSquareFragment);
                rlSquareKeyboard.setVisibility(View.VISIBLE);
                rlPrivateKeyboard.setVisibility(View.GONE);
            }
            break;
        case R.id.rb_person:
            UserInfoBean mUser1 = UserService.getInstance().getUser();
            if (mUser1 != null && mUser1.getIsAnony()) {
                startActivity(new Intent(this, LoginActivity.class));
                rbDetail.setChecked(true);
            } else {
                switchFragment(chatPrivateFragment);
                rlSquareKeyboard.setVisibility(View.GONE);
            }
            break;
        }
    }

    /**
     * Returns the larger of the first and last sources' set numbers, or 0 for a null or empty
     * list; middle entries are not read. Example: set numbers "1", "7", "3" give max(1, 3) = 3.
     */
    private int getSourceNum(List<MediaData.SourcesBean> list) {
        int num = 0;
        if (list != null && list.size() > 0) {
            num = parseSetNumber(list.get(0).getSetNumber());
            int i = parseSetNumber(list.get(list.size() - 1).getSetNumber());
            num = num > i ? num : i;
        }
        return num;
    }

    /**
     * Null or empty gives 0; any other text must be an integer, or parseInt throws
     * NumberFormatException.
     */
    private int parseSetNumber(String setNumber) {
        return TextUtils.isEmpty(setNumber) ? 0 : Integer.parseInt(setNumber);
    }

    /**
     * Receives the detail data, reshapes the source list for series content, attaches the result
     * to mPlayData, and only then builds the fragments through initView, so every fragment sees
     * the reshaped list.
     */
    @Override
    public void onSuccess(MediaData mediaData) {
        mMediaData = mediaData;
        // Series are type code "11" or "series". For them horShow starts false and turns true when
        // there are two or more sources and any has an empty or "0" set number; all other types
        // always get horShow true.
        if ("11".equals(mMediaData.getTypeCode())
                || "series".equals(mMediaData.getTypeCode())) {
            mMediaData.setHorShow(false);
            List<MediaData.SourcesBean> list =  mMediaData.getSources();
            // Ids of the sources already watched for this media id, used below to flag each
            // source.
            Set<String> watchedList = TvSerialService.getInstance().getTvSerialStringSet(mMediaData.getId());
            if (list.size() == 0) { // 没数据
                showNoDataDialog(R.string.mediaplayer_get_data_error);
                return;
            } else if (list.size() > 1){
                for (MediaData.SourcesBean cg : list) {
                    String s = cg.getSetNumber();
                    if (TextUtils.isEmpty(s) || TextUtils.equals("0", s)) {
                        mMediaData.setHorShow(true);
                        break;
                    }
                }
            }
            int num = getSourceNum(list);
            // When there are no more sources than num, the list is rebuilt as num slots indexed by
            // episode. Example: set numbers "1", "2", "5" give num 5. Five placeholder sources
            // numbered 1 to 5 are made, the real ones go into slots 1, 2 and 5, and slots 3 and 4
            // keep placeholders carrying only a set number. Each real set number must be at most
            // num for listTmp.set, and sources numbered 0 or empty are dropped.
            if (list.size() <= num) {
                List<MediaData.SourcesBean> listTmp = new ArrayList<>();
                for (int i = 0; i < num; i++) {
                    MediaData.SourcesBean sb = new MediaData.SourcesBean();
                    sb.setSetNumber(""+(i+1));
                    listTmp.add(sb);
                }
                for (int i = 0; i < list.size(); i++) {
                    // An empty set number counts as 0; any other must parse as an int here, or
                    // parseInt throws and the rest of onSuccess is skipped.
                    int set = parseSetNumber(list.get(i).getSetNumber());
                    MediaData.SourcesBean cg = list.get(i);
                    // Watched flags go on the real sources only; placeholders keep the SourcesBean
                    // default.
                    if (watchedList != null && !TextUtils.isEmpty(cg.getId()) && watchedList.contains(cg.getId())) {
                        cg.setWatched(true);
                    } else {
                        cg.setWatched(false);
                    }
                    if (set > 0) {
                        listTmp.set(set - 1, cg);
                    }
                }

                // A "desc" play sort, in any letter case, reverses the slots so that the highest
                // episode comes first.
                if ("desc".equalsIgnoreCase(mMediaData.getPlaySort())) {
                    Collections.reverse(listTmp);
                }
                mMediaData.setSources(listTmp);
            } else if(list.size() > num && TextUtils.equals(list.get(0).getSetNumber(), list.get(list.size()-1).getSetNumber())){
                List<MediaData.SourcesBean> listTmp = new ArrayList<>();
                listTmp.add(list.get(list.size()-1));
                mMediaData.setSources(listTmp);
            }
        } else {
            mMediaData.setHorShow(true);
        }
        mPlayData.setMediaData(mMediaData);
        // The first source's channel uuid goes into mPlayData only when non-empty. The catch
        // covers a null or empty source list; uuid then stays empty and mPlayData keeps its
        // previous uuid.
        String uuid = "";
        try {
            uuid = mMediaData.getSources().get(0).getChannelUuid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(uuid)) {
            mPlayData.setUuid(uuid); // 赋值
        }
        dismissLoading();
        // Taken from the detail reply, replacing the value read from PlayData; showExitChatDialog
        // compares it with "live".
        mVideoType = mMediaData.getVideoType();
        initView();
    }

    /**
     * Any failure closes the loading dialog and offers the close-screen dialog; the fail text is
     * not shown.
     */
    @Override
    public void onFailure(String fail) {
        dismissLoading();
        showNoDataDialog(R.string.mediaplayer_get_data_error);
    }

    /**
     * Called through UpdateMoviePosCallBack to make the player play the source at curPosition; it
     * does nothing before initView has built the player.
     */
    @Override
    public void updateMovieStatus(int curPosition) {
        Log.i(TAG, "updatePlayCurPos curPosition="+curPosition);
        if (mediaFragment != null) {
            mediaFragment.playVideoWithPos(curPosition);
        }
    }

    /**
     * Passes the play position on to the detail pane; the isAdded test skips the call while that
     * fragment is not attached, as when the screen opened on the private chat.
     */
    @Override
    public void updateDetailStatus(int curPosition) {
        if (mediaDetailFragment != null && mediaDetailFragment.isAdded()) {
            mediaDetailFragment.updatePlayCurPosition(curPosition);
        }
    }

    @Override
    public void updatePosition(boolean show) {
        if (show) {
            rbGround.setVisibility(View.GONE);
        } else {
            rbGround.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the danmu buttons for the source at mCurPosition: a "live" source shows both, a private
     * chat with members shows only the first, and any other case makes the first invisible and
     * hides the second. The square tab button is hidden in every branch. mCurPosition must be a
     * valid index whenever the list is non-empty, since list.get runs before the null test.
     */
    @Override
    public void updatePlay(int mCurPosition) {
        if (mediaFragment != null) {
            if (mMediaData != null) {
                List<MediaData.SourcesBean> list = mMediaData.getSources();
                if (list != null && list.size() > 0 && list.get(mCurPosition) != null
                        && TextUtils.equals(list.get(mCurPosition).getMediaType(), "live")) { // 直播
                    rbGround.setVisibility(View.GONE);
                    mediaFragment.setDanmuBtnVisible(View.VISIBLE, View.VISIBLE);
                    return;
                } else if (chatPrivateFragment != null && chatPrivateFragment.getMemberCount() > 0) { // 定向开聊
                    rbGround.setVisibility(View.GONE);
                    mediaFragment.setDanmuBtnVisible(View.VISIBLE, View.GONE);
                    return;
                }
            }
            rbGround.setVisibility(View.GONE);
            mediaFragment.setDanmuBtnVisible(View.INVISIBLE, View.GONE);
        }
    }

    /**
     * A reload while people are in the private chat first asks to leave it; if the user agrees,
     * showExitChatDialog reruns initData with the same bundle.
     */
    @Override
    public void reloadCurrActivity(Bundle bundle) {
        if (chatPrivateFragment != null && chatPrivateFragment.getMemberCount() > 0 ) {
            showExitChatDialog(true, bundle);
        } else {
            initData(bundle, true);
        }
    }

    /**全屏**/
    private void setLandDisplay() {
        // Full-screen player: sets the window's FLAG_FULLSCREEN bit, hides the tabs, the tab area
        // and the operation bar, and stretches rlMedia over its whole parent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        rgMovieDetail.setVisibility(View.GONE);
        flDetail.setVisibility(View.GONE);
        videoOperateLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlMedia.setLayoutParams(params);
    }
    /**非全屏**/
    private void setPortDisplay() {
        // Reverses setLandDisplay: a mask clears only the FLAG_FULLSCREEN bit, so other window
        // flags stay set; the three areas are shown again and the player gets the fixed dimen_260
        // height.
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        rgMovieDetail.setVisibility(View.VISIBLE);
        flDetail.setVisibility(View.VISIBLE);
        videoOperateLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen_260));
        rlMedia.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mediaFragment != null && !mediaFragment.getLockStatus()) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏
                setPortDisplay();
                mediaFragment.updateMediaPlayView(false);
                mediaFragment.updateMediaControl(false);
                rlPrivateKeyboard.setVisibility(input_pri);
                rlSquareKeyboard.setVisibility(input_squ);
            } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
                setLandDisplay();
                mediaFragment.updateMediaPlayView(true);
                mediaFragment.updateMediaControl(true);
                input_pri = rlPrivateKeyboard.getVisibility();
                input_squ = rlSquareKeyboard.getVisibility();

                rlSquareKeyboard.setVisibility(View.GONE);
                rlPrivateKeyboard.setVisibility(View.GONE);
                ChatUtils.hideKeyboard(rlSquareKeyboard);
            }

            if (sensorManager != null) {
                // 1 means auto-rotate is enabled in system settings; the default 0 covers a
                // missing setting.
                int flag = Settings.System.getInt(getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0);
                Log.d(TAG, "系统自动旋转flag:" + flag);
                List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_GRAVITY);
                if (flag == 1 &&(sensors != null && !sensors.isEmpty())) {
                    // The listener stays active until onSensorChanged or onDestroy removes it.
                    sensorManager.registerListener(this, sensors.get(0),
                            SensorManager.SENSOR_DELAY_NORMAL);
                } else {
                    try {
                        sensorManager.unregisterListener(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public void onSensorChanged(SensorEvent event) {
        int flag = Settings.System.getInt(getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        if (flag == 0) {
            try {
                if (sensorManager != null) {
                    sensorManager.unregisterListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, gravity should lie mostly on the x axis, and the margin of 2 ignores
            // diagonal holds. Example: x 9.5 and y 1.0 give 8.5 > 2, which releases; x 5.0 and y
            // 4.0 give 1.0, which waits.
            if (Math.abs(event.values[SensorManager.DATA_X]) > Math
                    .abs(event.values[SensorManager.DATA_Y])) {
                if (Math.abs(Math.abs(event.values[SensorManager.DATA_X])
                                - Math.abs(event.values[SensorManager.DATA_Y])) > 2) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    if (sensorManager != null) {
                        sensorManager.unregisterListener(this);
                    }
                }
            }
        } else { // 竖屏
            // In portrait, the y axis is compared with z using a wider margin of 6, so a phone
            // lying nearly flat does not count. Example: y 9.0 and z 2.0 give 7.0 > 6, which
            // releases; y 7.0 and z 4.0 give 3.0, which waits.
            if (Math.abs(event.values[SensorManager.DATA_Y]) > Math
                    .abs(event.values[SensorManager.DATA_Z])) { // y轴
                if (Math.abs(Math.abs(event.values[SensorManager.DATA_Y])
                        - Math.abs(event.values[SensorManager.DATA_Z])) > 6) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    if (sensorManager != null) {
                        sensorManager.unregisterListener(this);
                    }
                }
            }
        }
    }

    /**
     * Error dialog without a title; the right button finishes the activity, and the left button's
     * listener does nothing.
     */
    private void showNoDataDialog(int tipId) {
        // 显示无数据对话框
        new CustomDialog.Builder(this)
                .setTitle("")
                .setTitleVisibility(false)
                .setContent(tipId)
                .setLeftBtn(false, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setRightBtn(true, R.string.xmpp_msg_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private Subscription subscription;
    /**
     * Removes the old private chat fragment in its own transaction, then adds a fresh one through
     * switchFragment and checks the private tab.
     */
    public void initChatRoom() {
        if (chatPrivateFragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(chatPrivateFragment).commitAllowingStateLoss();
        }
        chatPrivateFragment = new ChatPrivateFragment();
        switchFragment(chatPrivateFragment);
        rbPerson.setChecked(true);
    }

    /**
     * MAIN thread mode delivers events on the UI thread, which the fragment transactions here
     * need; registration runs from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case 1012: // 重建私聊房间
                Log.i("chat", "onEventMain:" + messageEvent.getType());
                initChatRoom();
                break;
            case 1013: // 收到约片消息
                Log.i("chat", "onEventMain:" + messageEvent.getType());
                // For type 1013 the obj must be a Message; any other type makes the cast throw
                // ClassCastException.
                Message message = (Message) messageEvent.getObj();
                if (message != null && chatPrivateFragment != null && mediaFragment != null) {
                    switchFragment(chatPrivateFragment);
                    rbPerson.setChecked(true);
                    // The share bundle comes from the player fragment, which the condition above
                    // requires.
                    Bundle bundle = getShareInfo();
                    // The invitation carries the private chat's current room id if it has one, and
                    // otherwise a room id from ChatUtils.getRoomId.
                    if (TextUtils.isEmpty(chatPrivateFragment.getRoomId())) {
                        String croomId = ChatUtils.getRoomId();
                        bundle.putString("roomId", croomId);
                    } else {
                        bundle.putString("roomId", chatPrivateFragment.getRoomId());
                    }
                    XmppMsgHandleUtils.getIntance().showMovieNotiDialog(this ,message, bundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Leaves the screen, or reloads it when isRecommend is true, after asking for confirmation if
     * the private chat has members. With no members it finishes at once, whatever isRecommend is.
     * Cancel only closes the dialog.
     */
    public void showExitChatDialog(final boolean isRecommend, final Bundle bundle) {
        if (chatPrivateFragment != null && chatPrivateFragment.getMemberCount() > 0) {
            new CustomDialog.Builder(this)
                    .setTitle("")
                    .setTitleVisibility(false)
                    .setContent(R.string.exit_chat_room_dialog_title)
                    .setLeftBtn(true, R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setRightBtn(true, R.string.xmpp_exit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isRecommend) {
                                // For a non-live video the danmu buttons are reset before the
                                // reload rebuilds the screen.
                                if (chatPrivateFragment != null && !mVideoType.equals("live")) {
                                    mediaFragment.setDanmuBtnVisible(View.INVISIBLE, View.GONE);
                                }
                                initData(bundle, true);
                            } else {
                                finish();
                            }
                        }
                    })
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    // 释放设备电源锁
    private void releaseWakeLock() {
        // The isHeld test lets both onPause and onDestroy call this, since releasing a
        // reference-counted lock that is not held throws.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wake lock is taken on every resume and released in onPause and onDestroy.
        if (mWakeLock != null && !mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }

        // With a null listener, focus changes are not reported back; the request result is only
        // logged.
        int result = mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.i(TAG, "requestAudioFocus failed");
        } else {
            Log.i(TAG, "requestAudioFocus success");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Gives up the audio focus requested in onResume.
        mAudioManager.abandonAudioFocus(null);
        releaseWakeLock();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        // Matches the register in onCreate, so no more events reach this activity.
        EventBus.getDefault().unregister(this);
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this);
            } catch (Exception e) {}
        }
        // Lets initView ignore a detail reply that arrives after destruction.
        hasDestroyed = true;
        mPresenter = null;
        mLoadingDialog = null;
        mediaFragment = null;
    }

    @Override
    public void onBackPressed() {
        // Without loaded sources, back simply finishes. With sources, a locked player ignores
        // back; in portrait it asks before leaving the private chat, or finishes; in landscape it
        // forces sensor portrait instead of leaving.
        if (mMediaData != null && mMediaData.getSources() != null && mMediaData.getSources().size() != 0) {
            if (mediaFragment == null) {
                finish();
            }
            if (mediaFragment == null || !mediaFragment.getLockStatus()) {
                Configuration config = getResources().getConfiguration();
                int orientation = config.orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    showExitChatDialog(false, null);
                } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Returns the player's share info, or null before initView has built the player.
     */
    public Bundle getShareInfo() {
        Bundle bundle = null;
        if (mediaFragment != null) {
            bundle = mediaFragment.getShareVideoPlayerInfo();
        }
        return  bundle;
    }

    /**
     * Forwards a danmu text and the master flag to the player through DanMuUtil.
     */
    public void sendDanmu(Boolean isMaster, String words) {
        DanMuUtil.sendDanmu(mediaFragment, isMaster, words);
    }

    public boolean isCast() {
        return mediaFragment.isCastScreenState();
    }

    public static void checkZhibo(boolean iszhibo) {
    }

    public void dismissLoading() {
        // The null test is needed because onDestroy clears mLoadingDialog; only a dialog that is
        // showing gets dismissed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismissLoading();
        }
    }
}
