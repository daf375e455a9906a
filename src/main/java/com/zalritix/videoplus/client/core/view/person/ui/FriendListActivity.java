/*
 * Shows the user's friend list with a live search filter and lets the user open a friend's info
 * page, poke a friend, or jump to what a friend is watching. Data comes from FriendListPresenter:
 * initData shows the loading dialog and requests the list, and onSuccessList stores it in
 * friendList, displays it, then requests watching status. onSuccessFriWatch then redraws the rows.
 * EventBus events of type 1017 reload rows from FriendListService, and events of type 1018 rerun
 * initData. Rows come from friendList or, while search text is present, from filterResult, and
 * toFriendInfo picks between them by the same test, so adapter positions line up with the list it
 * indexes. LoadResultView states 2 and 3 decide what a tap on the empty view does.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.login.BaseBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.FriendWatchingBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.contract.person.FriendListContract;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.core.model.BaseModelCallBack;
import com.zalritix.videoplus.client.core.presenter.person.FriendListPresenter;
import com.zalritix.videoplus.client.core.view.person.adapter.FriendListAdapter;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.utils.ChatUtils;
import com.zalritix.videoplus.client.utils.InternetUtil;
import com.zalritix.videoplus.client.utils.LoadingDailog;
import com.zalritix.videoplus.client.utils.SystemUtil;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.RecycleViewDivider;
import com.zalritix.videoplus.client.widget.VpRecyclerView;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Implements the presenter's view callbacks (list, watching status, failures) and the adapter's
 * row callbacks (open info, poke, watch).
 */
public class FriendListActivity extends BaseToolbarActivity implements FriendListContract.View,
        FriendListAdapter.FriListCallBack {

    private static final String TAG = FriendListActivity.class.getSimpleName();

    @BindView(R.id.et_frisearch)
    EditText etFrisearch;
    @BindView(R.id.iv_frisearch)
    ImageView ivFrisearch;
    @BindView(R.id.iv_frisearch_delete)
    ImageView ivFrisearchDelete;
    @BindView(R.id.rv_feir)
    VpRecyclerView rvFeir;
    @BindView(R.id.lrv_friend)
    LoadResultView lrvFriend;
    @BindView(R.id.toolbar_title_layout_title)
    TextView toolbarTitleLayoutTitle;
    @BindView(R.id.toolbar_title_layout_right_iv)
    ImageView toolbarTitleLayoutRightIv;
    @BindView(R.id.toolbar_title_layout_right_tv)
    TextView toolbarTitleLayoutRightTv;

    /**
     * Replaced with a new presenter on every initData call.
     */
    private FriendListPresenter mPresenter;

    private Context mContext;
    private FriendListAdapter mAdapter;
    /**
     * Full list of friends. It is filled from the presenter or from FriendListService, and the
     * clear-search paths in onClick and afterTextChanged replace it with the list object the
     * service returns.
     */
    private List<FriendBean> friendList = new ArrayList();
    /**
     * Rows matching the current search text. It is rebuilt as a new list on each filter call and
     * indexed by toFriendInfo while text is present.
     */
    private List<FriendBean> filterResult = new ArrayList<>();
    private LoadingDailog mDailog;
    /**
     * Subscription for the 30-second poke timeout. It is set only after a successful send and
     * cancelled in onStop.
     */
    private Subscription pokeTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friendlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any @BindView field below is used.
        ButterKnife.bind(this);
        mContext = this;
        mDailog=new LoadingDailog(this);

        // Only pull-to-refresh is used. A refresh reruns initData, and onLoadMore is left empty
        // because paging is off.
        rvFeir.setLoadingMoreEnabled(false);
        rvFeir.addItemDecoration(new RecycleViewDivider(mContext, R.drawable.line_divier));
        rvFeir.setLayoutManager(new LinearLayoutManager(this));
        rvFeir.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        mAdapter = new FriendListAdapter(mContext, this);
        rvFeir.setAdapter(mAdapter);
        // Registered here and unregistered only in onDestroy, so list events are handled even
        // while the screen is stopped.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        toolbarTitleLayoutRightTv.setVisibility(View.GONE);
        toolbarTitleLayoutTitle.setText(R.string.friend_title);
        toolbarTitleLayoutRightIv.setVisibility(View.VISIBLE);
        toolbarTitleLayoutRightIv.setImageResource(R.drawable.btn_addition);
    }

    private void initData() {
        // The dialog is dismissed by whichever presenter callback answers: onSuccessList,
        // onFailure, onNoNetWork or noData.
        mDailog.showLoading();
        mPresenter = new FriendListPresenter(this);
        mPresenter.getFriendList();
    }


    /**
     * Matching is substring-based. Name and nickname are tested against the text as typed and
     * against its upper-case form; phone number is tested only as typed. For example, "ab" matches
     * "xaby" and "xABy" but not "xAby". No getter result is null-checked.
     */
    public void filterResult(String con) {
        filterResult = new ArrayList<>();
        for (int i = 0; i < friendList.size(); i++) {
            if (friendList.get(i).getName().contains(con) || friendList.get(i).getName().contains(con.toUpperCase())
                    ||friendList.get(i).getNickName().contains(con) || friendList.get(i).getNickName().contains(con.toUpperCase())
                    || friendList.get(i).getPhoneNo().contains(con)) {
                filterResult.add(friendList.get(i));
            }
        }

        if (filterResult.isEmpty()) {
            rvFeir.setVisibility(View.GONE);
            // Empty result: the list is hidden, state 2 shows the "not exist" text and image, and
            // the empty view is made non-clickable.
            lrvFriend.setState(2);
            lrvFriend.setTvLoadResult(R.string.search_friend_notexist);
            lrvFriend.setIvResult(R.drawable.img_none_friend);
            lrvFriend.setClickable(false);
        } else {
            rvFeir.setVisibility(View.VISIBLE);
            // Only the empty view is hidden here; its state is left as it was.
            lrvFriend.setVisibility(View.GONE);
        }

        // The adapter receives the new filterResult list, so the positions toFriendInfo receives
        // refer to it.
        mAdapter.setData(filterResult);

    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so a later getIntent returns the newest one rather than the
        // one that first started the screen.
        setIntent(intent);
    }


    /**
     * 通知页面刷新好友列表
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataFrienlist(MessageEvent messageEvent) {

        // 1017 redraws from the locally held FriendListService list without a network call; 1018
        // fetches again through the presenter.
        int type = messageEvent.getType();
        switch (type) {

            case 1017://更新好友列表

                // With no friends, the add-friend prompt is shown and friendList is left
                // unchanged.
                if (FriendListService.getInstance().getFriendList().isEmpty()) {
                    rvFeir.setVisibility(View.GONE);
                    lrvFriend.setState(2);
                    lrvFriend.setIvResult(R.drawable.img_none_friend);
                    lrvFriend.setTvLoadResult(Html.fromHtml("<div>先去  <font color='#2AC2EF'>添加好友  </font>  吧</div>"));

                } else {
                    // Copied into the existing list object rather than replaced, then shown
                    // through the search-aware path.
                    friendList.clear();
                    friendList.addAll(FriendListService.getInstance().getFriendList());
                    showFriendList();
                }

                break;
            case 1018: //重新加载好友列表

                initData();

                break;
        }
    }

    /**
     * A friend's answer to a poke opens the play page over this screen, so a pending poke timer
     * ends here with its loading dialog.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The isUnsubscribed check skips a timer that has already fired, because an emitted timer
        // completes and unsubscribes itself. Cancelling a pending one prevents its timeout toast.
        if (pokeTimer != null && !pokeTimer.isUnsubscribed()) {
            pokeTimer.unsubscribe();
            mDailog.dismissLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Shows friendList, or the rows that match the search text while one is typed. */
    private void showFriendList() {
        // No search text shows the whole list; otherwise the fresh data is filtered again so the
        // visible rows stay consistent with the typed text.
        if (TextUtils.isEmpty(etFrisearch.getText().toString())) {
            mAdapter.setData(friendList);
            rvFeir.setVisibility(View.VISIBLE);
            lrvFriend.setVisibility(View.GONE);
        } else {
            filterResult(etFrisearch.getText().toString());
        }
    }

    @Override
    public void onSuccessList(List<FriendBean> response) {
        if(mDailog!=null){
            mDailog.dismissLoading();
        }
        // Ends the pull-to-refresh indicator whether the load came from a refresh or from
        // initData.
        rvFeir.refreshComplete();
        friendList.clear();
        friendList.addAll(response);
        showFriendList();
        // Watching status is requested only after friendList is stored, so the redraw in
        // onSuccessFriWatch applies to these rows.
        mPresenter.getFriWatching();

    }



    @Override
    public void onSuccessFriWatch() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String error) {
        rvFeir.refreshComplete();
        if (mDailog != null) {
            mDailog.dismissLoading();
        }
        // Failure replaces the list with state 2, so a tap on the empty view opens
        // AddFriendActivity.
        rvFeir.setVisibility(View.GONE);
        lrvFriend.setState(2);
        lrvFriend.setTvLoadResult(R.string.search_friend_nofind);
        lrvFriend.setIvResult(R.drawable.img_none_friend);

        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onNoNetWork() {
        rvFeir.refreshComplete();
        if (mDailog != null) {
            mDailog.dismissLoading();
            rvFeir.setVisibility(View.GONE);
            // State 3 makes a tap on the empty view rerun initData through onClick.
            lrvFriend.setState(3);
        }
    }

    @Override
    public void noData() {
        rvFeir.refreshComplete();
        if (mDailog != null) {
            mDailog.dismissLoading();
            // The keyboard is hidden so the empty-list prompt is not covered.
            SystemUtil.hideSoftInput(this);
            rvFeir.setVisibility(View.GONE);
            lrvFriend.setState(2);
            lrvFriend.setIvResult(R.drawable.img_none_friend);
            lrvFriend.setTvLoadResult(Html.fromHtml("<div>先去  <font color='#2AC2EF'>添加好友  </font>  吧</div>"));
        }
    }

    @OnClick({R.id.toolbar_title_layout_right_iv, R.id.lrv_friend, R.id.iv_frisearch_delete})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_frisearch_delete:
                SystemUtil.hideSoftInput(this);
                // Clearing the text also triggers afterTextChanged with an empty string, which
                // runs the same reset as the branch below.
                etFrisearch.setText("");
                if (FriendListService.getInstance().getFriendList().isEmpty()) {
                    rvFeir.setVisibility(View.GONE);
                    lrvFriend.setState(2);
                    lrvFriend.setTvLoadResult(R.string.search_friend_nofind);
                    lrvFriend.setIvResult(R.drawable.img_none_friend);
                    lrvFriend.setClickable(false);
                } else {
                    friendList = FriendListService.getInstance().getFriendList();
                    mAdapter.setData(friendList);
                    rvFeir.setVisibility(View.VISIBLE);
                    lrvFriend.setVisibility(View.GONE);
                }
                break;

            case R.id.lrv_friend://好友为空显示相关信息
                // State 2 (no friends or no match) opens the add-friend screen, state 3 (no
                // network) retries the load, and other states do nothing.
                if(lrvFriend.state==2){
                    startActivity(new Intent(mContext, AddFriendActivity.class));
                }else if(lrvFriend.state==3){
                    initData();
                }
                break;

            case R.id.toolbar_title_layout_right_iv:
                startActivity(new Intent(mContext, AddFriendActivity.class));
                break;
        }
    }

    @OnTextChanged(value = R.id.et_frisearch, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        // With no friends loaded, any text shows the add-friend prompt and nothing is filtered.
        if (friendList == null || friendList.isEmpty()) {
            rvFeir.setVisibility(View.GONE);
            lrvFriend.setState(2);
            lrvFriend.setIvResult(R.drawable.img_none_friend);
            lrvFriend.setTvLoadResult(Html.fromHtml("<div>先去  <font color='#2AC2EF'>添加好友  </font>  吧</div>"));
        } else {

            // The EditText's text and s hold the same content here; either gives the search
            // string.
            if (!TextUtils.isEmpty(etFrisearch.getText().toString())) {
                filterResult(s.toString());

                ivFrisearchDelete.setVisibility(View.VISIBLE);
            } else {
                if (FriendListService.getInstance().getFriendList().isEmpty()) {
                    rvFeir.setVisibility(View.GONE);
                    lrvFriend.setState(2);
                    lrvFriend.setTvLoadResult(R.string.search_friend_nofind);
                    lrvFriend.setIvResult(R.drawable.img_none_friend);
                    lrvFriend.setClickable(false);
                } else {
                    friendList = FriendListService.getInstance().getFriendList();

                    mAdapter.setData(friendList);
                    rvFeir.setVisibility(View.VISIBLE);
                    lrvFriend.setVisibility(View.GONE);
                }
                // The delete icon is shown only while there is search text.
                ivFrisearchDelete.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void toFriendInfo(int po) {
        // The source list is chosen by the same test showFriendList uses, so po indexes the list
        // the adapter was given. An empty list opens nothing, and po is not range-checked.
        if (!TextUtils.isEmpty(etFrisearch.getText().toString())) {
            ivFrisearchDelete.setVisibility(View.VISIBLE);
            if (!filterResult.isEmpty()) {
                FriendBean friendInfo = filterResult.get(po);
                Intent intent = new Intent(mContext, FriendInfoActivity.class);
                Bundle bundle = new Bundle();
                // The chosen FriendBean is passed whole as a Serializable under the key "friend".
                bundle.putSerializable("friend", friendInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {

            if (!friendList.isEmpty()) {
                FriendBean friendInfo = friendList.get(po);
                Intent intent = new Intent(mContext, FriendInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("friend", friendInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    /**
     * Sends a notification to toFriend over MsConnectManager. After a reply with code 0, a 30
     * second timer hides the loading dialog and shows a timeout toast when it fires, unless the
     * friend's answer came first (onStop). A send failure hides the dialog at once, with a toast
     * only for network errors.
     */
    @Override
    public void miaoback(FriendBean toFriend) {
        // The dialog stays up until the timer fires, the send fails, the reply has a non-zero
        // code, or onStop cancels the timer.
        mDailog.showLoading();
        String json = ChatUtils.getSendJsonForNoti(toFriend);
        MsConnectManager.getInstance().sendMessage(json, new BaseModelCallBack<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                if (response.getCode() == 0) {
                    Log.i("chat", "btnGlance Request to send success");
                    // The subscription is stored so onStop can cancel the timeout when the
                    // friend's answer opens the play page first.
                    pokeTimer = Observable.timer(30, TimeUnit.SECONDS)
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Long number) {
                                    if (mDailog != null)
                                        mDailog.dismissLoading();
                                    showToast("请求超时");
                                }
                            });
                } else if (mDailog != null) {
                    mDailog.dismissLoading();
                }
            }

            @Override
            public void onFailure(String e) {
                if (mDailog != null)
                    mDailog.dismissLoading();
                // Other failure messages hide the dialog silently.
                if (InternetUtil.isNoNetwork(e)) {
                    showToast("网络异常");
                }
            }
        });

    }


    /**
     * 跳转到频道/时看回放/或者直播节目
     *
     * @param friendIsWatching
     */
    @Override
    public void wacthCallback(FriendWatchingBean friendIsWatching ) {

        // A null value does nothing.
        if (friendIsWatching != null) {
            Bundle bundle = new Bundle();
            PlayData playData = new PlayData();
            playData.setEnterType("collection");
            playData.setBusinessType(friendIsWatching.getBusinessType());
            playData.setPlayType(friendIsWatching.getPlayType());
            // For business type "vod", only the program set id and video type are set, with no
            // times or name. Otherwise playType maps "live" to "live", "replay" to "replay" and
            // "vod" to "watchtv" plus a program set id. Any other playType leaves the video type
            // unset, but the times, name and uuid below are still copied.
            if (TextUtils.equals("vod", friendIsWatching.getBusinessType())) {
                playData.setProgramSetId(friendIsWatching.getObjectId());
                playData.setVideoType("vod");
            } else {
                if (friendIsWatching.getPlayType().equals("live")) {
                    playData.setVideoType("live");
                } else if (friendIsWatching.getPlayType().equals("replay")) {
                    playData.setVideoType("replay");
                } else if (friendIsWatching.getPlayType().equals("vod")) {
                    playData.setVideoType("watchtv");
                    playData.setProgramSetId(friendIsWatching.getObjectId());
                }
                playData.setStartTime(friendIsWatching.getStartTime());
                playData.setEndTime(friendIsWatching.getEndTime());
                playData.setProgramName(friendIsWatching.getLastProgramName());
                playData.setUuid(friendIsWatching.getObjectId());
            }
            bundle.putSerializable("PlayData", playData);
            // Starts the play page with the PlayData bundle, two fixed label strings and the
            // watched object's name.
            PlayDetailActivity.start(mContext, bundle, "我的", "好友正在观看", friendIsWatching.getObjectName());

        }
    }
}
