/*
 * Shows one friend's profile (avatar, names, phone, remark, what they are watching now) and,
 * through FriendInfoPresenter, loads their watch history and collection into two 3-column grids,
 * toggles whether the friend may see the user's activity, and deletes the friend. onCreate reads
 * the FriendBean from the intent extras and looks up live-watching data in FriendListService's
 * shared watchingMap by uid. initView renders from the friend field and userAuthFlag, and is
 * re-run after a remark edit returns and on restart. Presenter calls come back through the
 * FriendInfoContract.View callbacks; the toggle's state changes only once the server confirms.
 * Tapping a watching, history or collection entry builds a PlayData and opens PlayDetailActivity.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.FriendWatchingBean;
import com.zalritix.videoplus.client.core.bean.person.HistoryBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.contract.person.FriendInfoContract;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.core.presenter.person.FriendInfoPresenter;
import com.zalritix.videoplus.client.core.view.person.adapter.FriendBehaviorAdapter;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.ImageLoader;
import com.zalritix.videoplus.client.widget.CustomDialog;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FriendInfoActivity extends BaseToolbarActivity implements FriendInfoContract.View{
    private static final String TAG = FriendInfoActivity.class.getSimpleName();
    @BindView(R.id.toolbar_title_layout_title)
    TextView toolbarTitleLayoutTitle;
    @BindView(R.id.toolbar_title_layout_right_iv)
    ImageView toolbarTitleLayoutRightIv;
    @BindView(R.id.toolbar_title_layout_right_tv)
    TextView toolbarTitleLayoutRightTv;
    @BindView(R.id.civIcon_head)
    CircleImageView civIconHead;
    @BindView(R.id.ic_Watching_device)
    ImageView icWatchingDevice;
    @BindView(R.id.tv_conntionSet)
    TextView tvConntionSet;
    @BindView(R.id.togBtn_setting)
    ToggleButton togBtnSetting;
    @BindView(R.id.btn_cancle)
    Button btnCancle;
    @BindView(R.id.tv_friHistory)
    TextView tvFriHistory;
    @BindView(R.id.tv_null_history)
    TextView tvNullHistory;
    @BindView(R.id.rv_friHistory_list)
    VpRecyclerView rvFriHistoryList;
    @BindView(R.id.tv_friCollection)
    TextView tvFriCollection;
    @BindView(R.id.rv_friCollect_list)
    VpRecyclerView rvFriCollectList;
    @BindView(R.id.tv_null_collection)
    TextView tvNullCollection;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_isWatching)
    TextView tvIsWatching;
    @BindView(R.id.tv_friPhone)
    TextView tvFriPhone;
    @BindView(R.id.tv_friNick)
    TextView tvFriNick;
    @BindView(R.id.tv_friRemark)
    TextView tvFriRemark;
    @BindView(R.id.ll_personInfo)
    LinearLayout llPersonInfo;
    @BindView(R.id.ll_fri_history)
    LinearLayout llFriHistory;
    @BindView(R.id.ll_fri_collection)
    LinearLayout llFriCollection;
    @BindView(R.id.ll_isWatching)
    LinearLayout llIsWatching;
    /**
     * Created in onCreate after the views are bound, so every later click or callback can reach
     * it.
     */
    private FriendInfoPresenter mPresenter;
    /**
     * Read from the "friend" extra; replaced by the edited copy SetFriRemarkActivity returns, and
     * changed in place by updateView.
     */
    private FriendBean friend;
    private FriendBehaviorAdapter friHistoryAdapter, friCollectionAdapter;
    private List<HistoryBean.DataBean> watchedDatas = new ArrayList<>();
    private List<HistoryBean.DataBean> collectionDatas = new ArrayList<>();

    private Context mContext;
    /**
     * Request code for the remark editor; onActivityResult only handles results that carry this
     * code.
     */
    private int RQ_CODE_FRIREMARK = 0x00;
    /**
     * True when the friend's friendAuthorType is 0. Drives the toggle background instead of the
     * ToggleButton's own checked state.
     */
    private Boolean userAuthFlag;
    private Boolean friAuthFlag;
    /**
     * The value last sent to setFriendAuth, held until onUpAuthSuccess copies it into
     * userAuthFlag.
     */
    private Boolean pendingAuthFlag;
    /**
     * May be null when watchingMap has no entry for this uid, in which case the watching row is
     * hidden.
     */
    private FriendWatchingBean friendWatching;
    private GridLayoutManager hGridLayoutManager, cGridLayoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ButterKnife.bind(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Needs extras with a serialized "friend"; there is no fallback if they are absent.
        friend = (FriendBean) bundle.getSerializable("friend");
        // watchingMap is keyed by the uid as a string, so the int uid is joined with "" before
        // lookup.
        friendWatching = FriendListService.getInstance().watchingMap.get(friend.getUid() + "");
        if (friend.getFriendAuthorType() == 0) {
            userAuthFlag = true;
        } else {
            userAuthFlag = false;
        }

        initView();
        hGridLayoutManager = new GridLayoutManager(mContext,3);
        cGridLayoutManager = new GridLayoutManager(mContext,3);
        hGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        cGridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvFriHistoryList.setLoadingMoreEnabled(false);
        rvFriHistoryList.setPullRefreshEnabled(false);
        rvFriHistoryList.setLayoutManager(hGridLayoutManager);

        rvFriCollectList.setLoadingMoreEnabled(false);
        rvFriCollectList.setPullRefreshEnabled(false);
        rvFriCollectList.setLayoutManager(cGridLayoutManager);

        mPresenter = new FriendInfoPresenter(this);
        // The history and collection request is made only when the friend's authorType is not 1;
        // otherwise both lists keep their layout defaults.
        if (friend.getAuthorType() != 1) {
            initFriData();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the remark editor's RESULT_FIRST_USER reply carries a new friend. userAuthFlag is
        // not recomputed here, so the toggle keeps its in-memory state.
        if (requestCode == RQ_CODE_FRIREMARK && resultCode == RESULT_FIRST_USER) {
            Bundle bundle = data.getExtras();
            friend = (FriendBean) bundle.getSerializable("friend");
            initView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent. The friend shown stays the one read in onCreate.
        setIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-renders on return from another screen, so edits to the friend object made elsewhere
        // in this activity show up.
        initView();
    }




    /**
     * Safe to call repeatedly: every view it touches is set from the friend, friendWatching and
     * userAuthFlag.
     */
    private void initView() {
        toolbarTitleLayoutTitle.setText(R.string.friend_detail);
        toolbarTitleLayoutRightIv.setVisibility(View.GONE);
        toolbarTitleLayoutRightTv.setVisibility(View.GONE);
        btnCancle.setText(R.string.delete_friend);

        ImageLoader.getInstance().showHeadImage(mContext, friend.getFaceImg(), civIconHead);

        // The watching row appears only when there is a live entry with a non-empty program name.
        // The row is only ever hidden here, never made visible again.
        if (friendWatching != null && !TextUtils.isEmpty(friendWatching.getLastProgramName())){
            tvIsWatching.setText(friendWatching.getLastProgramName());
            // Device types other than "MOBILE" and "STB" leave the layout's default icon in place.
            if (friendWatching.getDeviceType().equals("MOBILE")) {
                icWatchingDevice.setImageResource(R.drawable.icon_mobile);
            } else if (friendWatching.getDeviceType().equals("STB")){
                icWatchingDevice.setImageResource(R.drawable.icon_stb);
            }
        } else {
            llIsWatching.setVisibility(View.GONE);
        }

        // Heading fallback: remark (nickName), then name, then phone. With nickName "" and name
        // "Ann", the heading is "Ann"; with both empty, it is the phone number.
        if (!TextUtils.isEmpty(friend.getNickName())) {
            tvUserName.setText(friend.getNickName());
        } else if (!TextUtils.isEmpty(friend.getName())) {
            tvUserName.setText(friend.getName());
        } else {
            tvUserName.setText(friend.getPhoneNo());
        }

        tvFriPhone.setText(friend.getPhoneNo());
        tvFriNick.setText(friend.getName());
        // The remark field shows nickName, the same value the heading prefers.
        tvFriRemark.setText(friend.getNickName());

        if (userAuthFlag) {
            togBtnSetting.setBackgroundResource(R.drawable.img_toggle_open);
        } else {
            togBtnSetting.setBackgroundResource(R.drawable.img_toggle_close);
        }


    }

    /**
     * Called only after the server accepts a change. It writes the flag back into friend (true to
     * 0, false to 1) so the copy passed to SetFriRemarkActivity carries the current setting.
     */
    private void updateView() {
        if (userAuthFlag){
            friend.setFriendAuthorType(0);
            togBtnSetting.setBackgroundResource(R.drawable.img_toggle_open);
        }else {
            friend.setFriendAuthorType(1);
            togBtnSetting.setBackgroundResource(R.drawable.img_toggle_close);
        }
    }

    private void initFriData() {
        mPresenter.getFriendInfo(friend.getUid());
    }


    @OnClick({2131624200, 2131624205, 2131624204, 2131624208, 2131624209, 2131624211, 2131624213, 2131624807})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_isWatching:
                // Uses the friendWatching looked up in onCreate; it is not refreshed while the
                // screen is open.
                FriendWatchingBean friendIsWatching = friendWatching;
                if (friendIsWatching != null){
                    Bundle bundle = new Bundle();
                    PlayData playData = new PlayData();
                    playData.setEnterType("collection");
                    //业务类型
                    playData.setBusinessType(friendIsWatching.getBusinessType());
                    //播放的类型：直播，重播，点播
                    playData.setPlayType(friendIsWatching.getPlayType());

                    // A "vod" business type needs only the program set id. Every other business
                    // type maps playType: "live" to "live", "replay" to "replay", and "vod" to
                    // "watchtv" with the program set id. Any other playType leaves videoType
                    // unset, but times, name and uuid are still copied.
                    if (TextUtils.equals("vod",friendIsWatching.getBusinessType())){
                        playData.setProgramSetId(friendIsWatching.getObjectId());
                        playData.setVideoType("vod");
                    } else {
                        //播放的类型：直播，重播，点播
                        if (friendIsWatching.getPlayType().equals("live")) {
                            playData.setVideoType("live");
                        } else if (friendIsWatching.getPlayType().equals("replay")) {
                            playData.setVideoType("replay");
                        } else if (friendIsWatching.getPlayType().equals("vod")) {
                            playData.setVideoType("watchtv");
                            playData.setProgramSetId(friendIsWatching.getObjectId());
                        }

                        //回看、直播的开始时间
                        playData.setStartTime(friendIsWatching.getStartTime());
                        //回看、直播的结束时间
                        playData.setEndTime(friendIsWatching.getEndTime());
                        //节目名称和id
                        playData.setProgramName(friendIsWatching.getLastProgramName());
                        playData.setUuid(friendIsWatching.getObjectId());
                    }
                    bundle.putSerializable("PlayData", playData);

                    PlayDetailActivity.start(mContext, bundle, "我的", "好友正在观看", friendIsWatching.getObjectName());
                }
                break;
            case R.id.tv_friHistory:
                // "isOther" true with the friend's uid opens the full history list for this friend
                // rather than the current user.
                Intent hIntent = new Intent(mContext, HistoryActivity.class);
                hIntent.putExtra("uid", friend.getUid());
                hIntent.putExtra("isOther", true);
                startActivity(hIntent);
                break;
            case R.id.tv_friCollection:
                Intent cIntent = new Intent(mContext, CollectionActivity.class);
                cIntent.putExtra("uid", friend.getUid());
                cIntent.putExtra("isOther", true);
                startActivity(cIntent);
                break;

            case R.id.tv_friRemark:
                Intent rIntent = new Intent(mContext, SetFriRemarkActivity.class);
                rIntent.putExtra("friend", friend);
                // The edited friend comes back in onActivityResult, which re-runs initView.
                startActivityForResult(rIntent, RQ_CODE_FRIREMARK);
                break;

            case R.id.btn_cancle:
                // Deletion happens only after the right button is confirmed. The left button's
                // listener does nothing. Success is handled in onDeleteFriSuccess and errors in
                // onFailure.
                new CustomDialog.Builder(this)
                        .setTitle("")
                        .setTitleVisibility(false)
                        .setContent(R.string.delete_friend_tip)
                        .setLeftBtn(true, R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .setRightBtn(true, R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The uid is sent as a string, matching the other presenter calls.
                                mPresenter.deleteFriend(friend.getUid() + "");
                            }
                        })
                        .create()
                        .show();
                // Forwards the toggle's change events to the same onCheckedChanged handler that
                // the annotation binds.
                togBtnSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        FriendInfoActivity.this.onCheckedChanged(compoundButton, b);
                    }
                });
                break;
            default:
                break;

        }

    }


    @OnCheckedChanged(R.id.togBtn_setting)
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked){
        // The value sent is the opposite of the flag rather than isChecked. The flag takes that
        // value, and the toggle's look is changed, only in onUpAuthSuccess.
        pendingAuthFlag = !userAuthFlag;//ToggleButton点击时重新赋值
        // Because the sent value comes from userAuthFlag, a second tap before the reply sends the
        // same value again. Example: flag true, so false is sent; if onFailure fires, the flag
        // stays true and the toggle still shows open.
        mPresenter.setFriendAuth(friend.getUid()+"", pendingAuthFlag);
    }




    @Override
    public void onFriInfoSuccess(Map<String, List<HistoryBean.DataBean>> response) {

        // The response map holds two lists, under "history" and "collection". Each replaces the
        // field list of the same kind.
        watchedDatas = response.get("history");
        // A non-empty list shows the grid and lets the section title open the full list. An empty
        // one shows the empty text and makes the title unclickable, so the full-list screen cannot
        // be opened.
        if (watchedDatas.size() > 0) {
            friHistoryAdapter = new FriendBehaviorAdapter(mContext, watchedDatas, new FriendBehaviorAdapter.FriBehaviorCallBack() {
                @Override
                public void wacthCallback(HistoryBean.DataBean watching) {
                    // Only items with expired 0 can be played; any other value shows the "program
                    // lost" message.
                    if (watching.getExpired() == 0) {
                        Bundle bundle = new Bundle();
                        PlayData playData = new PlayData();
                        // History entries resume from the saved position in seconds and keep the
                        // series episode and watch window. Collection entries below do not set
                        // these.
                        playData.setMediaStartTime(watching.getSeconds());
                        playData.setEnterType("normal");
                        //系列剧第几集
                        playData.setSeriesNumber(watching.getSeriesNumber());
                        playData.setProgramId(watching.getLastProgramId());
                        playData.setStartWatchTime(watching.getStartWatchTime());
                        playData.setEndWatchTime(watching.getEndWatchTime());
                        //业务类型
                        playData.setBusinessType(watching.getBusinessType());
                        //播放的类型：直播，重播，点播
                        playData.setPlayType(watching.getPlayType());

                        // Same business type and play type mapping as the watching row, except the
                        // start and end times pass through Long.valueOf.
                        if (TextUtils.equals("vod",watching.getBusinessType())){
                            playData.setProgramSetId(watching.getObjectId());
                            playData.setVideoType("vod");
                        } else {
                            //播放的类型：直播，重播，点播
                            if (watching.getPlayType().equals("live")) {
                                playData.setVideoType("live");
                            } else if (watching.getPlayType().equals("replay")) {
                                playData.setVideoType("replay");
                            } else if (watching.getPlayType().equals("vod")) {
                                playData.setVideoType("watchtv");
                                playData.setProgramSetId(watching.getObjectId());
                            }

                            //回看、直播的开始时间
                            playData.setStartTime(Long.valueOf(watching.getStartTime()));
                            //回看、直播的结束时间
                            playData.setEndTime(Long.valueOf(watching.getEndTime()));
                            //节目名称和id
                            playData.setProgramName(watching.getLastProgramName());
                            playData.setUuid(watching.getObjectId());
                        }
                        bundle.putSerializable("PlayData", playData);

                        PlayDetailActivity.start(mContext, bundle, "我的", "好友观看记录", watching.getObjectName());
                    } else {
                        showToast(mContext.getString(R.string.programlost));
                    }
                }
            });
            tvNullHistory.setVisibility(View.GONE);
            rvFriHistoryList.setVisibility(View.VISIBLE);
            rvFriHistoryList.setAdapter(friHistoryAdapter);
            tvFriHistory.setClickable(true);
        } else {
            tvFriHistory.setClickable(false);
            tvNullHistory.setVisibility(View.VISIBLE);
            rvFriHistoryList.setVisibility(View.GONE);
        }

        collectionDatas = response.get("collection");
        // Mirrors the history branch for collected items. Tapping one opens playback with
        // enterType "collection" and no resume position.
        if (collectionDatas.size() > 0) {
            friCollectionAdapter = new FriendBehaviorAdapter(mContext, collectionDatas, new FriendBehaviorAdapter.FriBehaviorCallBack() {
                @Override
                public void wacthCallback(HistoryBean.DataBean watching) {
                    if (watching.getExpired() == 0) {
                        Bundle bundle = new Bundle();
                        PlayData playData = new PlayData();

                        playData.setEnterType("collection");
                        playData.setBusinessType(watching.getBusinessType());
                        playData.setPlayType(watching.getPlayType());
                        playData.setProgramId(watching.getLastProgramId());
                        // Sets playType a second time with the same value; the result matches a
                        // single call.
                        playData.setPlayType(watching.getPlayType());

                        if (TextUtils.equals("vod",watching.getBusinessType())){
                            playData.setProgramSetId(watching.getObjectId());
                            playData.setVideoType("vod");
                        } else {
                            //播放的类型：直播，重播，点播
                            if (watching.getPlayType().equals("live")) {
                                playData.setVideoType("live");
                            } else if (watching.getPlayType().equals("replay")) {
                                playData.setVideoType("replay");
                            } else if (watching.getPlayType().equals("vod")) {
                                playData.setVideoType("watchtv");
                                playData.setProgramSetId(watching.getObjectId());
                            }

                            //回看、直播的开始时间
                            playData.setStartTime(Long.valueOf(watching.getStartTime()));
                            //回看、直播的结束时间
                            playData.setEndTime(Long.valueOf(watching.getEndTime()));
                            //节目名称和id
                            playData.setProgramName(watching.getLastProgramName());
                            playData.setUuid(watching.getObjectId());
                        }
                        bundle.putSerializable("PlayData", playData);

                        PlayDetailActivity.start(mContext, bundle, "我的", "好友收藏", watching.getObjectName());
                    } else {
                        showToast(mContext.getString(R.string.programlost));
                    }
                }
            });
            tvNullCollection.setVisibility(View.GONE);
            rvFriCollectList.setVisibility(View.VISIBLE);
            rvFriCollectList.setAdapter(friCollectionAdapter);
            tvFriCollection.setClickable(true);
        } else {
            tvFriCollection.setClickable(false);
            tvNullCollection.setVisibility(View.VISIBLE);
            rvFriCollectList.setVisibility(View.GONE);
        }

    }

    @Override
    public void onUpAuthSuccess(String response) {
        // Commits the value sent in onCheckedChanged only once the server accepts it, then redraws
        // the toggle and updates friend.
        userAuthFlag = pendingAuthFlag;
        updateView();
    }

    @Override
    public void onDeleteFriSuccess(String response) {
        Toast.makeText(mContext, "删除好友成功", Toast.LENGTH_SHORT).show();
        // Removes the friend from the shared FriendListService list, then posts MessageEvent 1017
        // on the default EventBus for its subscribers before closing.
        FriendListService.getInstance().deleteFriend(friend);
        EventBus.getDefault().post(new MessageEvent(1017));
        finish();
    }

    @Override
    public void onFailure(String erro) {
        // Shows the presenter's error text with surrounding whitespace trimmed. Any pending toggle
        // value is left unapplied.
        Toast.makeText(mContext, erro.trim(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoNetWork() {
        // A network outage gets a fixed message; no view state changes.
        showToast("网络异常");
    }
}
