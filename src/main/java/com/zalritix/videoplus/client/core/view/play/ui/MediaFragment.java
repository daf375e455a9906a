/*
 * Drives in-app playback of one program series on the detail screen. It reads the PlayData
 * argument, picks the starting source and asks MediaFragmentPresenter for a rights check. The URL
 * is resolved only in the rights callbacks (initVideoPathAndName, decrypt, startPlay) and handed
 * to the EMVideoView through playVideo. Once the player is prepared, a repeating seek-update
 * thread mirrors the position into MediaControl and, for unauthorized content, posts trial-limit
 * messages to MediaHandler, which pauses playback and offers a purchase. Position state is shared
 * by many methods: mCurPosition indexes the source list, mCurTime holds milliseconds and
 * mStartTime seconds. Casting to a TV goes through XMPP messages or DLNA native callbacks, whose
 * outcomes arrive as EventBus MessageEvents in onMessage and flip isCastScreenState, while
 * completion advances through the sources in playSort order or falls back to recommendations.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnSeekCompletionListener;
import com.devbrackets.android.exomedia.listener.OnStateChangedListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.devbrackets.android.exomedia.util.TimeFormatUtil;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseActivity;
import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.familytv.DLNADevice;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.order.CreateOrderParams;
import com.zalritix.videoplus.client.core.bean.person.SingleHistoryBean;
import com.zalritix.videoplus.client.core.bean.play.AuthenticBean;
import com.zalritix.videoplus.client.core.bean.play.MediaData;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.play.RecommendResult;
import com.zalritix.videoplus.client.core.bean.screencast.CastPlayBean;
import com.zalritix.videoplus.client.core.bean.screencast.CastResultBean;
import com.zalritix.videoplus.client.core.contract.play.PlayDetailContract;
import com.zalritix.videoplus.client.core.dbservice.TvSerialService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.presenter.play.MediaFragmentPresenter;
import com.zalritix.videoplus.client.core.view.familytv.DLNADeviceAdapter;
import com.zalritix.videoplus.client.core.view.familytv.FamilyActivity;
import com.zalritix.videoplus.client.core.view.familytv.MipcaCaptureManager;
import com.zalritix.videoplus.client.core.view.familytv.RemoteActivity;
import com.zalritix.videoplus.client.core.view.load.LoginActivity;
import com.zalritix.videoplus.client.core.view.order.ui.CreateOrderActivity;
import com.zalritix.videoplus.client.core.view.order.ui.OpenVipActivity;
import com.zalritix.videoplus.client.core.view.play.adapter.ProgramListAdapter;
import com.zalritix.videoplus.client.core.view.play.adapter.RecommendMediaAdapter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.statistics.StatisticsUtils;
import com.zalritix.videoplus.client.statistics.jni.HttpStatisticsNative;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.utils.CastScreenUtil;
import com.zalritix.videoplus.client.utils.CustomThread;
import com.zalritix.videoplus.client.utils.DanMuUtil;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.LoadingDailog;
import com.zalritix.videoplus.client.utils.MathUtil;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.utils.StringUtil;
import com.zalritix.videoplus.client.utils.ToastUtil;
import com.zalritix.videoplus.client.utils.VideoUtils;
import com.zalritix.videoplus.client.widget.CustomDialog;
import com.zalritix.videoplus.client.widget.LineGridView;
import com.zalritix.videoplus.client.widget.RecycleViewDivider;
import com.zalritix.videoplus.client.widget.TipPopupWindow;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * @desc 播放详情fragment
 */
public class MediaFragment extends BaseFragment implements PlayDetailContract.MovieDetailView, PopUpWindowHelper.PopUpClickListener,
        HttpStatisticsNative.DlnaCastScreenCallback {

    private static final String TAG = "MediaFragment";

    /**
     * Message codes for MediaHandler.handleMessage. CANCEL_CHARGE_TIP is posted 30 s after
     * showChargeTip. MOVIE_TRY_FINISH comes from the seek-update thread, onResume and
     * onAuthenticFail. MOVIE_TRY_FINISH_GOON comes only from the seek-update thread.
     * PLAY_RECOMMEND_PROGRAM is posted 30 s after onRecommendSuccess. Codes 5 and 6 have no case
     * in the handler.
     */
    public static final int CANCEL_CHARGE_TIP = 1;
    public static final int MOVIE_TRY_FINISH = 2;
    public static final int MOVIE_TRY_FINISH_GOON = 3;
    public static final int PLAY_RECOMMEND_PROGRAM = 4;
    public static final int UPLOAD_WATCHDATA_PEROID = 5;
    public static final int MOVIE_WATCH_TRY_MINUTES = 6;
    public static final int CASTSCREEN_TIMEOUT = 1000 * 30;

    /**
     * Views bound by ButterKnife in onCreateView; they are null until then, so nothing that
     * touches them may run before the view exists. The rl_network_state overlay is reused for
     * several states (no network, mobile data, casting, trial ended, TV-only content) by toggling
     * which of its child views are visible.
     */
    @BindView(R.id.rl_media_view)
    RelativeLayout rlMediaView;
    @BindView(R.id.video_view)
    EMVideoView mVideoView;
    @BindView(R.id.media_control)
    MediaControl mMediaControl;
    @BindView(R.id.progressbar_video_view)
    ProgressBar mProgressbar;
    @BindView(R.id.video_operate_layout)
    RelativeLayout videoOperateLayout;
    @BindView(R.id.tv_charge_tip)
    TextView tvChargeTip;
    @BindView(R.id.bt_buynow)
    Button btBuynow;
    @BindView(R.id.tv_charge_text)
    TextView tvTryText;
    @BindView(R.id.rl_recommend_for_you)
    RelativeLayout mRecommendView;
    @BindView(R.id.recyclerView_list)
    RecyclerView mRecommendRecycler;
    @BindView(R.id.iv_back_recommend)
    ImageView ivBackRecommend;
    @BindView(R.id.ll_charge_tip)
    LinearLayout llChargeTip;
    @BindView(R.id.rl_network_state)
    RelativeLayout rlNetworkState;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_castscreen)
    ImageView castScreenImg;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.tv_network_4g)
    TextView tvNetwork4g;
    @BindView(R.id.tv_castscreen)
    TextView tvCastscreen;
    @BindView(R.id.bt_castscreen_controll_ykq)
    Button btCastscreenControllYkq;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.iv_tv_play)
    ImageView ivTvPlay;
    @BindView(R.id.tv_only_support_tv)
    TextView tvOnlySupportTv;
    @BindView(R.id.video_dan_mu)
    DanmakuView mDanMu;

    /**
     * Captured in onAttach and used afterwards for system services, dialogs, preferences and
     * activity starts.
     */
    private Context mContext;
    private Activity mActivity;

    /**
     * isPause mirrors the play/pause toggle in playIvClick. isStop is raised by onStop so that the
     * next onPrepared pauses instead of starting, and onPrepared then clears it. resumeMedia marks
     * that the next buffer update must seek back to the saved position.
     */
    private boolean isPause;
    private boolean isStop;
    private boolean resumeMedia = true;
    /**
     * True while the program plays on a TV; the seek thread, seekTo and onResume then leave the
     * local player alone.
     */
    private boolean isCastScreenState = false;
    /**
     * haveAuthentic records that some rights answer has arrived and enables the re-check in
     * onResume. isAuthentic holds the latest answer and decides whether the trial limit and the
     * trial seek clamp apply.
     */
    private boolean haveAuthentic = false;
    private boolean isAuthentic = false;

    /**
     * Gate for the seek-update thread: set after onPrepared and after leaving cast mode, cleared
     * while casting, in stopVideo and in onDestroy, and settable from outside through
     * setChangeFlag.
     */
    public boolean mChangeFlag = false;
    /**
     * Makes startPlay fetch the watch history and start the 5-minute upload timer only on its
     * first run; later runs go straight to playVideo unless on mobile data or offline. onDestroy
     * resets it.
     */
    private boolean timerIsRunning = false;
    /**
     * Allows the 30-second recommendation auto-play; tapping a recommendation or destroying the
     * fragment clears it, so the delayed message does nothing.
     */
    private boolean playRecommend = true;
    private String mVideoPath = "";
    private String mVideoName;
    /**
     * mCurPosition indexes mMediaData.getSources(). mPrePosition is the index whose path
     * initVideoPathAndName resolved last, and the rights callbacks compare the two to decide
     * whether a new path must be loaded.
     */
    private int mCurPosition = 0;
    private int mPrePosition = 0;
    /**
     * mCurTime is a position in milliseconds and mStartTime a start offset in seconds; for a
     * resume at 90 s, mStartTime is 90 and mCurTime 90000. Code moving between them multiplies or
     * divides by 1000.
     */
    private int mCurTime = 0;
    private int mStartTime;
    private String mVideoType;

    /**
     * Wall-clock time in ms at which playVideo last set a URI; saveWatchRecord and both play logs
     * measure viewing time from it.
     */
    private long startPlayTime = 0;
    private String mEnterType;
    private PlayData mPlayData;
    private int pauseCount;
    private long startWatchTime = 0;
    /**
     * Trial limit in ms for unauthorized content. 0 means not yet known, which disables the cutoff
     * in the seek thread until the ready state computes it; playVideoWithPos resets it to 0 for
     * every new program.
     */
    private int trywatchtime = 0;
    /**
     * Kind of history record that saveWatchRecord sends: "begin" when playback starts, "watching"
     * on each 5-minute tick and "end" from onStop.
     */
    private String logType = "begin";
    /**
     * Set by saveWatchRecord and cleared by onPause and onStop; onStop writes its "end" record
     * only while this is false.
     */
    private boolean isSave = false;
    /**
     * Products offered by the last refused rights check. buyVideo uses only the first entry, and
     * every new check clears the list first.
     */
    private List<AuthenticBean.ProductlistEntity> mProductList = new ArrayList<>();
    private MediaData mMediaData;
    private List<RecommendResult.ResultListEntity> mRecommendList = new ArrayList<RecommendResult.ResultListEntity>();
    private boolean isCollected = false;
    private RecommendMediaAdapter mRmAdapter;
    /**
     * One entry per buffering period, in ms from the buffering state to the ready state;
     * updateQuality reports their average together with buffCount.
     */
    private List<Long> buffTimeList = new ArrayList<Long>();
    private long endPlayTime;
    private long currentPlayTime = 0;
    private int buffCount;
    private long startBuffTime;
    private long endBuffTime;
    /**
     * Error text for the QoS report: "No" while playback is fine, empty on mobile data, and a
     * readable message after a URL or network failure.
     */
    private String mError = "No";
    private MediaHandler mHandler;
    private long totalTime;
    /**
     * Device-wide received-bytes counter captured when the view is created; updateQuality
     * subtracts it from the current counter.
     */
    private long startTotalRx = 0;
    private NetStateChangeReceiver receiver;
    private boolean hasEnterAuthentic = false;
    private ConnectivityManager connectivityManager;
    /**
     * Set when stateChangeByNet pauses playback for mobile data, so that a later switch to Wi-Fi
     * or a disconnect knows to hide the mobile-data overlay.
     */
    boolean isMobile = false;
    private UserInfoBean mUser;
    /**
     * The host activity, cast in onAttach; it receives the selected episode index and reloads the
     * screen for a recommendation.
     */
    private UpdateMoviePosCallBack mCallback;
    private ProgramListAdapter mPlAdapter;
    /**
     * popupWindow holds the more-menu. mPopWindow holds whichever of the relation, setting or
     * device popups was opened last, so closing it closes only that one.
     */
    private PopupWindow popupWindow;
    private View relationView;
    private LineGridView mRelationGrid;
    private View settingView;
    private SeekBar brightSeek;
    private PopupWindow mPopWindow;
    private Float mBrightness;
    private RelativeLayout mXmppDeviceLayout;
    private LinearLayout mSearchDlanDeviceLayout;
    private LinearLayout mNoXmppDeviceLayout;
    private LinearLayout mNoDlanDeviceLayout;
    private View tvView;
    private TextView mDefaultDevice;
    private CheckBox mDefaultSelect;
    private RecyclerView mDLANDevices;
    private DLNADeviceAdapter mDeviceAdapter;
    private List<DLNADevice> dlnaDevices = new ArrayList<>();
    /**
     * Static, so DLNA devices found by onDlnaSearch stay cached across fragment instances. Keyed
     * by device uuid, so a repeated announcement replaces the earlier entry instead of adding a
     * duplicate.
     */
    private static Map<String, DLNADevice> dlnaDeviceMap = new HashMap<>();
    private LoadingDailog mCastScreenDialog;
    /**
     * Chosen before castScreen and cleared when cast mode ends; it decides whether
     * sendCastControlMessage speaks XMPP or DLNA and whether a 7005 exit also stops the DLNA
     * timers.
     */
    private CastType mCurCastType;
    public DLNADevice mCurDlna;
    /**
     * Number parsed from the text after "pos: " in a successful DLNA cast reply.
     */
    public int mTvVolume = 0;
    /**
     * Last DLNA action sent, so onDlnaCastControl knows how to read the next reply; that method
     * resets it to null after every reply.
     */
    private HttpStatisticsNative.ActionType mCurActionType;
    private String epgName = "";
    private String firstNav = "";
    private String secondNav = "";
    private MediaFragmentPresenter mPresenter;
    private PopUpWindowHelper mPopUpWindowHelper;
    private boolean isLive = false;
    private MipcaCaptureManager mipcaCaptureManager;
    private int playErrorCount = 0;
    private DanMuUtil mDanMuUtil;
    /**
     * Text of the cast loading tip now shown; the cast timeout uses it to tell a failed cast from
     * a failed exit.
     */
    private String castTip;
    private Subscription subscriptionCast;
    /**
     * Message returned by the last successful XMPP cast or control request; a 7005 exit event is
     * applied only when its stamp equals this value.
     */
    public String curCastscreenTimestamp = "";

    /**
     * Creates the helper on first use, passing this fragment as its click listener, and reuses it
     * for every popup afterwards.
     */
    public PopUpWindowHelper getPopUpWindowHelper() {
        if (mPopUpWindowHelper == null) {
            mPopUpWindowHelper = new PopUpWindowHelper(this);
        }
        return mPopUpWindowHelper;
    }

    /**
     * Background updater started from onPrepared with an argument of 1000. Each run, while
     * mChangeFlag is set, it copies the player position into MediaControl and enforces the trial.
     * Example: trywatchtime 360000 and a position of 360200 send MOVIE_TRY_FINISH, which pauses
     * playback and shows the buy button.
     */
    private CustomThread mSeekUpdateThread = new CustomThread() {

        @Override
        protected void _execute() {
            if (mChangeFlag && mVideoView != null) {
                // While casting, the flag is dropped so local updates stop; the DLNA interval
                // subscriptions drive the displayed time instead.
                if (isCastScreenState) {
                    mChangeFlag = false;
                } else {

                    // A live stream has no meaningful position, so the shown time stays at 0.
                    if (mVideoType.equals("live")) {
                        mCurTime = 0;
                        mMediaControl.setCurTime(mCurTime);
                    } else {
                        mCurTime = mVideoView.getCurrentPosition();
                        mMediaControl.setCurTime(mCurTime);
                        if (!isAuthentic) {
                            // trywatchtime 0 means the limit is not yet known, so no cutoff
                            // happens before the ready state computes it.
                            if (0 != trywatchtime && mCurTime >= trywatchtime) {
                                mHandler.sendEmptyMessage(MOVIE_TRY_FINISH);
                            } else {
                                // Sent on every run while playing within the trial; the handler
                                // restarts the player and keeps the trial banner visible.
                                if (!isPause && !isStop) {
                                    mHandler.sendEmptyMessage(MOVIE_TRY_FINISH_GOON);
                                }
                            }
                        }
                    }
                    mMediaControl.setSeekBar();
                }
                // Live playback skips the time text refresh.
                if (!isLive) {
                    mMediaControl.updateCurTime();
                }
            }
        }
    };
    /**
     * Created by onDlnaCastScreen for the 1-second local clock during a DLNA cast;
     * unCastUpdateSeekSub nulls it so a later cast can create a new one.
     */
    private Subscription castUpdateSeekSub;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The host must be PlayDetailActivity, since mCallback is obtained by casting getActivity() to
     * it; a different host fails here with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mCallback = (PlayDetailActivity) getActivity();
        mActivity = getActivity();
        if("TPBJ".equals("TPJS")){
            HttpStatisticsNative.getInstance().startDlnaService(mContext.getApplicationContext());
            HttpStatisticsNative.getInstance().setDlnaCastScreenCallback(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before any @BindView field is read. The EventBus registration made
        // here is undone in onDestroy, and onMessage receives cast and chat-room events from then
        // on.
        View view = inflater.inflate(R.layout.fragment_media_layout, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Order matters: the presenter, the handler and the video listeners must exist before
     * initData, which starts the rights check and the first prepare, and the popup views must be
     * built before initData calls initRelationView. The connectivity receiver is registered last;
     * because CONNECTIVITY_ACTION is a sticky broadcast, stateChangeByNet runs right after
     * registration.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initCastState();
        mUser = UserService.getInstance().getUser();
        startTotalRx = TrafficStats.getTotalRxBytes();
        mPresenter = new MediaFragmentPresenter(this);
        mDanMuUtil = new DanMuUtil(mActivity);
        mDanMuUtil.initDanmuView(mDanMu);
        mCastScreenDialog = new LoadingDailog(mActivity);
        mCastScreenDialog.setCancelable(false);
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        tvNoNetwork.setText(Html.fromHtml(mContext.getText(R.string.mediaplayer_no_network).toString()));
        setVideoViewListener();
        mHandler = new MediaHandler(this);
        initRecommend();
        initSettingView();
        initDeviceView();
        initData();
        receiver = new NetStateChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(receiver, filter);
    }

    /**
     * Sets the cast button icon back to the TV symbol; the gray variant marks a default device
     * that is missing, has no TV uid or reports UNTOGETHER_OFFLINE. Callers run it before a new
     * program so the mobile-cast icon from an earlier cast is reset.
     */
    private void initCastState(){
        if("TPJS".equals("TPBJ")){
            FamilyDevice dev = App.getInstance().mDefaultDevice;
            if(dev == null || TextUtils.isEmpty(dev.getTvUid())){
                castScreenImg.setImageResource(R.drawable.ic_castscreen_tv_gray);
            }else{
                if(dev.getState().equalsIgnoreCase("UNTOGETHER_OFFLINE")){
                    castScreenImg.setImageResource(R.drawable.ic_castscreen_tv_gray);
                }else{
                    castScreenImg.setImageResource(R.drawable.ic_castscreen_tv);
                }
            }
        }else{
            castScreenImg.setImageResource(R.drawable.ic_castscreen_tv);
        }
    }
    /**
     * Builds the settings popup once. The size radio group maps to scale types, with
     * ScaleType.NONE as the initial choice, and the brightness bar starts from the system
     * brightness: a value of 128 out of 255 becomes 0.50 and a progress of 50.
     */
    private void initSettingView(){
        settingView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_mediaplayer_setting, null);
        mVideoView.setScaleType(ScaleType.NONE);
        RadioGroup sizeGroup = (RadioGroup) settingView.findViewById(R.id.rg_setting_size);
        sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_fullscreen:
                        mVideoView.setScaleType(ScaleType.NONE);
                        break;
                    case R.id.rb_size_100:
                        mVideoView.setScaleType(ScaleType.FIT_CENTER);
                        break;
                    case R.id.rb_size_50:
                        mVideoView.setScaleType(ScaleType.CENTER_INSIDE);
                        break;
                }
            }
        });
        brightSeek = (SeekBar) settingView.findViewById(R.id.seekbar_bright);
        ContentResolver cr = mContext.getContentResolver();
        try {
            // The US symbols make the formatter emit "." as decimal separator, so Float.parseFloat
            // can read the result in locales that would write "0,50".
            DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
            int value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 0);
            mBrightness = Float.parseFloat(df.format((float) value / 255));
        } catch (Exception e) {
            e.printStackTrace();
        }
        brightSeek.setProgress((int) (mBrightness * 100));
        brightSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A negative window brightness means the window follows the system value; it is
                // replaced by 0.50, and anything below 0.01 is raised to 0.01.
                mBrightness = mActivity.getWindow().getAttributes().screenBrightness;
                if (mBrightness <= 0.00f) {
                    mBrightness = 0.50f;
                }
                if (mBrightness < 0.01f) {
                    mBrightness = 0.01f;
                }

                WindowManager.LayoutParams lpa = mActivity.getWindow().getAttributes();
                // Progress maps to window brightness as progress/100, clamped to [0.01, 1.0]; a
                // progress of 0 gives 0.01 so the window is never set to zero brightness.
                lpa.screenBrightness = (float)progress / 100;
                if (lpa.screenBrightness> 1.0) {
                    lpa.screenBrightness= 1.0f;
                } else if (lpa.screenBrightness < 0.01f) {
                    lpa.screenBrightness= 0.01f;
                }

                mActivity.getWindow().setAttributes(lpa);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Horizontal list of recommendations shown after the last episode. A tap clears playRecommend
     * so the pending 30-second auto-play cannot also reload, then reloads the screen with that
     * entry.
     */
    private void initRecommend() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecommendRecycler.setLayoutManager(linearLayoutManager);
        mRmAdapter = new RecommendMediaAdapter(mContext);
        mRecommendRecycler.setAdapter(mRmAdapter);

        mRmAdapter.setOnItemClickListener(new RecommendMediaAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                playRecommend = false;
                reloadActivity(position);
            }
        });
    }

    /**
     * Builds the episode picker from mMediaData, so it must run after initData has loaded it. A
     * tap closes the popup and plays the chosen source, but a source without an action URL only
     * shows a toast and nothing changes.
     */
    private void initRelationView(){
        relationView = LayoutInflater.from(mContext).inflate(
                R.layout.popupwindow_relation_view, null);
        mRelationGrid = (LineGridView) relationView.findViewById(R.id.relation_grid);
        mRelationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentview, View view,
                                    int position, long id) {
                mPopWindow.dismiss();
                if(TextUtils.isEmpty(mMediaData.getSources().get(position).getActionURL())){
                    ToastUtil.showMessage(mContext, "该集已下线！", 0, 17);
                }else{
                    playVideoWithPos(position);
                    mCallback.updateDetailStatus(position);
                }

            }
        });
        boolean isSeries = false;
        // Media that is not horizontally shown, or that has only one source, gets a six-column
        // grid fed in mode 1; everything else gets a single column fed in mode 2.
        if(!mMediaData.isHorShow() || mMediaData.getSources().size() == 1){
            isSeries = true;
        }
        mPlAdapter = new ProgramListAdapter(mContext , true, isSeries);
        if(isSeries){
            mRelationGrid.setNumColumns(6);
            mPlAdapter.setDataList(mMediaData.getSources(), 1);
        }else{
            mRelationGrid.setNumColumns(1);
            mPlAdapter.setDataList(mMediaData.getSources(), 2);
        }
        mRelationGrid.setAdapter(mPlAdapter);
        // Live playback highlights no entry (-1); otherwise the current source is highlighted.
        if(TextUtils.equals(mVideoType, "live")){
            mPlAdapter.setSelection(-1);
        }else{
            mPlAdapter.setSelection(mCurPosition);
        }
        mPlAdapter.notifyDataSetChanged();
    }
    /**
     * Builds the cast device popup once: the default device row (XMPP), the DLNA list with its
     * search states, and the cancel button. Tapping the default device opens a dialog when the
     * device is offline; otherwise its name is stored under "dlnaDevice" so showDevicePop can
     * highlight it later, and an XMPP cast starts.
     */
    private void initDeviceView(){
        tvView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_castscreen_device_list, null);
        RelativeLayout mPopupContentLayout = (RelativeLayout) tvView.findViewById(R.id.ll_device_list_content);
        mXmppDeviceLayout = (RelativeLayout) tvView.findViewById(R.id.rl_xmpp_device);
        mDefaultDevice = (TextView) tvView.findViewById(R.id.tv_default_device);
        mDefaultDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // App.getInstance().mDefaultDevice is read without a null check here; the row is
                // shown only by showDevicePop after it has checked that a device with a TV uid
                // exists.
                FamilyDevice defaultDevice = App.getInstance().mDefaultDevice;
                //判断云盒是否离线
                if (defaultDevice.getState().equalsIgnoreCase("UNTOGETHER_OFFLINE")) {
                    devStateDialog(getString(R.string.castscreen_unlogin_title), getString(R.string.castscreen_unlogin_content));
                } else {
                    SaveValueToShared.getInstance().saveToSP(mContext, "dlnaDevice", mDefaultDevice.getText().toString());
                    closeDeviceList();
                    mCurCastType = CastType.CAST_TYPE_XMPP;
                    castScreen();
                }
            }
        });
        mDefaultSelect = (CheckBox) tvView.findViewById(R.id.cbx_select);
        mNoXmppDeviceLayout = (LinearLayout) tvView.findViewById(R.id.ll_no_xmpp_device);
        Button mGotoScanBtn = (Button) tvView.findViewById(R.id.btn_goto_scan_device);
        mGotoScanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, FamilyActivity.class));
            }
        });
        mSearchDlanDeviceLayout = (LinearLayout) tvView.findViewById(R.id.ll_search_device);
        ImageView refreshDlna = (ImageView) tvView.findViewById(R.id.refresh_dlna);
        refreshDlna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDlna();
            }
        });
        AnimationDrawable loadingAnim = (AnimationDrawable) ((ImageView) tvView.findViewById(R.id.iv_loading)).getBackground();
        loadingAnim.start();

        mDLANDevices = (RecyclerView) tvView.findViewById(R.id.rv_dlan_device_list);
        mDLANDevices.setLayoutManager(new LinearLayoutManager(mContext));
        mDLANDevices.addItemDecoration(new RecycleViewDivider(mContext, R.drawable.line_divier));
        mDeviceAdapter = new DLNADeviceAdapter(mContext, dlnaDevices, new DLNADeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                closeDeviceList();
                mCurCastType = CastType.CAST_TYPE_DLNA;
                mCurDlna = dlnaDevices.get(position);
                castScreen();
            }
        });

        mDLANDevices.setAdapter(mDeviceAdapter);
        mNoDlanDeviceLayout = (LinearLayout) tvView.findViewById(R.id.ll_no_dlan_device);
        Button mSearchDlanBtn = (Button) tvView.findViewById(R.id.btn_search_dlan_device);
        mSearchDlanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchDlna();
            }
        });

        Button mCancelPopupBtn = (Button) tvView.findViewById(R.id.btn_cancel);
        mCancelPopupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDeviceList();
            }
        });

        // Any touch on the popup root closes the list and consumes the event.
        tvView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                closeDeviceList();
                return true;
            }
        });

        // The list height is the display height minus dimen_250 minus the status bar height taken
        // from the visible frame top. For example, 1920 px minus 500 px minus 60 px gives 1360 px.
        Display display= ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int minusHeight =  (int) mContext.getResources().getDimension(R.dimen.dimen_250);
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int contentHeight = display.getHeight()- minusHeight - statusBarHeight;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPopupContentLayout.getLayoutParams();
        params.height = contentHeight;
        mPopupContentLayout.setLayoutParams(params);
    }

    /**
     * Closes whichever popup mPopWindow holds; it is used for the device list but dismisses any of
     * the three shared popups if that one was opened last.
     */
    private void closeDeviceList() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }
    /**
     * Reads the serialized "PlayData" argument, which must be present, and derives the video type,
     * the live flag and the start offset in seconds from it. The epgName falls back from the
     * argument to the second navigation label, then to the media type, then to the uuid of the
     * source at mCurPosition, which is still 0 at that point.
     */
    private void initData() {

        Bundle args = getArguments();
        mPlayData = (PlayData) args.getSerializable("PlayData");
        mMediaData = mPlayData.getMediaData();
        mEnterType = mPlayData.getEnterType();
        mVideoType = mPlayData.getVideoType();
        if(TextUtils.equals("live", mVideoType)){
            isLive = true;
        }

        mStartTime = (int) mPlayData.getEndWatchTime();
        epgName = args.getString("epgName");
        firstNav = args.getString("first_nav");
        secondNav = args.getString("sec_nav");
        if(TextUtils.isEmpty(epgName)){
            if(TextUtils.isEmpty(secondNav)){
                epgName = mMediaData.getType();
                if(TextUtils.isEmpty(epgName)){
                    epgName = mMediaData.getSources().get(mCurPosition).getUuid();
                }
            }else{
                epgName = secondNav;
            }
        }

        mMediaControl.init(getActivity(), mContext, this, mPlayData, mVideoView);
        // Configuration orientation 1 is portrait and 2 landscape; any other value keeps the
        // portrait layout.
        Configuration cf = getResources().getConfiguration();
        int o = cf.orientation;
        boolean isLandScape = false;
        if (o == 1) {
            isLandScape = false;
        } else if (o == 2) {
            isLandScape = true;
        }
        if(mPlayData.getVideoType().equals("live")){
            setDanmuBtnVisible(View.VISIBLE, View.VISIBLE);
        }
        updateMediaPlayView(isLandScape);

        //新手指导
        boolean isFirstPlay = SaveValueToShared.getInstance().getBooleanFromSP(mActivity, "isFirstPlay", true);
        // The guide overlay appears on the first play only: the preference is set to false as soon
        // as it is shown, and a tap hides it.
        if(isFirstPlay){
            ivGuide.setVisibility(View.VISIBLE);
            ivGuide.setClickable(true);
            SaveValueToShared.getInstance().saveToSP(mActivity, "isFirstPlay", false);
            ivGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivGuide.setVisibility(View.GONE);
                    ivGuide.setClickable(false);
                }
            });
        }else{
            ivGuide.setVisibility(View.GONE);
            ivGuide.setClickable(false);

            ivGuide.setOnClickListener(null);
        }

        //跳过开头没有播放地址的剧集，找到当前要播放的节目位置
        boolean islack = true;
        // Leading sources without an action URL push mCurPosition forward until the first playable
        // one; then any source matching the program id or flagged as current overrides it and ends
        // the loop. Example: sources [empty, empty, A, B] with programId B count mCurPosition up
        // to 2, then i = 3 matches and mCurPosition becomes 3.
        for(int i = 0; i < mMediaData.getSources().size(); i++){
            if(islack){
                if(TextUtils.isEmpty(mMediaData.getSources().get(i).getActionURL())){
                    mCurPosition++;
                }else{
                    islack = false;
                }
            }

            if(TextUtils.equals(mMediaData.getSources().get(i).getId(), mPlayData.getProgramId()) || mMediaData.getSources().get(i).isCur()){
                mCurPosition = i;
                break;
            }
        }

        mMediaControl.setCurPosition(mCurPosition);
        Log.i(TAG, "mCurPosition="+mCurPosition);
        initRelationView();

        // Playback proceeds only through the rights check, whose callbacks resolve and start the
        // URL; unsupported content only shows the overlay. The collection query runs in both
        // cases.
        if (supportPlay()) {
            rlNetworkState.setVisibility(View.GONE);
            mProductList.clear();
            mPresenter.movieAuthentic(mMediaData, mCurPosition);
        } else {
            rlNetworkState.setVisibility(View.VISIBLE);
        }

        mPresenter.queryCollection(mPlayData);
    }

    /**
     * For non-live content it asks the presenter for the user's last watch record, whose answer
     * continues in queryUserSingleWatchedSuccess. Since live is handled by the else branch, only
     * replay reaches the "live or replay" test, and an unknown type sends empty id and type. Live
     * content logs "begin" and plays at once.
     */
    private void getSingleUserWatched() {
        if (!mPlayData.getVideoType().equals("live")) {
            MediaData mediaData = mPlayData.getMediaData();
            String id = "";
            String type = "";
            if (mPlayData.getVideoType().equals("watchtv")) {
                id = mediaData.getId();
                type = "watchtv";
            }else if (mPlayData.getVideoType().equals("live") || mPlayData.getVideoType().equals("replay")) {
                if(TextUtils.isEmpty(mMediaData.getId())){
                    id = mMediaData.getSources().get(0).getUuid();
                    type = "livereplay";
                }else{
                    id = mMediaData.getId();
                    type = "watchtv";
                }
            }else if (mPlayData.getVideoType().equals("vod")) {
                id = mMediaData.getId();
                type = "vod";
            }

            mPresenter.getUserSingleWatched(UserService.getInstance().getUid()+"", id, type);
        }else{
            logType = "begin";
            saveWatchRecord();
            NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
            // On mobile data or with no active network the empty branch leaves the player
            // unprepared; stateChangeByNet has already shown the overlay, and tapping it calls
            // playVideo.
            if(activeInfo == null || activeInfo.getType() == ConnectivityManager.TYPE_MOBILE){

            }else{
                playVideo();
            }
        }
    }

    /**
     * Returns the index of the first source that matches the program id or is flagged current, or
     * 0 when none matches or that source has no action URL. Example: a match at index 4 with an
     * empty URL gives 0, not 4.
     */
    private int getPostionByLastProgramId(String programId) {
        if(mMediaData != null && mMediaData.getSources() != null){
            for(int i = 0 ; i<mMediaData.getSources().size() ; i++){
                MediaData.SourcesBean sourcesBean = mMediaData.getSources().get(i);
                if (TextUtils.equals(sourcesBean.getId(), programId) || sourcesBean.isCur()){
                    if(TextUtils.isEmpty(sourcesBean.getActionURL())){
                        return 0;
                    }
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * The record's end time is in seconds and clamped to at least 0. For the two navigation labels
     * listed, the saved time is used only when the record's last program equals the current
     * source. Elsewhere the player jumps to the recorded program and starts 1 s early, so 125 s
     * resumes at 124 s. In every case a "begin" record is written and playback starts unless the
     * network is mobile or absent.
     */
    @Override
    public void queryUserSingleWatchedSuccess(SingleHistoryBean singleHistoryBean) {
        if (mMediaControl != null) {
            if(singleHistoryBean!= null && singleHistoryBean.getData() != null){
                SingleHistoryBean.DataBean dataBean = singleHistoryBean.getData();
                int endWatchTime = dataBean.getEndWatchTime();
                if (endWatchTime < 0) {
                    endWatchTime = 0;
                }
                if(firstNav.equals("电视") || firstNav.equals("消息推送")){
                    if(TextUtils.equals(dataBean.getLastProgramId(), mMediaData.getSources().get(mCurPosition).getId())){
                        playVideoWithPos(mCurPosition, endWatchTime);
                        mCallback.updateDetailStatus(mCurPosition);
                    }

                }else{
                    int jishu = getPostionByLastProgramId(dataBean.getLastProgramId());
                    Log.i("xyf", dataBean.getObjectName()+"-->"+endWatchTime+"--->"+jishu);
                    if(endWatchTime > 0) {
                        showToast("影片从上次观看处开始！");
                        endWatchTime--;
                    }
                    // playVideoWithPos starts a new rights check for that index, so the history
                    // jump goes through onAuthenticSuccess or onAuthenticFail like any episode
                    // change.
                    playVideoWithPos(jishu, endWatchTime);
                    mCallback.updateDetailStatus(mCurPosition);
                }
            }

            logType = "begin";
            saveWatchRecord();
            NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
            if(activeInfo == null || activeInfo.getType() == ConnectivityManager.TYPE_MOBILE){

            }else{
                playVideo();
            }
        }
    }

    /**
     * Returns false for the specific cpcode value tested, when BIMS_LIVE_OPEN_FLAG is "0" for live
     * content or "-1" for any content, and when the path ends in ".ts". Example: a flag of "0"
     * blocks a live stream but still allows vod. The path is empty on the first call from
     * initData, so the ".ts" test only matters later.
     */
    private boolean supportPlay() {
        boolean canPlay = true;
        Log.d(TAG, "supportPlay videoUrl = " + mVideoPath);
        if (!TextUtils.isEmpty(mMediaData.getCpcode()) && mMediaData.getCpcode().equalsIgnoreCase("TENCENT")) {
            canPlay = false;
        }

        String liveFlag = BimsUtils.getInstance().getValue("BIMS_LIVE_OPEN_FLAG");
        if ((liveFlag.equals("0") && mVideoType.equals("live")) || liveFlag.equals("-1") ||
                (!TextUtils.isEmpty(mVideoPath) && mVideoPath.endsWith(".ts")) || !canPlay) {
            return false;
        } else {
            return true;
        }
    }

    private void setVideoViewListener() {

        mVideoView.setOnPreparedListener(new OnPreparedListener() {

            @Override
            public void onPrepared() {
                Log.d(TAG, "onPrepared");
                if(mVideoView != null){
                    playErrorCount = 0;
                    if (mStartTime > 0) {
                        mVideoView.seekTo(mStartTime * 1000);
                    }

                    if (!isCastScreenState && !isStop && btBuynow.getVisibility() != View.VISIBLE){
                        mVideoView.start();
                    }else{
                        isStop = false;
                        mVideoView.pause();
                    }

                    mMediaControl.onPrepared();
                    // Duration in ms, kept for the PlayTotalTimeCost field of the QoS report.
                    totalTime = mVideoView.getDuration();
                    if (mSeekUpdateThread != null && !mSeekUpdateThread.getFlag() && !mSeekUpdateThread.isAlive()) {
                        Log.d(TAG, "mSeekUpdateThread() start");
                        mSeekUpdateThread.startThread(1000);
                    }
                    mChangeFlag = true;
                }
            }
        });

        mVideoView.setOnBufferUpdateListener(new OnBufferUpdateListener() {

            @Override
            public void onBufferingUpdate(@IntRange(from = 0, to = 100)int percent) {
                Log.d(TAG, "buffering percent = " + percent);
                // One-shot after each pause or stop: onPause and onStop set resumeMedia, and the
                // first buffer update clears it and seeks to mCurTime, or to mStartTime while
                // mCurTime is 0.
                if(resumeMedia) {
                    resumeMedia = false;
                    seekTo(mCurTime > 0 ? mCurTime : mStartTime * 1000);
                }
                // Values outside 0..100 hide the progress bar instead of showing it.
                if (percent >= 0 && percent <= 100) {
                    mProgressbar.setVisibility(View.VISIBLE);
                    mProgressbar.setProgress(percent);
                } else {
                    mProgressbar.setVisibility(View.GONE);
                }
            }
        });

        mVideoView.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion() {
                resumeMedia = false;
                mProgressbar.setVisibility(View.GONE);
                mMediaControl.setDurationTime();
                mMediaControl.updateCurTime();
                mCurTime = 0;
                mMediaControl.setCurTime(mCurTime);
                TvSerialService.getInstance().insertOrReplace(mMediaData.getId(), mMediaData.getSources().get(mCurPosition).getId());
                mPlAdapter.setWatchedPos(mCurPosition);
                if((mMediaData.getPlaySort().equalsIgnoreCase("asc") && mCurPosition == (mMediaData.getSources().size() - 1)) ||
                        (mMediaData.getPlaySort().equalsIgnoreCase("desc") && mCurPosition == 0) ||
                        mMediaData.getPlaySort().equalsIgnoreCase("0")){
                    mMediaControl.stopPlay();
                    mPresenter.getLiveRecommendList("1", mPlayData);
                }else{
                    if(mCurPosition < mMediaData.getSources().size() && mCurPosition > -1){
                        // Any playSort other than "asc" steps backwards here, so values other than
                        // "asc" and "desc" that reach this branch behave like "desc".
                        if(mMediaData.getPlaySort().equalsIgnoreCase("asc")){
                            mCurPosition++;
                        }else{
                            mCurPosition--;
                        }
                        // Sources without a URL are skipped in the same direction. Example,
                        // ascending from index 0 over [A, B (no URL), C]: the step reaches 1, the
                        // loop moves on to 2, and C plays. If every remaining source lacks a URL,
                        // the index leaves the range and recommendations are requested instead.
                        if(TextUtils.isEmpty(mMediaData.getSources().get(mCurPosition).getActionURL())){
                            int num = mMediaData.getSources().size();
                            if(mMediaData.getPlaySort().equalsIgnoreCase("asc")){
                                do{
                                    mCurPosition++;
                                }while (mCurPosition < num && TextUtils.isEmpty(mMediaData.getSources().get(mCurPosition).getActionURL()));
                            }else{
                                do{
                                    mCurPosition--;
                                }while (mCurPosition > -1 && TextUtils.isEmpty(mMediaData.getSources().get(mCurPosition).getActionURL()));
                            }
                            if(mCurPosition < num && mCurPosition > -1){
                                playVideoWithPos(mCurPosition);
                                mCallback.updateDetailStatus(mCurPosition);
                            }else{
                                mMediaControl.stopPlay();
                                mPresenter.getLiveRecommendList("1", mPlayData);
                            }
                        }else{
                            playVideoWithPos(mCurPosition);
                            mCallback.updateDetailStatus(mCurPosition);
                        }
                    }
                }
            }
        });

        mVideoView.setOnSeekCompletionListener(new OnSeekCompletionListener() {

            @Override
            public void onSeekComplete() {
                mProgressbar.setVisibility(View.GONE);
            }
        });

        mVideoView.setOnStateChangedListener(new OnStateChangedListener() {

            @Override
            public void onStateChanged(int playbackState) {
                Log.d(TAG, "onStateChanged() playbackState=" + playbackState);
                switch (playbackState) {

                    // State 3 is counted as the start of a buffering period: buffCount grows, its
                    // start time is stored and the progress bar is shown.
                    case 3:
                        // 缓冲中
                        buffCount++;
                        startBuffTime = System.currentTimeMillis();
                        mProgressbar.setVisibility(View.VISIBLE);
                        break;
                    // State 4 ends the buffering period, stores its length, and computes the trial
                    // limit once per program. TrialDura "6" gives 6*60*1000 = 360000 ms. Without
                    // TrialDura the limit is 360000 ms, or half the duration when the duration is
                    // at most 360000 ms, so 500000 ms yields 250000 ms.
                    case 4:
                        mProgressbar.clearAnimation();
                        mProgressbar.setVisibility(View.GONE);
                        endBuffTime = System.currentTimeMillis();
                        buffTimeList.add((endBuffTime - startBuffTime));
                        // 点播试看
                        if (trywatchtime == 0) {
                            if(!TextUtils.isEmpty(mMediaData.getSources().get(mCurPosition).getTrialDura())){
                                trywatchtime = Integer.parseInt(mMediaData.getSources().get(mCurPosition).getTrialDura())*60*1000;
                            }else{
                                if(mVideoView.getDuration() > 360000){
                                    trywatchtime = 360000;
                                }else{
                                    trywatchtime = mVideoView.getDuration()/2;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        mVideoView.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError() {
                Log.d(TAG, "setOnErrorListener()");
                NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if ((gprs == null || !gprs.isConnected()) && (wifi == null || !wifi.isConnected())) {
                    rlNetworkState.setVisibility(View.VISIBLE);
                    tvNoNetwork.setVisibility(View.VISIBLE);
                    tvNetwork4g.setVisibility(View.GONE);
                    tvCastscreen.setVisibility(View.GONE);
                    btCastscreenControllYkq.setVisibility(View.GONE);
                } else if (mVideoView != null) {
                    if(mVideoView.getDuration() > 0 && mCurTime+2000 >= mVideoView.getDuration()){
                        if(mMediaData.getPlaySort().equalsIgnoreCase("asc") ? mCurPosition + 1 < mMediaData.getSources().size() : mCurPosition > 0){
                            if(mMediaData.getPlaySort().equalsIgnoreCase("asc")){
                                mCurPosition++;
                            }else{
                                mCurPosition--;
                            }
                            playVideoWithPos(mCurPosition);
                            mCallback.updateDetailStatus(mCurPosition);
                        }else{
                            mMediaControl.stopPlay();
                            mPresenter.getLiveRecommendList("1", mPlayData);
                        }
                    }else{
                        playErrorCount++;
                        if(playErrorCount>2) {
                            playErrorCount = 0;
                            showToast(R.string.media_player_url_err);
                        }else{
                            playVideo();
                        }
                    }
                }

                return true;
            }
        });
    }

    /**
     * Ignored while casting. For unauthorized content, a target at or past the trial limit is
     * clamped to the limit: trywatchtime 360000 turns a seek to 500000 into 360000. While
     * trywatchtime is still 0, every such seek lands at 0.
     */
    public void seekTo(int position) {
        if (!isCastScreenState) {
            if (!isAuthentic && (position >= trywatchtime)) {
                mVideoView.seekTo(trywatchtime);
            } else {
                mVideoView.seekTo(position);
            }
        }
    }



    /**
     * Re-finds the operate layout if the binding is gone. Landscape hides the portrait operate
     * bar; portrait closes the more-menu and shows the bar, and MediaControl then adapts its
     * barrage controls to the orientation and enter type.
     */
    public void updateMediaPlayView(boolean isLandScape) {
        if (videoOperateLayout == null) {
            videoOperateLayout = (RelativeLayout) getView().findViewById(R.id.video_operate_layout);
        }

        if (isLandScape) {
            videoOperateLayout.setVisibility(View.GONE);
        } else {
            hideMorePop();
            videoOperateLayout.setVisibility(View.VISIBLE);
        }
        mMediaControl.updateBarrageView(isLandScape, mEnterType);
    }

    /**
     * Hiding the control bar also dismisses any open shared popup so it does not float without its
     * bar.
     */
    public void updateMediaControl(boolean show) {
        if(!show && mPopWindow != null && mPopWindow.isShowing()){
            mPopWindow.dismiss();
        }
        mMediaControl.updateControlBar(show);
    }

    /**
     * Entering cast mode hides and pauses the local video when it can play locally, shows the cast
     * text and remote-control button, and drops mChangeFlag so the seek thread stops. Leaving
     * restores the video and seeks to mCurTime, which the exit event has already set from the TV.
     * The player is restarted only when the running activity is PlayDetailActivity, and
     * mCurCastType is cleared.
     */
    public void updateCastScreenState(boolean isCastScreen) {
        Log.d(TAG, "updateCastScreenState start");
        if (isCastScreen) {
            isCastScreenState = true;
            mMediaControl.setCastScreenState(true);
            if (supportPlay()) {
                rlNetworkState.setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.GONE);
                mVideoView.pause();
            } else {
                rlNetworkState.setVisibility(View.GONE);
                tvOnlySupportTv.setVisibility(View.GONE);
                ivTvPlay.setVisibility(View.GONE);
            }
            Log.d(TAG, "updateCastScreenState pause");
            tvCastscreen.setVisibility(View.VISIBLE);
            if("TPBJ".equals("TPJS")){
                btCastscreenControllYkq.setVisibility(View.GONE);
            }else{
                btCastscreenControllYkq.setVisibility(View.VISIBLE);
                btCastscreenControllYkq.bringToFront();   //将当前的view提到最顶层
                btCastscreenControllYkq.setClickable(true);
            }
            mChangeFlag = false;
            mMediaControl.setTopBottomVisibility(View.VISIBLE);
        } else {
            isCastScreenState = false;
            tvCastscreen.setVisibility(View.GONE);
            btCastscreenControllYkq.setVisibility(View.GONE);
            mMediaControl.setCastScreenState(false);
            rlNetworkState.setVisibility(View.GONE);
            if (supportPlay()) {
                mVideoView.setVisibility(View.VISIBLE);
                updateMediaControl(true);
                mMediaControl.startPlay();
                isPause = false;
                if(VideoUtils.getRunningActivityName(mContext).equals("PlayDetailActivity")){
                    mVideoView.start();
                }
                seekTo(mCurTime);
            } else{
                rlNetworkState.setVisibility(View.VISIBLE);
                tvOnlySupportTv.setVisibility(View.VISIBLE);
                ivTvPlay.setVisibility(View.VISIBLE);
            }
            mChangeFlag = true;
            mCurCastType = null;
        }
    }

    /**
     * Returns false once onDestroy has cleared the MediaControl reference.
     */
    public boolean getLockStatus() {
        if(mMediaControl != null){
            return mMediaControl.isLockScreen();
        }
        return false;
    }

    @OnTouch(R.id.media_control)
    public boolean onTouch(View v, MotionEvent event){
        return mMediaControl.onTouch(v, event, this);
    }

    /**
     * Click handler for the bound views. Tapping the overlay resumes from the current position
     * converted to whole seconds: mCurTime 83500 gives mStartTime 83, then playVideo reloads the
     * URI.
     */
    @OnClick({R.id.iv_share, R.id.iv_back_recommend, R.id.iv_castscreen, R.id.iv_collect,
                     R.id.rl_network_state, R.id.tv_no_network, R.id.bt_castscreen_controll_ykq,
                     R.id.tv_buy, R.id.bt_buynow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share: {
                shareVideo(true);
                break;
            }
            case R.id.iv_back_recommend: {
                mMediaControl.onBack();
                break;
            }
            case R.id.iv_castscreen:{
                castScClick();
                break;
            }
            case R.id.iv_collect:{
                collectClick();
                break;
            }
            case R.id.rl_network_state:
            {
                tvNetwork4g.setVisibility(View.GONE);
                rlNetworkState.setVisibility(View.GONE);
                if(mCurTime != 0){
                    mStartTime = mCurTime / 1000;
                }
                playVideo();
                break;
            }
            // Acts only once a mobile or Wi-Fi network is connected again: in cast mode it
            // restores the cast overlay, otherwise it resumes local playback from the current
            // second.
            case R.id.tv_no_network: {
                Log.d(TAG, "noNetworkText click");
                NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if( (gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected()))
                {
                    if(isCastScreenState){
                        tvCastscreen.setVisibility(View.VISIBLE);
                        btCastscreenControllYkq.setVisibility(View.VISIBLE);
                        btCastscreenControllYkq.bringToFront();   //将当前的view提到最顶层
                        btCastscreenControllYkq.setClickable(true);
                    }else{
                        mStartTime = mCurTime;
                        mStartTime = mStartTime/1000;
                        playVideo();
                    }
                    rlNetworkState.setVisibility(View.GONE);
                }
                break;
            }
            // Hides every trial and overlay element before opening the purchase flow, so returning
            // from it shows the player uncovered until onResume re-checks the rights.
            case R.id.bt_buynow:
            {
                llChargeTip.setVisibility(View.GONE);
                btBuynow.setVisibility(View.GONE);
                tvChargeTip.setVisibility(View.GONE);
                rlNetworkState.setVisibility(View.GONE);
                buyVideo();
                break;
            }
            case R.id.bt_castscreen_controll_ykq:
            {
                Intent intent = new Intent(getActivity(), RemoteActivity.class);
                mActivity.startActivity(intent);
                break;
            }
            case R.id.tv_buy:
            {
                llChargeTip.setVisibility(View.GONE);
                buyVideo();
                break;
            }
        }
    }

    /**
     * Toggles play and pause. While casting it sends "resume" or "pause" with mCurTime to the TV
     * instead of touching the local player; pauseCount counts user pauses.
     */
    public void playIvClick(){
        if(mVideoView != null){
            if(isPause){
                // A live channel that the rights check refused stays stopped, as onResume keeps it.
                if(!isCastScreenState && !isAuthentic && isLive){
                    return;
                }
                mMediaControl.startPlay();
                if(isCastScreenState){
                    sendCastControlMessage("resume", mCurTime);
                }else{
                    mVideoView.start();
                }
                isPause = false;
            }else{
                pauseCount++;
                mMediaControl.stopPlay();
                if(isCastScreenState){
                    sendCastControlMessage("pause", mCurTime);
                }else{
                    mVideoView.pause();
                }
                isPause = true;
            }
        }
    }

    /**
     * XMPP sends the state and time for the current source id, and a code 0 reply stores its
     * message as the stamp a later 7005 exit must match. DLNA maps the state to an ActionType and
     * sends it with the time formatted after multiplying by 1000, so time is read as seconds here:
     * 0 becomes "00:00:00". The action is remembered only when a device uuid is set.
     */
    public void sendCastControlMessage(final String state, final int time){
        Log.i(TAG, "sendCastControlMessage");
        if(mCurCastType == CastType.CAST_TYPE_XMPP){
            CastScreenUtil.sendScreenCastMessageControl(mMediaData.getVideoType(), mMediaData.getSources().get(mCurPosition).getId(), state, time, new BaseModelCallBack<CastResultBean>() {
                @Override
                public void onResponse(CastResultBean response) {
                    if (response.getCode() == 0) {
                        Log.i(TAG, "send success state:" + state);
                        curCastscreenTimestamp = response.getMessage();
                    } else {
                        showToast(response.getMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    showToast(error);
                }
            });
        }else{
            HttpStatisticsNative.ActionType actionType = null;
            switch (state){
                case "pause":
                    actionType = HttpStatisticsNative.ActionType.Pause;
                    break;
                case "resume":
                    actionType = HttpStatisticsNative.ActionType.Resume;
                    break;
                case "seek":
                    actionType = HttpStatisticsNative.ActionType.Seek;
                    break;
                case "exit":
                    actionType = HttpStatisticsNative.ActionType.Stop;
                    break;
            }
            if(mCurDlna != null && !TextUtils.isEmpty(mCurDlna.getUuid())){
                HttpStatisticsNative.getInstance().doAction(mCurDlna.getUuid(),
                        actionType.getValue(),
                        TimeFormatUtil.formatMsHhmmss(time * 1000));
                mCurActionType = actionType;
            }
        }
    }
    /**
     * 购买
     */
    private void buyVideo() {
        // A null user does nothing and an anonymous user goes to login. A first product of type
        // MEMBER opens the VIP screen; any other first product becomes CreateOrderParams with its
        // icon from "tvProductImg" in the imgAddr JSON and a ticket from "ticketNo" and "price" in
        // the eticket JSON. A JSON error leaves the icon empty or the ticket unset. An empty
        // product list for a registered user opens nothing.
        Intent intent = null;
        if (mUser != null){
            if (mUser.getIsAnony()) {
                intent = new Intent(mContext, LoginActivity.class);

            } else if (mProductList.size() > 0) {
                if (mProductList.get(0).getBusinessType().equals("MEMBER")) { // 产品直接是会员
                    intent = new Intent(mContext, OpenVipActivity.class);

                }else{
                    AuthenticBean.ProductlistEntity productBean = mProductList.get(0);
                    intent = new Intent(mContext, CreateOrderActivity.class);
                    CreateOrderParams params = new CreateOrderParams();
                    params.setProductId(productBean.getProductId());
                    params.setContentId(productBean.getContentId());
                    params.setProductName(productBean.getName());
                    String tvProductImg = "";
                    String imgAddr = productBean.getImgAddr();
                    if(imgAddr != null){
                        try {
                            tvProductImg = new JSONObject(imgAddr).getString("tvProductImg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    params.setProductIcon(tvProductImg);

                    params.setProductPrice(productBean.getPayPrice());
                    params.setExpireDateDesc(productBean.getExpireDateDesc());
                    params.setPpCycleNum(productBean.getPpCycleNum());
                    params.setPpCycleUnit(productBean.getPpCycleUnit());
                    params.setBusinessType("VIDEO");
                    params.setStartTime(productBean.getStartTime());
                    params.setEndTime(productBean.getEndTime());
                    CreateOrderParams.Ticket ticket = new CreateOrderParams.Ticket();
                    String ticketStr = productBean.getEticket();
                    if (ticketStr != null) {
                        try {
                            JSONObject ticketJson = new JSONObject(ticketStr);
                            ticket.setTicketNo(ticketJson.getString("ticketNo"));
                            ticket.setTicketPrice(ticketJson.getString("price"));
                            params.setTicket(ticket);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    params.setPlayData(mPlayData);
                    intent.putExtra("createOrderParams", params);
                }
            }
            if (intent != null) {
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * The extra type 1 tells LoginActivity the kind of entry; shareVideo and castScClick send
     * anonymous users here.
     */
    public void startLoginActivity(){
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }
    /**
     * Decrypts mVideoPath through VideoUtils. Only a result starting with "http:" replaces the
     * path and continues to startPlay; a failed, empty or other result sets mError and shows the
     * URL error toast. An empty path does nothing.
     */
    private void decrypt() {
        Log.d(TAG, "decrypt() start");
        if (!TextUtils.isEmpty(mVideoPath)) {
            String newUrl = null;
            try {
                newUrl = VideoUtils.decrypt(mVideoPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "after decrypt: newUrl == " + newUrl);
            if (!TextUtils.isEmpty(newUrl) && newUrl.startsWith("http:")) {
                mVideoPath = newUrl;
                startPlay();
            }else{
                mError = mContext.getResources().getString(R.string.media_player_url_err);
                showToast(R.string.media_player_url_err);
            }
        }
        Log.d(TAG, "decrypt() end");
    }

    /**
     * For non-live content the video type is refreshed from the current source: "live" and
     * "replay" are kept as given, others become "vod" when the media is vod and "watchtv"
     * otherwise, and an empty media type keeps the previous value. For playable content
     * stateChangeByNet runs first, which may pause and show the mobile-data overlay, then the
     * AppPlayAction event is logged. Unplayable content is hidden behind the TV-only overlay.
     */
    private void startPlay() {
        Log.d(TAG, "startPlay() start");
        mError = "No";
        if(!isLive){
            String type = mMediaData.getSources().get(mCurPosition).getMediaType();
            mCallback.updatePlay(mCurPosition);
            if(TextUtils.isEmpty(type)){

            }else
            if("live".equals(type)){
                mVideoType = "live"; //直播
            }else if ("replay".equals(type)) {
                mVideoType = "replay"; //重播
            }else if (mMediaData.getVideoType().equals("vod")) {
                mVideoType = "vod"; //点播
            }else{
                mVideoType = "watchtv";
            }
        }

        mMediaControl.setVideoType(mVideoType);

        mMediaControl.startPlay(mMediaData.getSources().get(mCurPosition).getName());

        if (supportPlay()) {
            mVideoView.setVisibility(View.VISIBLE);
            rlNetworkState.setVisibility(View.GONE);
            stateChangeByNet();
            String content = getLogContent();
            Log.i("StatisticsModel", "Mediaplayer  ACTION_APP_PLAY content=" + content);
            StatisticsModel.getInstance().logUp("604", "AppPlayAction", content);
            // The first run defers playback to the history lookup, which chooses the resume point,
            // and starts the single 5-minute upload timer.
            if(timerIsRunning == false){
                getSingleUserWatched();
                upLoadWatchDataTask();
                timerIsRunning = true;
            }else{
                NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
                if(activeInfo == null || activeInfo.getType() == ConnectivityManager.TYPE_MOBILE){

                }else{
                    playVideo();
                }
            }
        } else {
            mVideoView.setVisibility(View.GONE);
            mVideoView.pause();
            rlNetworkState.setVisibility(View.VISIBLE);
            tvOnlySupportTv.setVisibility(View.VISIBLE);
            ivTvPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Vod with cpcode "CMS" goes through decrypt; other vod starts directly. Live takes the
     * PlayData program URL, falls back to the source URL, and uses the PlayData program name.
     * Other types start only when the source has a URL, so an empty one leaves playback unchanged.
     * mPrePosition records the index in every case.
     */
    private void initVideoPathAndName(int curPosition) {
        mVideoName = mMediaData.getSources().get(curPosition).getName();
        switch (mVideoType) {
            case "vod":
                mVideoPath = mMediaData.getSources().get(curPosition).getActionURL();
                if(mMediaData.getCpcode() != null && mMediaData.getCpcode().equals("CMS")) {
                    decrypt();
                }else{
                    startPlay();
                }
                break;
            default: //重播，直播等情况
                if(isLive){
                    mVideoPath = mPlayData.getProgramUrl();
                    if(TextUtils.isEmpty(mVideoPath)){
                        try {
                            mVideoPath = mMediaData.getSources().get(curPosition).getActionURL();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mVideoName = mPlayData.getProgramName();
                    startPlay();
                }else{
                    if(!TextUtils.isEmpty(mMediaData.getSources().get(curPosition).getActionURL())){
                        mVideoPath = mMediaData.getSources().get(curPosition).getActionURL();
                        startPlay();
                    }
                }
                break;
        }
        mPrePosition = curPosition;
    }

    /**
     * Plays the source at position from its start.
     */
    public void playVideoWithPos(int position) {
        playVideoWithPos(position, 0);
    }

    /**
     * Resets per-program state: clears the live flag, hides recommendations and cancels their
     * pending auto-play, sets mStartTime in seconds and mCurTime in ms (124 gives 124000), resets
     * the trial limit and highlights the entry. A path containing "live" shows the danmaku view.
     * Any exception while reading the path is swallowed. Playback then waits for the rights check;
     * while casting, the new program is also sent to the TV and the control shows the new time.
     */
    public void playVideoWithPos(int position, int startTime) {
        Log.d(TAG, "playVideoWithPos() start");
        isLive = false;
        initCastState();
        mRecommendView.setVisibility(View.GONE);
        mHandler.removeMessages(PLAY_RECOMMEND_PROGRAM);
        mStartTime = startTime;
        mCurTime = startTime * 1000;
        mCurPosition = position;
        trywatchtime = 0;
        mPlAdapter.setSelection(position);
        mPlAdapter.notifyDataSetChanged();
        updateMediaControl(true);
        try {
            mVideoPath = mMediaData.getSources().get(position).getActionURL();
            if(mVideoPath.contains("live")){
                mDanMu.show();
                mCallback.updatePosition(true);
            }else{
                mDanMu.hide();
                mCallback.updatePosition(false);
            }
        } catch (Exception e) {
        }

        if (supportPlay()) {
            rlNetworkState.setVisibility(View.GONE);
            mProductList.clear();
            mPresenter.movieAuthentic(mMediaData, mCurPosition);
        } else
            rlNetworkState.setVisibility(View.VISIBLE);

        if(isCastScreenState){
            castScreen();
            mMediaControl.setCurTime(mCurTime);
            mMediaControl.updateCurTime();
            mMediaControl.setSeekBar();
        }
        Log.d(TAG, "playVideoWithPos() end");
    }

    /**
     * Shows the start offset on the control, then sets the URI when mCurPosition is a valid index;
     * the prepared listener starts playback from there. Exceptions from parsing or setting the URI
     * are only printed.
     */
    private void playVideo() {
        mMediaControl.setCurTime(mStartTime * 1000);
        mMediaControl.updateCurTime();
        if (mCurPosition >= 0 && mCurPosition < mMediaData.getSources().size()) {
            try {
                Log.d(TAG, "playUrl =" + mVideoPath);

                if ("TPJS".endsWith("TPBJ")) { //机顶盒添加上户标识和Mac
                    UserInfoBean user = UserService.getInstance().getUser();
                    String userName = "";
                    if (user != null) {
                        if(user.getIsAnony()){
                            userName = user.getUid()+"";
                        }else{
                            userName = user.getPhoneNo();
                        }
                    }
                    if(mVideoPath != null){
                        if(mVideoPath.endsWith("?")){
                            mVideoPath += "UserName="+userName + "&MAC=TPPhone";
                        }else if(mVideoPath.endsWith(".m3u8") || !mVideoPath.contains("?")){ //针对直播
                            mVideoPath += "?UserName=" + userName + "&MAC=TPPhone";
                        }else if(!mVideoPath.contains("UserName=")){
                            if(mVideoPath.contains("MAC=TPPhone")){
                                mVideoPath += "&UserName=" + userName;
                            }else{
                                mVideoPath += "&UserName=" + userName + "&MAC=TPPhone";
                            }
                        }
                    }
                }


                Log.d(TAG, "final url =" + mVideoPath);
                // Recorded just before the URI is set, so elapsed-time reports measure from the
                // latest load.
                startPlayTime = System.currentTimeMillis();
                mVideoView.setVideoURI(Uri.parse(mVideoPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "playVideo() end");
    }

    /**
     * mChangeFlag is cleared before releasing so the seek thread stops reading from the player.
     */
    protected void stopVideo() {
        Log.d(TAG, "stopAudio() start");
        mChangeFlag = false;
        if (mVideoView != null){
            mVideoView.stopPlayback();
            mVideoView.release();
        }

        Log.d(TAG, "stopAudio() end");
    }

    /**
     * On mobile data it pauses, sets mError to empty and shows the mobile-data overlay, or the
     * cast overlay when casting, hiding any trial prompt. On Wi-Fi it clears the error and, coming
     * from mobile, hides the overlay without restarting the player; a Wi-Fi network reported
     * unavailable opens the network dialog. With nothing connected it records a disconnect message
     * and shows the no-network overlay only when casting or not playing, so a playing stream keeps
     * running until it fails.
     */
    private void stateChangeByNet() {
        NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if((gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected()))
        {
            int netType = connectivityManager.getActiveNetworkInfo().getType();
            if(netType == ConnectivityManager.TYPE_MOBILE){
                mError = "";
                mVideoView.pause();
                mMediaControl.stopPlay();
                isMobile = true;
                if(isCastScreenState){
                    rlNetworkState.setVisibility(View.VISIBLE);
                    tvNoNetwork.setVisibility(View.GONE);
                    tvNetwork4g.setVisibility(View.GONE);
                    tvCastscreen.setVisibility(View.VISIBLE);
                    btCastscreenControllYkq.setVisibility(View.VISIBLE);
                }else{
                    rlNetworkState.setVisibility(View.VISIBLE);
                    tvNoNetwork.setVisibility(View.GONE);
                    tvNetwork4g.setVisibility(View.VISIBLE);
                    tvCastscreen.setVisibility(View.GONE);
                    btCastscreenControllYkq.setVisibility(View.GONE);
                }
                if(tvChargeTip.getVisibility() == View.VISIBLE){
                    tvChargeTip.setVisibility(View.GONE);
                    btBuynow.setVisibility(View.GONE);
                }
            }else if(netType == ConnectivityManager.TYPE_WIFI){
                mError = "No";
                if(isMobile){
                    isMobile = false;
                    rlNetworkState.setVisibility(View.GONE);
                    tvNoNetwork.setVisibility(View.GONE);
                    tvNetwork4g.setVisibility(View.GONE);
                    if(isCastScreenState){
                        tvCastscreen.setVisibility(View.VISIBLE);
                        btCastscreenControllYkq.setVisibility(View.VISIBLE);
                    }else{
                        tvCastscreen.setVisibility(View.GONE);
                        btCastscreenControllYkq.setVisibility(View.GONE);
                    }
                }
                Log.d(TAG, "wifi.isAvailable() == " + wifi.isAvailable());
                if(!wifi.isAvailable()){
                    if(gprs.isConnected()){
                        showNetworkChangeDialog(true);
                    }else{
                        showNetworkChangeDialog(false);
                    }
                }
                if("TPBJ".equals("TPJS")){
                    HttpStatisticsNative.getInstance().startDlnaService(mContext.getApplicationContext());
                    HttpStatisticsNative.getInstance().setDlnaCastScreenCallback(this);
                }
            }
        }else{
            mError = "网络断开";
            if (isMobile){
                isMobile = false;
                rlNetworkState.setVisibility(View.GONE);
            }
            if(isCastScreenState || !(mVideoView.isPlaying())){
                rlNetworkState.setVisibility(View.VISIBLE);
                tvNoNetwork.setVisibility(View.VISIBLE);
                tvNetwork4g.setVisibility(View.GONE);
                tvCastscreen.setVisibility(View.GONE);
                btCastscreenControllYkq.setVisibility(View.GONE);
                if(tvChargeTip.getVisibility() == View.VISIBLE){
                    tvChargeTip.setVisibility(View.GONE);
                    btBuynow.setVisibility(View.GONE);
                }
            }
            if("TPBJ".equals("TPJS")){
                dlnaDeviceMap.clear();
                HttpStatisticsNative.getInstance().stopDlnaService();
                HttpStatisticsNative.getInstance().setDlnaCastScreenCallback(null);
            }

        }
    }

    /**
     * Builds the key=value payload of the "AppPlayAction" event 604 from the current source,
     * navigation labels and the time playVideo last started; it reads mCurPosition, so it must be
     * a valid index.
     */
    private String getLogContent(){
        String content = "type=" + StatisticsUtils.convertVideoType((mMediaData.getVideoType()))
                + "&uuid=" + StatisticsUtils.changeString(mMediaData.getSources().get(mCurPosition).getUuid())
                + "&programSeriesId=" + mMediaData.getId()
                + "&programId=" + mMediaData.getSources().get(mCurPosition).getId()
                + "&programseriesname=" +  mMediaData.getName()
                + "&programname=" + mMediaData.getSources().get(mCurPosition).getName()
                + "&programtypename=" + mMediaData.getVideoType()
                + "&firstsource=" + StatisticsUtils.changeString(firstNav)
                + "&epgname=" + epgName
                + "&tag=" + StatisticsUtils.changeString(mMediaData.getTag())
                + "&starttime=" + StatisticsUtils.convertData(startPlayTime);

        return content;
    }

    /**
     * Kept so onDestroy can cancel the 5-minute timer; timerIsRunning ensures startPlay creates it
     * only once.
     */
    private Subscription subscription;
    private void upLoadWatchDataTask(){
        // Ticks every 5 minutes and is delivered on the main thread, saving a "watching" record
        // each time, until onDestroy unsubscribes.
        subscription=Observable.interval(5, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                logType = "watching";
                Log.d(TAG, "watching");
                saveWatchRecord();
            }
        });
    }

    /**
     * A "begin" record reports mStartTime*1000 ms as its end point. Other kinds measure elapsed
     * time since startPlayTime and report either startWatchTime plus that time (live) or the
     * player position. Example: a vod "watching" tick 300000 ms after start at position 420000
     * sends endWatchTime 420000 and currentPlayTime 300000.
     */
    private void saveWatchRecord() {
        Log.i(TAG,"saveWatchRecord");
        isSave = true;
        currentPlayTime = 0;
        long endWatchTime;
        if(logType.equals("begin")) {
            endWatchTime = mStartTime*1000;
        }else{
            endPlayTime = System.currentTimeMillis();
            currentPlayTime = endPlayTime - startPlayTime;
            if(mVideoType.equals("live")){
                endWatchTime = startWatchTime + currentPlayTime;
            }else {
                endWatchTime = mVideoView.getCurrentPosition();
            }
        }

        mPresenter.addHistory(mPlayData, mVideoType, startWatchTime, endWatchTime, logType, mCurPosition, currentPlayTime);
    }

    public IDanmakuView getDanmuView(){
        return mDanMu;
    }

    /**
     * Forwards both visibilities to MediaControl when it still exists; onMessage uses -1 for the
     * second value when entering chat-room mode.
     */
    public void setDanmuBtnVisible(int type, int zhiboVisibility){
        if(mMediaControl != null){
            mMediaControl.setDanMuBtnVisible(type, zhiboVisibility);
        }
    }

    public void setDanMuVisible(boolean b) {
        if(b ){
            mDanMu.show();
        }else{
            mDanMu.hide();
        }
    }

    public void setChangeFlag(boolean b){
        mChangeFlag = b;
    }

    /**
     * Opens the episode picker at the top right only when there is at least one source, replacing
     * the shared mPopWindow.
     */
    public void showRelationPop(Button btnSeries){
        if(mMediaData.getSources().size() > 0){
            mPopWindow = getPopUpWindowHelper().showPopupWindow(mContext, relationView, "relationView");
            mPopWindow.showAtLocation(btnSeries, Gravity.RIGHT|Gravity.TOP, 0, 0);
        }
    }

    /**
     * Shows the default-device row only for a device with a TV uid. It is highlighted and checked
     * when its nickname equals the stored "dlnaDevice" name, and otherwise colored by whether it
     * reports UNTOGETHER_OFFLINE. The DLNA list uses the cached map, or starts a 2-second search
     * when the map is empty.
     */
    public void showDevicePop(View castScreenView){
        mPopWindow = getPopUpWindowHelper().showPopupWindow(mContext, tvView, "tvView");
        mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        FamilyDevice mDevice = App.getInstance().mDefaultDevice;
        if (mDevice == null || TextUtils.isEmpty(mDevice.getTvUid())) {
            mXmppDeviceLayout.setVisibility(View.GONE);
            mNoXmppDeviceLayout.setVisibility(View.VISIBLE);
        } else {
            mXmppDeviceLayout.setVisibility(View.VISIBLE);
            mNoXmppDeviceLayout.setVisibility(View.GONE);
            mDefaultDevice.setText(mDevice.getOwnerNickName());
            String lastDlnaDevice = SaveValueToShared.getInstance().getStringFromSP(mContext, "dlnaDevice", "");
            if (!TextUtils.isEmpty(lastDlnaDevice) && mDevice.getOwnerNickName().equals(lastDlnaDevice)) {
                mDefaultDevice.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                mDefaultSelect.setChecked(true);
            } else {
                if (mDevice.getState().equalsIgnoreCase("UNTOGETHER_OFFLINE")) {
                    mDefaultDevice.setTextColor(mContext.getResources().getColor(R.color.font_color_gray));
                } else {
                    mDefaultDevice.setTextColor(mContext.getResources().getColor(R.color.font_color_black));
                }
                mDefaultSelect.setChecked(false);
            }
        }
        if(dlnaDeviceMap.size() > 0){
            updateDlanList();
        }else{
            searchDlna();
        }
    }

    /**
     * Passes isCollected so the menu shows the right collect state, and opens it 1 px below the
     * anchor's measured height.
     */
    public void showMorePop(View moreView){
        popupWindow = getPopUpWindowHelper().showMorePop(mContext, moreView, isCollected);
        popupWindow.showAtLocation(moreView, Gravity.RIGHT|Gravity.TOP, 0,
                moreView.getMeasuredHeight()+1);
    }

    public void hideMorePop(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the loading dialog with its 20-second timeout, then sends the program. XMPP sends the
     * media, index and position in seconds (mCurTime/1000). Code -1 shows a toast, code 0 stores
     * the stamp and keeps the dialog up until a 7003 or 7004 event or the timeout, and other codes
     * close the dialog, with a TipPopupWindow of type 1 instead of a toast for code 2. DLNA
     * broadcasts the path and time to the chosen device and only toasts its name; the native reply
     * arrives later in onDlnaCastScreen.
     */
    private void castScreen() {
        showCastLoading(R.string.castscreen_loading);
        if(mCurCastType == CastType.CAST_TYPE_XMPP){
            CastScreenUtil.sendScreenCastMessagePlay(new CastPlayBean(mMediaData, mCurPosition, mCurTime / 1000, true), new BaseModelCallBack<CastResultBean>() {
                @Override
                public void onResponse(CastResultBean response) {
                    if (response != null){
                        switch (response.getCode() ){
                            case -1:
                                showToast(response.getMessage());
                                break;
                            case 0:
                                Log.i(TAG, "send success");
                                curCastscreenTimestamp = response.getMessage();
                                break;
                            default:
                                if (response.getCode() == 2) {
                                    if ("TPBJ".equals("TPBJ")) {
                                        mipcaCaptureManager = new MipcaCaptureManager((BaseActivity) getActivity());
                                        TipPopupWindow tipPopupWindow = new TipPopupWindow();
                                        tipPopupWindow.setType(1, mContext);
                                        tipPopupWindow.show(getActivity().getWindow().getDecorView());
                                    } else {
                                        showToast(response.getMessage());
                                    }
                                } else {
                                    showToast(response.getMessage());
                                }
                                mCastScreenDialog.dismissLoading();
                                sendCastscreenLog(-1);
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    mCastScreenDialog.dismissLoading();
                }
            });
        }else{
            if(mCurDlna != null && !TextUtils.isEmpty(mCurDlna.getUuid())){
                HttpStatisticsNative.getInstance().broadcast2Tv(mCurDlna.getUuid(), mVideoPath, TimeFormatUtil.formatMsHhmmss(mCurTime));
                String devMsg = App.singleton.getString(R.string.castscreen_ontv) + mCurDlna.getName();
                ToastUtil.showMessage(mContext, devMsg);
            }
        }
    }

    /**
     * Anonymous users are sent to login. activityLand true opens ShareActivity and false opens
     * ShareActivityLand, with the bundle from getShareVideoPlayerInfo; the share icon passes true.
     */
    private void shareVideo(boolean activityLand) {
        if (mUser.getIsAnony()) {
            startLoginActivity();
        } else {
            Bundle bundle = getShareVideoPlayerInfo();
            Intent intent = new Intent();
            if (activityLand) {
                intent = new Intent(mContext, ShareActivity.class);
            } else {
                intent = new Intent(mContext, ShareActivityLand.class);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Anonymous users are sent to login. The dialog is recreated when onDestroyView has cleared
     * it. In cast mode the tap sends an "exit" request with its own loading tip; otherwise it
     * starts a cast.
     */
    public void castScClick() {
        Log.i(TAG, "castScClick");
        if (mUser.getIsAnony()) {
            startLoginActivity();
        } else {
            if(mCastScreenDialog == null){
                mCastScreenDialog = new LoadingDailog(mContext);
                mCastScreenDialog.setCancelable(false);
            }
            if (isCastScreenState) {
                showCastLoading(R.string.castscreen_exit_loading);
                sendCastControlMessage("exit", 0);
            } else {
                if("TPBJ".equals("TPJS")){
                    showDevicePop(castScreenImg);
                }else{
                    mCurCastType = CastType.CAST_TYPE_XMPP;
                    castScreen();
                }

            }
        }
    }

    /**
     * Each call replaces subscriptionCast with a new 20-second timer, which emits on RxJava's
     * computation scheduler, so its UI work is posted with runOnUiThread. If the dialog is still
     * showing when it fires, the attempt counts as failed: cast mode is cleared, and the stored
     * tip decides between the cast error popup and the exit error toast. Success events cancel the
     * timer through unSubscriptionCast.
     */
    private void showCastLoading(int dialogTip) {
        mCastScreenDialog.showLoading(dialogTip);
        castTip = getResources().getString(dialogTip);
        subscriptionCast = Observable.timer(20, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long number) {
                if (mCastScreenDialog != null && mCastScreenDialog.isShowing()) {
                    mCastScreenDialog.dismissLoading();
                    isCastScreenState = false;
                    sendCastscreenLog(-1);
                    if (!TextUtils.isEmpty(castTip)) {
                        if (castTip.equals(getString(R.string.castscreen_loading))) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ("TPBJ".equals("TPBJ")) {
                                        TipPopupWindow tipPopupWindow = new TipPopupWindow();
                                        tipPopupWindow.setType(3, mContext);
                                        tipPopupWindow.show(getActivity().getWindow().getDecorView());
                                        tipPopupWindow.setDelayClose(3);
                                    } else {
                                        showToast(R.string.castscreen_err);
                                    }
                                }
                            });
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(R.string.castscreen_exit_err);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * isCollected is updated only by the presenter callbacks, so a second tap before an answer
     * repeats the same request.
     */
    public void collectClick(){
        if(isCollected){
            deleteCollection();
        }else{
            addCollection();
        }
    }
    private void deleteCollection() {
        long uid = UserService.getInstance().getUid();
        mPresenter.deleteCollection(uid, mPlayData, mMediaData);
    }
    private void addCollection() {
        long uid = UserService.getInstance().getUid();
        mPresenter.addCollection(uid, mMediaData, mCurPosition);
    }
    /**
     * true shows the collected icon, false the selectable collect icon.
     */
    public void updateCollectStatus(boolean status){
        if (status) {
            ivCollect.setImageResource(R.drawable.img_collected);
        } else {
            ivCollect.setImageResource(R.drawable.selector_img_text_collect);
        }
    }

    /**
     * PopUpClickListener callbacks from PopUpWindowHelper's more-menu forward to the same handlers
     * as the on-screen buttons.
     */
    @Override
    public void onCastScClick() {
        castScClick();
    }

    @Override
    public void onCollectClick() {
        // The more-menu is closed before toggling, since its collect entry reflects the old state.
        popupWindow.dismiss();
        collectClick();
    }

    /**
     * When MediaControl has changed brightness by gesture, the seek bar is synced from the window
     * first: 0.35 becomes 35. A negative window value gives a negative progress, which SeekBar
     * clamps to 0.
     */
    @Override
    public void onSettingClick(View moreView) {
        Log.i(TAG, "onSettingClick");
        mPopWindow = getPopUpWindowHelper().showPopupWindow(mContext, settingView ,"settingView");
        if(mMediaControl.isUpdateBrightness()){
            WindowManager.LayoutParams lpa = mActivity.getWindow().getAttributes();
            brightSeek.setProgress((int) (lpa.screenBrightness*100));
        }
        mPopWindow.showAtLocation(moreView, Gravity.RIGHT|Gravity.TOP, 0,
                0);
    }

    @Override
    public void onShare(boolean activityLand) {
        shareVideo(activityLand);
    }

    /*
    * 获取分享播放器需要传递的信息
    * */
    public Bundle getShareVideoPlayerInfo(){
        // Bundles the current program, path, type, player and index for sharing;
        // addCollectionSuccess reads its channelUuid, pID and programseriesname keys too.
        return VideoUtils.getInstance().getShareVPInfo(mPlayData, mMediaData, mVideoPath, mVideoType, mVideoView, mCurPosition);
    }

    /**
     * Traffic is the device-wide received-bytes difference divided by 1000: 5,200,000 bytes give
     * 5200 KB, and traffic from other apps is included. The AppPlayQos payload adds buffering
     * count and average, duration in seconds and mError. onDestroy calls it, so mMediaData and
     * mCurPosition must still be valid then.
     */
    private void updateQuality() {
        long currentTotalRx = TrafficStats.getTotalRxBytes();
        long diff = currentTotalRx - startTotalRx;
        long streamRx=diff/1000;
        Log.i("shenlong", "所有网络方式接收的字节流量总数=" + streamRx + "KB");

        String content2 = "id=" + "&type=" + StatisticsUtils.convertVideoType((mMediaData.getVideoType()))
                + "&uuid=" + StatisticsUtils.changeString(mMediaData.getSources().get(mCurPosition).getUuid())
                + "&programSeriesId=" + mMediaData.getId()
                + "&programId=" + mMediaData.getSources().get(mCurPosition).getId()
                + "&programseriesname=" +  mMediaData.getName()
                + "&programname=" + mMediaData.getSources().get(mCurPosition).getName()
                + "&programtypename=" + StatisticsUtils.changeString(mMediaData.getType())
                + "&firstsource=" + StatisticsUtils.changeString(firstNav)
                + "&epgname=" + epgName
                + "&tag=" + StatisticsUtils.changeString(mMediaData.getTag())
                + "&playPoint=" + mStartTime
                + "&Url=" + mVideoPath
                + "&BuffCount=" + buffCount
                + "&BuffAverTimeCost="+ MathUtil.getAverage(buffTimeList)
                + "&startTime=" + StatisticsUtils.convertData(startPlayTime)
                + "&endTime=" + StatisticsUtils.convertData(endPlayTime)
                + "&PlayTotalTimeCost=" + totalTime/1000
                + "&playstream=" + streamRx
                + "&Error=" + mError;
        StatisticsModel.getInstance().logUp("604", "AppPlayQos", content2);

    }

    /**
     * Shows the trial banner with TrialDura minutes, "6" when empty, sliding it in from the right
     * screen edge to its current offset over 2 s. After 30 s CANCEL_CHARGE_TIP hides the text
     * view, not the whole banner.
     */
    private void showChargeTip() {
        llChargeTip.setVisibility(View.VISIBLE);
        String min = mMediaData.getSources().get(mCurPosition).getTrialDura();
        if(TextUtils.isEmpty(min)){
            min = "6";
        }
        String format = mContext.getResources().getString(R.string.mediaplayer_charge_tip_try);
        tvTryText.setText(String.format(format, Integer.valueOf(min)));
        float curTranslationX = llChargeTip.getTranslationX();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(llChargeTip, "translationX", width, curTranslationX);
        animator.setDuration(2000);
        animator.start();

        mHandler.sendEmptyMessageDelayed(CANCEL_CHARGE_TIP, 30000);
    }

    /**
     * The parameter shadows the isMobile field. For mobile data, OK starts the player; otherwise
     * OK opens system settings, the general screen on API levels above 10 and the wireless screen
     * below.
     */
    private void showNetworkChangeDialog(final boolean isMobile) {
        String text;
        if(isMobile){
            text =  getResources().getText(R.string.mediaplayer_network_unconnect).toString()
                    + "\n\n" + getResources().getText(R.string.mediaplayer_change_4g).toString();
        }else{
            text = getResources().getText(R.string.mediaplayer_network_unconnect).toString()
                    + "\n\n" + getResources().getText(R.string.mediaplayer_check_network).toString();
        }
        new CustomDialog.Builder(mActivity).setTitle("").setTitleVisibility(false).setContent(text)
                .setLeftBtn(false, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).setRightBtn(true, R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(isMobile){
                    mVideoView.start();
                }else{
                    if (Build.VERSION.SDK_INT > 10 ) {
                        mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
                    } else {
                        mContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    /**
     * Holds the fragment weakly so queued messages, some delayed by 30 s, do not keep a destroyed
     * fragment reachable; once it is collected, messages are dropped. It is created on the main
     * thread in onViewCreated, so messages run there.
     */
    static class MediaHandler extends Handler {
        WeakReference<MediaFragment> mReference;

        public MediaHandler(MediaFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaFragment fragment = mReference.get();
            if(fragment != null && msg != null){
                switch (msg.what) {
                    case CANCEL_CHARGE_TIP:
                        fragment.tvTryText.setVisibility(View.GONE);
                        break;
                    // Pauses at the trial end and hides the banner. With a network it shows the
                    // buy prompt on the overlay, without one the no-network text; onPrepared later
                    // refuses to start while the buy button is visible.
                    case MOVIE_TRY_FINISH:
                        if(fragment.mVideoView != null){
                            fragment.mVideoView.pause();
                            fragment.llChargeTip.setVisibility(View.GONE);
                            NetworkInfo gprs = fragment.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            NetworkInfo wifi = fragment.connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                            fragment.rlNetworkState.setVisibility(View.VISIBLE);
                            if((gprs != null && gprs.isConnected()) || (wifi != null && wifi.isConnected())) {
                                fragment.tvNoNetwork.setVisibility(View.GONE);
                                fragment.tvChargeTip.setVisibility(View.VISIBLE);
                                fragment.btBuynow.setVisibility(View.VISIBLE);
                            }else{
                                fragment.tvNoNetwork.setVisibility(View.VISIBLE);
                                fragment.tvChargeTip.setVisibility(View.GONE);
                                fragment.btBuynow.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Arrives on every seek-thread run within the trial: it restarts the player,
                    // keeps the banner and hides the buy prompt.
                    case MOVIE_TRY_FINISH_GOON:
                        if(fragment.mVideoView != null){
                            fragment.mVideoView.start();
                            fragment.llChargeTip.setVisibility(View.VISIBLE);
                            fragment.rlNetworkState.setVisibility(View.GONE);
                            fragment.tvChargeTip.setVisibility(View.GONE);
                            fragment.btBuynow.setVisibility(View.GONE);
                        }
                        break;
                    // Reloads with the first recommendation unless playRecommend was cleared
                    // meanwhile.
                    case PLAY_RECOMMEND_PROGRAM:
                        if(fragment.playRecommend){
                            fragment.reloadActivity(0);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Any connectivity broadcast reruns stateChangeByNet; it is registered in onViewCreated and
     * unregistered in onDestroy.
     */
    class NetStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            stateChangeByNet();
        }
    }

    /**
     * Builds a fresh PlayData for the recommendation at position and asks the activity to reload.
     * Entries with several contents pass PlayData with only the enter type set. A single unknown
     * content type returns without reloading.
     */
    private void reloadActivity(int position) {
        initCastState();
        RecommendResult.ResultListEntity data = mRecommendList.get(position);

        Bundle bundle = new Bundle();
        PlayData playdata = new PlayData();
        playdata.setEnterType("normal");
        if (data.getContent().size() == 1) { // 如果只有一个，就以这个类型播放

            String videotype = data.getContent().get(0).getContentType();

            if (videotype.equals("vod")) {

                playdata.setVideoType("vod");
                playdata.setProgramSetId(data.getContent().get(0).getContentInfo().getProgramSeriesId());

            } else if (videotype.equals("watchtv")) {
                playdata.setVideoType("watchtv");
                playdata.setProgramSetId(data.getContent().get(0).getContentInfo().getProgramSeriesId());

            } else if (videotype.equals("live")) {

                RecommendResult.ResultListEntity.ContentEntity content = data.getContent().get(0);
                // Times are parsed as ms and stored as seconds, so 3600000 becomes 3600. Live is
                // set up only strictly inside its window; a current time outside it returns
                // without reloading, and a time exactly on a boundary reloads with only the enter
                // type set.
                long startTime = Long.parseLong(content.getContentInfo().getStartTime());
                long endTime = Long.parseLong(content.getContentInfo().getEndTime());
                long curTime = DateUtil.getCurrentTime();
                if(curTime > startTime && curTime < endTime){
                    playdata.setUuid(content.getContentInfo().getChannelUuid());
                    playdata.setProgramSetId(content.getContentInfo().getProgramSeriesId());
                    playdata.setVideoType("live");
                    playdata.setProgramName(content.getContentInfo().getProgramSeriesName());
                    playdata.setStartTime(startTime / 1000);
                    playdata.setEndTime(endTime / 1000);
                }else if(curTime > endTime || curTime < startTime){
                    return;
                }

            } else if (videotype.equals("replay")) {
                RecommendResult.ResultListEntity.ContentEntity content = data.getContent().get(0);
                long startTime = Long.parseLong(content.getContentInfo().getStartTime());
                long endTime = Long.parseLong(content.getContentInfo().getEndTime());

                playdata.setProgramSetId(content.getContentInfo().getProgramSeriesId());
                playdata.setVideoType("replay");
                playdata.setProgramName(content.getContentInfo().getProgramSeriesName());
                playdata.setStartTime(startTime / 1000);
                playdata.setEndTime(endTime / 1000);

            }else{
                return;
            }
        }

        bundle.putSerializable("PlayData", playdata);
        mCallback.reloadCurrActivity(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume() start");
        updateMediaControl(true);
        mUser = UserService.getInstance().getUser();

        // Resuming restarts local playback unless casting or, for live (no trial), unless the rights check refused it.
        if (mVideoView != null && !isCastScreenState && (isAuthentic || !isLive))
        {
            mVideoView.start();
            mMediaControl.startPlay();
        } else if (haveAuthentic && !isCastScreenState && !isAuthentic) {
            // A refused live channel shows its buy offer again (back from the buy screen).
            mHandler.sendEmptyMessage(MOVIE_TRY_FINISH);
        }

        // After any rights answer, returning here repeats the check once for pay-per-view content,
        // for example after the buy screen, and clears haveAuthentic so the next resume skips it
        // unless a new answer arrives.
        if (haveAuthentic && !isCastScreenState) {
            if (!TextUtils.isEmpty(mMediaData.getPpvId())) {
                mProductList.clear();
                mPresenter.movieAuthentic(mMediaData, mCurPosition);
                haveAuthentic = false;
            }
        }
    }

    /**
     * Saves the position and sets resumeMedia so the first buffer update after restart seeks back
     * to it; clearing isSave lets the following onStop write its "end" record.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause() start");
        if (mVideoView != null && mVideoView.isPlaying()) {
            mCurTime = mVideoView.getCurrentPosition();
            mMediaControl.setCurTime(mCurTime);
            resumeMedia = true;
            mVideoView.pause();
        }
        isSave = false;
    }

    /**
     * isStop makes the next onPrepared pause instead of start. The "end" record is skipped in
     * chat-room mode and when mMediaData is absent.
     */
    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop() start");
        isStop = true;
        if (mVideoView != null && mVideoView.isPlaying()) {
            mCurTime = mVideoView.getCurrentPosition();
            mMediaControl.setCurTime(mCurTime);
            resumeMedia = true;
            mVideoView.pause();
        }
        if (!isSave && !mEnterType.equals("chatroom") && mMediaData != null) {
            logType = "end";
            saveWatchRecord();
        }
        isSave = false;
    }

    /**
     * The player is stopped and released before the seek thread is stopped, and the view
     * references are nulled so late callbacks see null. The receiver, the timers and the cast
     * subscriptions are cancelled, timerIsRunning and playRecommend are reset, then the QoS report
     * is sent from the counters gathered so far before the danmaku view is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy()");
        EventBus.getDefault().unregister(this);
        mChangeFlag = false;
        stopVideo();

        // 线程销毁
        if (mSeekUpdateThread != null)
            mSeekUpdateThread.stopThread();
        mMediaControl = null;
        mVideoView = null;
        mContext.unregisterReceiver(receiver);
        receiver = null;
        if (subscription != null && !subscription.isUnsubscribed()) {
            Log.i(TAG, "subscription unsubscribe");
            subscription.unsubscribe();
        }
        if (searchDlnaSub != null && !searchDlnaSub.isUnsubscribed()) {
            searchDlnaSub.unsubscribe();
        }

        unSubscriptionCast();
        unSyncTvSeekSub();
        unCastUpdateSeekSub();


        timerIsRunning = false;
        playRecommend = false;

        updateQuality();
        if("TPBJ".equals("TPJS")){
            HttpStatisticsNative.getInstance().stopDlnaService();
            HttpStatisticsNative.getInstance().setDlnaCastScreenCallback(null);
        }

        mDanMu.removeAllLiveDanmakus();
        mDanMu.stop();
        mDanMu.release();

        if(mipcaCaptureManager != null){
            mipcaCaptureManager.onDestroy();
        }
    }

    /**
     * Cancels the pending cast-timeout timer; used once a cast or exit result arrives.
     */
    private void unSubscriptionCast(){
        if(subscriptionCast != null && !subscriptionCast.isUnsubscribed()){
            subscriptionCast.unsubscribe();
        }
    }
    private void unSyncTvSeekSub(){
        if (syncTvSeekSub != null && !syncTvSeekSub.isUnsubscribed()) {
            syncTvSeekSub.unsubscribe();
        }
    }
    /**
     * Also nulls the reference so onDlnaCastScreen can create a new 1-second clock for a later
     * cast.
     */
    private void unCastUpdateSeekSub(){
        if (castUpdateSeekSub != null && !castUpdateSeekSub.isUnsubscribed()) {
            castUpdateSeekSub.unsubscribe();
            castUpdateSeekSub = null;
        }
    }

    /**
     * Closes the cast dialog and drops it; castScClick creates a new one when needed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mCastScreenDialog != null){
            mCastScreenDialog.dismissLoading();
            mCastScreenDialog = null;
        }
    }

    /**
     * 鉴权成功
     *
     * @param response
     */
    @Override
    public void onAuthenticSuccess(AuthenticBean response) {
        Log.i(TAG, "鉴权成功");
        haveAuthentic = true;
        isAuthentic = true;
        llChargeTip.setVisibility(View.GONE);
        rlNetworkState.setVisibility(View.GONE);

        if (mSeekUpdateThread.isAlive()) {
            if (hasEnterAuthentic && mPrePosition != mCurPosition) {
                initVideoPathAndName(mCurPosition);
            }else{
                mVideoView.start();
            }
        } else {
            if(mEnterType.equals("chatroom")){
                mVideoPath = mPlayData.getProgramUrl();
                mVideoName = mPlayData.getProgramName();

                if(mVideoPath.startsWith("yst://")) {
                    decrypt();
                }else{
                    startPlay();
                }
            }else{
                initVideoPathAndName(mCurPosition);
            }

        }
        hasEnterAuthentic = true;
    }

    /**
     * 鉴权失败
     * @param response
     */
    @Override
    public void onAuthenticFail(AuthenticBean response) {
        Log.i(TAG, "鉴权失败");
        haveAuthentic = true;
        isAuthentic = false;

        mProductList.clear();
        mProductList.addAll(response.getProductlist());

        if (!mMediaData.getSources().get(mCurPosition).getMediaType().equals("live"))
            showChargeTip();

        if (mSeekUpdateThread.isAlive()){
            if (hasEnterAuthentic && mPrePosition != mCurPosition) {
                initVideoPathAndName(mCurPosition);
            }else{
                mVideoView.start();
            }
        } else {

            if(mEnterType.equals("chatroom")){
                mVideoPath = mPlayData.getProgramUrl();
                mVideoName = mPlayData.getProgramName();

                if(mVideoPath.startsWith("yst://")) {
                    decrypt();
                }else{
                    startPlay();
                }
            }else{
                initVideoPathAndName(mCurPosition);
            }
        }
        hasEnterAuthentic = true;

        if (mMediaData.getSources().get(mCurPosition).getMediaType().equals("live")){
            mHandler.sendEmptyMessage(MOVIE_TRY_FINISH);
        }
    }

    @Override
    public void onRecommendSuccess(List<RecommendResult.ResultListEntity> response) {
        mRecommendView.setVisibility(View.VISIBLE);
        mRecommendList.clear();
        mRecommendList.addAll(response);
        mRmAdapter.setDataList(mRecommendList);

        // 播放推荐段目的定时器
        mHandler.sendEmptyMessageDelayed(PLAY_RECOMMEND_PROGRAM, 1000 * 30);
    }

    /**
     * Besides the UI update, it logs the "AppFavorite" event 605 with keys taken from the share
     * bundle.
     */
    @Override
    public void addCollectionSuccess() {
        StatisticsUtil.onEnvent(mContext, "U_AppFavorite");
        showToast(R.string.collection_success);
        isCollected = true;
        updateCollectStatus(isCollected);

        // 私有统计
        Bundle bundle = getShareVideoPlayerInfo();
        String content = "type=" + StatisticsUtils.convertVideoType(mVideoType)
                + "&uuid=" + bundle.getString("channelUuid")
                + "&programSeriseId=" + bundle.getString("pID")
                + "&programseriesname=" + bundle.getString("programseriesname");
        StatisticsModel.getInstance().logUp("605", "AppFavorite", content);
    }

    @Override
    public void addCollectionFaiure() {
        showToast(R.string.collection_failure);
    }

    @Override
    public void cancelCollectionSuccess() {
        showToast(R.string.cancelcollection_success);
        isCollected = false;
        updateCollectStatus(isCollected);
    }

    @Override
    public void cancelCollectionFailure() {
        showToast(R.string.cancelcollection_failure);
    }

    /**
     * A failed rights request counts as not authorized and shows the reason; no playback is
     * started from here.
     */
    @Override
    public void onFailure(String fail) {
        isAuthentic = false;
        showToast("鉴权失败！" + fail);
    }

    /**
     * Code 0 means the media is already collected; any other code shows the uncollected icon.
     */
    @Override
    public void queryCollectionSuccess(BaseBean response) {
        if (response.getCode() == 0) {
            ivCollect.setImageResource(R.drawable.img_collected);
            isCollected = true;
        } else {
            ivCollect.setImageResource(R.drawable.ic_collect_nor);
            isCollected = false;
        }
    }

    /**
     * Runs on the main thread. 1015 enters chat-room mode and 1016 leaves it, hiding the danmaku
     * button unless live.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        int type = messageEvent.getType();
        Log.i(TAG, "onMessage:"+type);
        switch (type) {
            case 1015:
                mEnterType = "chatroom";
                setDanmuBtnVisible(View.VISIBLE, -1);
                break;
            case 1016:
                Log.i(TAG, "MessageEvent.DANMU_CLOSE");
                if(!mVideoType.equals("live")){
                    setDanmuBtnVisible(View.INVISIBLE, View.GONE);
                }
                mEnterType = "";
                break;
            // Cast succeeded: closes the loading dialog, switches the icon to the phone symbol,
            // enters cast mode and cancels the timeout. onDlnaCastScreen posts this code after a
            // DLNA success.
            case 7003:
                mCastScreenDialog.dismissLoading();
                castScreenImg.setImageResource(R.drawable.ic_castscreen_mobile);
                updateCastScreenState(true);
                if("TPBJ".equals("TPBJ")){
                    ToastUtil.showImageToast(mContext, R.mipmap.touping_sucesss);
                }else{
                    showToast("投屏成功");
                }
                unSubscriptionCast();
                sendCastscreenLog(0);
                StatisticsUtil.onEnvent(mContext, "U_ScreenMapping");
                break;
            case 7005:
                // Content is "startSeconds&timestamp". The exit is applied only when the timestamp
                // matches the one returned by the last XMPP cast or control request. An unparsable
                // start time falls back to 0 s.
                String[] splitStr = messageEvent.getContent().split("&");
                String mediaStartTime = splitStr[0];
                String stamp = splitStr[1];
                if (TextUtils.equals(stamp, curCastscreenTimestamp + "")) {
                    mCastScreenDialog.dismissLoading();
                    int startTime = 0;
                    try {
                        startTime = Integer.parseInt(mediaStartTime);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    mCurTime = startTime * 1000;
                    castScreenImg.setImageResource(R.drawable.ic_castscreen_tv);
                    updateCastScreenState(false);
                    showToast(R.string.castscreen_exit_msg);
                }
                unSubscriptionCast();
                // A DLNA exit also stops the 10-second position check and the 1-second local
                // clock.
                if(mCurCastType == CastType.CAST_TYPE_DLNA){
                    unSyncTvSeekSub();
                    unCastUpdateSeekSub();
                }
                break;
            // Cast failed: closes the dialog, shows the error and cancels the timeout;
            // onDlnaCastScreen posts this code after a DLNA failure.
            case 7004:
                mCastScreenDialog.dismissLoading();
                showToast(R.string.castscreen_err);
                sendCastscreenLog(-1);
                unSubscriptionCast();
                break;
        }
    }

    private void sendCastscreenLog(int cast_state) {

    }

    enum CastType{
        CAST_TYPE_XMPP, CAST_TYPE_DLNA;
    }

    private void devStateDialog(String title, String content){
        new CustomDialog.Builder(mContext)
                .setTitleVisibility(true)
                .setTitle(title)
                .setContent(content)
                .setLeftBtn(false, R.string.cancel, null)
                .setRightBtn(true, R.string.pay_phone_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create().show();
    }

    /**
     * Shows the searching state and after 2 s, on the main thread, rebuilds the list from
     * dlnaDeviceMap, which onDlnaSearch fills meanwhile. searchDlnaSub is kept so onDestroy can
     * cancel a pending search.
     */
    private void searchDlna() {
        mNoDlanDeviceLayout.setVisibility(View.GONE);
        mDLANDevices.setVisibility(View.GONE);
        mSearchDlanDeviceLayout.setVisibility(View.VISIBLE);
        searchDlnaSub = Observable.timer(2 , TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateDlanList();
                    }
                });
    }

    /**
     * Copies the map into the adapter's list; HashMap gives no fixed order. An empty map shows the
     * no-device layout.
     */
    private void updateDlanList(){
        dlnaDevices.clear();
        for(DLNADevice dlnaDevice: dlnaDeviceMap.values()){
            dlnaDevices.add(dlnaDevice);
        }
        if(dlnaDevices.size()>0){
            mNoDlanDeviceLayout.setVisibility(View.GONE);
            mDLANDevices.setVisibility(View.VISIBLE);
            mSearchDlanDeviceLayout.setVisibility(View.GONE);
            mDeviceAdapter.setData(dlnaDevices);
        }else{
            mNoDlanDeviceLayout.setVisibility(View.VISIBLE);
            mDLANDevices.setVisibility(View.GONE);
            mSearchDlanDeviceLayout.setVisibility(View.GONE);
        }
    }

    private Subscription searchDlnaSub, syncTvSeekSub;
    /**
     * A uuid containing "TransportState" is a state report whose deviceName holds the text: if it
     * names the current device and "STOPPED" while casting, cast mode ends on the UI thread.
     * Otherwise it is a device announcement: isOffline 0 marks the device offline and removes it,
     * any other value adds or replaces it by uuid.
     */
    @Override
    public void onDlnaSearch(String uuid, String deviceName, int isOffline) {
        if(uuid.contains("TransportState")){
            if(mCurDlna != null && !TextUtils.isEmpty(mCurDlna.getUuid())) {
                if (deviceName.contains(mCurDlna.getUuid())&& deviceName.contains("STOPPED")) {
                    if (isCastScreenState) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCastScreenDialog.dismissLoading();
                                castScreenImg.setImageResource(R.drawable.ic_castscreen_tv);
                                updateCastScreenState(false);
                                showToast(R.string.castscreen_exit_msg);
                                unSubscriptionCast();
                            }
                        });
                    }
                }
            }
            return;
        }

        boolean isoffline;
        if(isOffline == 0){
            isoffline = true;
        }else{
            isoffline = false;
        }
        DLNADevice dlnaDevice = new DLNADevice(uuid, deviceName, isoffline);
        if(dlnaDevice.isOffline()){
            dlnaDeviceMap.remove(dlnaDevice.getUuid());
        }else{
            dlnaDeviceMap.put(dlnaDevice.getUuid(), dlnaDevice);
        }
    }

    /**
     * Failure needs both a non-zero status and a reason without "success"; otherwise 7003 is
     * posted and the number after "pos: " is parsed, so "...pos: 30" gives 30. A 10-second
     * PositionCheck poll and a 1-second local clock are started, each only when its subscription
     * is null.
     */
    @Override
    public void onDlnaCastScreen(int status, String reason) {
        if(status != 0 && !reason.contains("success")){
            EventBus.getDefault().post(new MessageEvent(7004));
        }else{
            EventBus.getDefault().post(new MessageEvent(7003));
            mTvVolume = Integer.parseInt(reason.substring(reason.indexOf("pos: ") + 5));
            Log.d(TAG, "mTvVolume = " + mTvVolume);
            if(syncTvSeekSub == null){
                syncTvSeekSub = Observable.interval(10, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(mCurDlna != null && !TextUtils.isEmpty(mCurDlna.getUuid())) {
                            HttpStatisticsNative.getInstance().doAction(mCurDlna.getUuid(),
                                    HttpStatisticsNative.ActionType.PositionCheck.getValue(),
                                    TimeFormatUtil.formatMsHhmmss(mCurTime));
                            mCurActionType= HttpStatisticsNative.ActionType.PositionCheck;
                            Log.d(TAG, "POS TIME = " + StringUtil.getCurrentTime(System.currentTimeMillis()));
                        }
                    }
                });
            }


            if(castUpdateSeekSub == null){
                // Advances the shown time by 1000 ms per second while casting; each PositionCheck
                // reply overwrites it with the TV's reported position.
                castUpdateSeekSub = Observable.interval(1, TimeUnit.SECONDS).subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (isCastScreenState) {
                            mCurTime += 1000;
                            mMediaControl.setCurTime(mCurTime);
                            mMediaControl.updateCurTime();
                            mMediaControl.setSeekBar();
                        }
                    }
                });
            }
        }

    }

    /**
     * The reply is read according to the last action sent: after Stop, cast mode ends on the UI
     * thread. After PositionCheck the first hh:mm:ss is parsed: "01:02:03" gives (3600 + 120 + 3)
     * * 1000 = 3723000 ms. Without a match the split yields one empty field, parsing throws, and
     * mCurTime stays unchanged. The action is then reset so later replies are ignored.
     */
    @Override
    public void onDlnaCastControl(int status, String reason) {
        if(mCurActionType == HttpStatisticsNative.ActionType.Stop) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(mCastScreenDialog != null){
                            mCastScreenDialog.dismissLoading();
                        }
                        castScreenImg.setImageResource(R.drawable.ic_castscreen_tv);
                        updateCastScreenState(false);
                        showToast(R.string.castscreen_exit_msg);
                        unSubscriptionCast();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else if(mCurActionType == HttpStatisticsNative.ActionType.PositionCheck){
            // 从电视端返回的信息中取出 hh:mm:ss 格式的播放进度
            Pattern pattern = Pattern.compile("\\d{2}:\\d{2}:\\d{2}");
            Matcher matcher = pattern.matcher(reason);
            String seekPoint = "";
            if(matcher.find()) {
                seekPoint = matcher.group(0);
            }
            Log.d(TAG, "tv seekPoint : " + seekPoint);
            String[] times = seekPoint.split(":");
            if (isCastScreenState && times.length > 0) {
                try {
                    mCurTime = (Integer.parseInt(times[0]) * 3600 + Integer.parseInt(times[1]) * 60 + Integer.parseInt(times[2])) * 1000;
                    mMediaControl.setCurTime(mCurTime);
                    mMediaControl.updateCurTime();
                    mMediaControl.setSeekBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        mCurActionType = null;
    }

    /**
     * Lets callers check whether playback is on a TV before acting on the local player.
     */
    public boolean isCastScreenState() {
        return isCastScreenState;
    }
}
