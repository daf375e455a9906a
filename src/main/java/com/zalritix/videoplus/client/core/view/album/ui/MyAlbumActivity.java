/*
 * Shows the user's albums in a two-column grid: the cloud albums from AlbumPresenter, followed by
 * one extra entry for the on-device album. refreshData starts two presenter requests at once. The
 * album-list result lands in onSuccess or onFailure, and the local cover path lands in
 * onLocalGetFinish. The two are joined through an event of type 4000 handled in handleMessage,
 * which polls every 50 ms until the local path has arrived, then appends the local entry and hands
 * the list to the adapter. Pull-to-refresh and a tap on the load-result view both rerun
 * refreshData.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.album.AlbumResultBean;
import com.zalritix.videoplus.client.core.contract.album.AlbumContract;
import com.zalritix.videoplus.client.core.presenter.album.AlbumPresenter;
import com.zalritix.videoplus.client.core.view.album.adapter.AlbumListAdapter;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAlbumActivity extends BaseToolbarActivity implements AlbumContract.IView {
    private static final String TAG = MyAlbumActivity.class.getSimpleName();
    @BindView(R.id.toolbar_title_layout_title)
    TextView toolbarTitleLayoutTitle;
    @BindView(R.id.toolbar_title_layout_right_tv)
    TextView toolbarTitleLayoutRightTv;
    @BindView(R.id.rv_album_list)
    VpRecyclerView mRecyclerView;
    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;

    private AlbumPresenter mPresenter;
    private List<AlbumResultBean.AlbumListBean> mList;
    private AlbumListAdapter mAdapter;
    /**
     * Set only by onLocalGetFinish and reset by each refreshData, so handleMessage can tell
     * whether this round's local cover request has finished.
     */
    private boolean isGetLocal = false;
    private String mLocalPath = "";
    private final Handler mRetryHandler = new Handler();
    /**
     * Reposting the same type-4000 event re-enters handleMessage, which forms the polling loop; a
     * single Runnable instance lets removeCallbacks cancel the one pending retry.
     */
    private final Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new MessageEvent(4000));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTitleBar();
        initView();
    }

    private void initView() {
        mPresenter = new AlbumPresenter(this);
        mPresenter.setContext(this);
        mList = new ArrayList<>();
        // Two columns, so with three cloud albums plus the local entry the grid shows four items
        // in two rows.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new AlbumListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingMoreEnabled(false);
        mAdapter.setOnItemClickListener(new AlbumListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i(TAG, "onItemClick+" + position);
                // The local entry is always appended last, so the last position opens the local
                // album; e.g. with 3 cloud albums mList holds 4 items and position 3 equals size()
                // - 1.
                if (position == (mList.size() - 1)) {
                    Log.i(TAG, "本地相册+");
                    startActivity(new Intent(MyAlbumActivity.this, AlbumLocalListActivity.class));
                } else {
                    Log.i(TAG, "云相册+");
                    // Any other position is a cloud album; its code, uid and name travel to the
                    // cloud list screen as the extras "code", "albumid" and "name".
                    Intent intent = new Intent(MyAlbumActivity.this, AlbumYunListActivity.class);
                    intent.putExtra("code", mList.get(position).getCode());
                    intent.putExtra("albumid", mList.get(position).getUid());
                    intent.putExtra("name", mList.get(position).getuName());
                    startActivity(intent);
                }
            }
        });

        mRecyclerView.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh+");
                refreshData();

            }

            @Override
            public void onLoadMore() {

            }
        });
        refreshData();
    }

    private void refreshData() {
        // Clearing the flag first makes handleMessage wait for this round's local cover instead of
        // reusing the previous result.
        isGetLocal = false;
        loadResultView.setState(0);
        // The two requests are independent and may finish in either order; handleMessage only
        // builds the list once both have reported.
        mPresenter.getAlbumList();
        mPresenter.getLocalCoverUrl();
    }

    private void initTitleBar() {
        setTitle(getString(R.string.album_my_album));
        setRightContent(false, 0, true, R.string.album_help);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_album;
    }


    @Override
    public void onSuccess(List<AlbumResultBean.AlbumListBean> response) {
        mRecyclerView.setComplete();
        mList.clear();
        // A null or empty response is routed to onFailure, so the screen still shows the local
        // entry on its own.
        if (response != null && response.size() > 0) {
            mList.addAll(response);
            EventBus.getDefault().post(new MessageEvent(4000));
        } else {
            onFailure("no data");
        }
    }

    @Override
    public void onFailure(String error) {
        Log.i(TAG, "onFailure:" + error);
        mRecyclerView.setComplete();
        mList.clear();
        // Posted even on failure, so the local album entry appears whether or not the cloud list
        // loaded.
        EventBus.getDefault().post(new MessageEvent(4000));
    }

    @Override
    public void onLocalGetFinish(String path) {
        isGetLocal = true;
        mLocalPath = path;

    }

    @OnClick({R.id.toolbar_title_layout_right_tv,R.id.load_result_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_result_view:
                loadResultView.setState(0);
                refreshData();
                break;
            case R.id.toolbar_title_layout_right_tv:
                startActivity(new Intent(this,MyAlbumHelpActivity.class));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMessage(MessageEvent messageEvent) {
        if (messageEvent.getType() == 4000) {
            // Dropping any pending retry first keeps at most one delayed repost queued, even when
            // events arrive back to back.
            mRetryHandler.removeCallbacks(mRetryRunnable);
            if (!isGetLocal) {
                // local cover not ready yet, retry shortly
                mRetryHandler.postDelayed(mRetryRunnable, 50);
            } else {
                loadResultView.setState(4);
                String path = mLocalPath;
                if(!TextUtils.isEmpty(mLocalPath)){
                    path = "file://" + mLocalPath;
                }
                // Added after the cloud albums, which keeps it at size() - 1 where the click
                // handler expects it.
                mList.add(new AlbumResultBean.AlbumListBean( path, "本地相册"));
                mAdapter.setData(mList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
