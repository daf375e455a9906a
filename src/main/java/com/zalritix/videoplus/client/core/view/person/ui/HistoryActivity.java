/*
 * Shows a watch history in a vertical list, either for the signed-in user or for another user when
 * the launching intent says so. Entries are requested through HistoryPresenter, and the
 * HistoryConTract.View callbacks below drive the LoadResultView state, the toolbar's right-hand
 * text and the adapter. Tapping an entry whose expired value is 0 opens the player with a PlayData
 * built from that entry, while tapping any other entry in the own history deletes it. The toolbar
 * text toggles an edit mode, tracked in isEditor, that shows a clear-all button and accepts
 * per-item delete requests through delCallback.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.person.HistoryBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.contract.person.HistoryConTract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.person.HistoryPresenter;
import com.zalritix.videoplus.client.core.view.person.adapter.HistoryAdapter;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseToolbarActivity implements HistoryConTract.View,
        HistoryAdapter.DeleteItem {
    @BindView(R.id.toolbar_title_layout_title)
    TextView tbTitle;
    @BindView(R.id.toolbar_title_layout_right_iv)
    ImageView tbRightIv;
    @BindView(R.id.toolbar_title_layout_right_tv)
    TextView tbRightTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_history_rv)
    VpRecyclerView activityHistoryRv;
    @BindView(R.id.activity_history_load)
    LoadResultView historyLoad;
    @BindView(R.id.btn_cancle)
    Button btnCancle;
    @BindView(R.id.activity_history_bottom)
    LinearLayout historyBottom;
    private HistoryAdapter mHistoryAdapter;
    private HistoryPresenter historyPresenter;
    /**
     * The item click handler reads entries from this list by adapter position, and clear-all
     * empties it before notifying the adapter.
     */
    private List<HistoryBean.DataBean> mList = new ArrayList<>();
    /**
     * Passed as the user ID with every load and delete request, and built as text from either the
     * intent extra or the signed-in user.
     */
    private String uid;
    private Context mContext;
    /**
     * Assigned in initView before the first request, and every later check on it unboxes it.
     */
    private Boolean isOther;
    private Long FromUid;
    /**
     * True while edit mode is on. The toolbar text toggles it, and exitEditMode resets it.
     */
    private Boolean isEditor = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before binding, and the views are touched only in initView after
        // ButterKnife.bind, so the first request starts with all fields bound.
        historyPresenter = new HistoryPresenter(this);
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        isOther = intent.getBooleanExtra("isOther", false);
        if (isOther) {
            // For example, an extra of 42 gives uid "42", and a missing extra falls back to -1 and
            // gives "-1".
            FromUid = intent.getLongExtra("uid", -1);
            uid = Long.toString(FromUid);
        } else {
            // The signed-in user's ID is turned into text so both branches leave uid as a string.
            uid = "" + UserService.getInstance().getUid();
        }

        setTitle(getString(R.string.brohistoy_title));
        tbRightTv.setText(getString(R.string.delete));
        tbRightIv.setVisibility(View.GONE);
        // INVISIBLE keeps the toolbar text's space while it stays hidden until the first load
        // decides whether to show it.
        tbRightTv.setVisibility(View.INVISIBLE);
        btnCancle.setText(getString(R.string.clearall));
        // A one-column grid lays the entries out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mHistoryAdapter = new HistoryAdapter(mContext, mList, this);
        // The current time is captured once at setup, not each time a row is bound.
        mHistoryAdapter.setTodayTime(DateUtil.getCurrentTime());
        activityHistoryRv.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HistoryBean.DataBean data = mList.get(position);
                // Only an expired value of 0 makes an entry playable, and any other value takes
                // the else branch.
                if (data.getExpired() == 0) {
                    //跳转到播放页
                    Bundle bundle = new Bundle();
                    PlayData playData = new PlayData();
                    playData.setMediaStartTime(data.getSeconds());
                    // The resume position and watch window come straight from the history entry,
                    // while the fields set next depend on the business type and play type.
                    playData.setEnterType("watched");
                    playData.setSeriesNumber(data.getSeriesNumber());
                    playData.setProgramId(data.getLastProgramId());
                    playData.setStartWatchTime(data.getStartWatchTime());
                    playData.setEndWatchTime(data.getEndWatchTime());
                    playData.setBusinessType(data.getBusinessType());
                    playData.setPlayType(data.getPlayType());
                    // For business type "vod" the object ID becomes the program set ID. Otherwise
                    // the play type chooses live, replay or watchtv; for example, play type "vod"
                    // under another business type sets "watchtv" and also the program set ID. The
                    // start and end times are then parsed with Long.valueOf, which throws
                    // NumberFormatException on text that is not a number.
                    if (TextUtils.equals("vod", data.getBusinessType())) {
                        playData.setProgramSetId(data.getObjectId());
                        playData.setVideoType("vod");
                    } else {
                        if (data.getPlayType().equals("live")) {
                            playData.setVideoType("live");
                        } else if (data.getPlayType().equals("replay")) {
                            playData.setVideoType("replay");
                        } else if (data.getPlayType().equals("vod")) {
                            playData.setVideoType("watchtv");
                            playData.setProgramSetId(data.getObjectId());
                        }
                        playData.setStartTime(Long.valueOf(data.getStartTime()));
                        playData.setEndTime(Long.valueOf(data.getEndTime()));
                        playData.setProgramName(data.getLastProgramName());
                        playData.setUuid(data.getObjectId());
                    }
                    bundle.putSerializable("PlayData", playData);
                    PlayDetailActivity.start(mContext, bundle, "\u6211\u7684", "\u6700\u8fd1\u89c2\u770b",
                            data.getObjectName());
                } else {
                    // For another user's history only the toast is shown. For the own history the
                    // expired entry is deleted with type 0, which means the single item at this
                    // position.
                    if (!isOther) {
                        deleteHistory(uid, data, 0, position);
                    }
                    showToast(mContext.getString(R.string.programlost));
                }
            }
        });
        activityHistoryRv.setLayoutManager(gridLayoutManager);
        // Only pull-to-refresh is used and no page is ever requested, so onLoadMore stays empty.
        activityHistoryRv.setLoadingMoreEnabled(false);
        activityHistoryRv.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        historyLoad.setVisibility(View.VISIBLE);
        // The load view is shown with state 0 before the first request, and refreshData keeps it
        // non-clickable until a result arrives.
        historyLoad.setState(0);
        refreshData();
    }

    private void refreshData() {
        // Making the load view non-clickable while a request runs stops a tap on it from starting
        // another request. The failure, no-network and empty paths make it clickable again.
        historyLoad.setClickable(false);
        historyPresenter.getUserWatched(uid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void onSuccess(HistoryBean response) {
        // getData() is read without a null check, so the response must carry a list, which may be
        // empty.
        if (response.getData().size() == 0) {
            tbRightTv.setVisibility(View.INVISIBLE);
            setNoData();
        } else {
            // The delete text is offered only for the user's own history.
            if (isOther) {
                tbRightTv.setVisibility(View.GONE);
            } else {
                tbRightTv.setVisibility(View.VISIBLE);
            }
            tbRightIv.setVisibility(View.GONE);
            historyLoad.setVisibility(View.GONE);
            historyLoad.setState(4);
        }
        activityHistoryRv.refreshComplete();
        // setData runs on both paths, including an empty response, and receives the isOther flag
        // with the entries.
        mHistoryAdapter.setData(response.getData(), isOther);
    }

    /**
     * Shared by the empty-load and post-delete paths. The clickable load view lets a tap reload
     * through onClick.
     */
    private void setNoData() {
        historyLoad.setState(2);
        historyLoad.setClickable(true);
        historyLoad.setTvLoadResult(R.string.brohistoy_empty);
        historyLoad.setIvResult(R.drawable.img_browsehistory_noresult);
    }

    @Override
    public void onFailure(String error) {
        historyLoad.setState(3);
        historyLoad.setClickable(true);
        activityHistoryRv.refreshComplete();
        showToast(error);
    }

    @Override
    public void onDelSuccess(HistoryBean response, int position, int deletetype) {
        // Type 0 removes one row at the given position. Type 1 is the clear-all request from
        // btnCancle and empties the whole list.
        if (0 == deletetype) {
            mHistoryAdapter.deleteItem(position);
            // Deleting the last row falls back to the empty state and leaves edit mode.
            if (mHistoryAdapter.getData().isEmpty()) {
                setNoData();
                tbRightTv.setVisibility(View.GONE);
                exitEditMode();
            }
        } else if (1 == deletetype) {
            mList.clear();
            mHistoryAdapter.notifyDataSetChanged();
            tbRightTv.setVisibility(View.GONE);
            btnCancle.setVisibility(View.GONE);
            setNoData();
            exitEditMode();
        }
    }

    /**
     * Resets edit mode like the second branch of the toolbar toggle and also tells the adapter
     * directly.
     */
    private void exitEditMode() {
        activityHistoryRv.setPullRefreshEnabled(true);
        tbRightTv.setText(getString(R.string.delete));
        historyBottom.setVisibility(View.GONE);
        isEditor = false;
        mHistoryAdapter.setEdit(false);
    }

    @Override
    public void onNoNetWork() {
        // Same as onFailure, except that no toast is shown.
        historyLoad.setState(3);
        historyLoad.setClickable(true);
        activityHistoryRv.refreshComplete();
    }

    @Override
    public void onDelFailure(String error) {
        // The presenter's error text is not shown, and a fixed message is used instead.
        showToast(mContext.getString(R.string.delete_failed));
    }

    @OnClick({R.id.activity_history_load, R.id.btn_cancle, R.id.toolbar_title_layout_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_history_load:
                historyLoad.setState(0);
                refreshData();
                break;
            case R.id.btn_cancle:
                // Clear-all sends type 1 with no entry and position 0, and onDelSuccess uses
                // neither value for that type.
                deleteHistory(uid, null, 1, 0);
                break;
            case R.id.toolbar_title_layout_right_tv:
                // Entering edit mode turns off pull-to-refresh, so the list cannot reload while
                // items are being deleted.
                if (!isEditor) {
                    activityHistoryRv.setPullRefreshEnabled(false);
                    tbRightTv.setText(getString(R.string.cancel));
                    tbRightIv.setVisibility(View.GONE);
                    historyBottom.setVisibility(View.VISIBLE);
                    btnCancle.setVisibility(View.VISIBLE);
                    isEditor = true;
                } else {
                    activityHistoryRv.setPullRefreshEnabled(true);
                    tbRightTv.setText(getString(R.string.delete));
                    tbRightIv.setVisibility(View.GONE);
                    historyBottom.setVisibility(View.GONE);
                    isEditor = false;
                }
                // The adapter is told the new mode after either branch.
                mHistoryAdapter.setEdit(isEditor);

                break;
        }
    }

    @Override
    public void delCallback(int position, HistoryBean.DataBean history) {
        // Per-item deletes from the adapter always use type 0 and the current uid.
        deleteHistory(uid, history, 0, position);
    }

    private void deleteHistory(String uid, HistoryBean.DataBean history, Integer deleteType, int position) {
        historyPresenter.deleteHistory(uid, history, deleteType, position);
    }
}
