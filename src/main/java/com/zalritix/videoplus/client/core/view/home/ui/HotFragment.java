/*
 * Shows a paged list of hot videos. Each request sends the page counter mCount and a seed mRandom,
 * which is drawn when the view is created and on every refresh; load-more keeps the same seed.
 * loadType records whether the last request was a refresh (0) or a load-more (1). The presenter
 * callbacks read it to replace or append rows and to roll mCount back after a failed load-more.
 * Video playback is released on pause, on hide and whenever new rows arrive.
 */
package com.zalritix.videoplus.client.core.view.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.home.HotBean;
import com.zalritix.videoplus.client.core.contract.home.HotContract;
import com.zalritix.videoplus.client.core.presenter.home.HotPresenter;
import com.zalritix.videoplus.client.core.view.home.adapter.HotAdapter;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HotFragment extends BaseFragment implements HotContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;

    @BindView(R.id.rv_hot)
    VpRecyclerView rvHot;

    private Context mContext;
    private HotAdapter mAdapter;
    private HotPresenter mPresenter;
    /**
     * Page index sent as a string; it starts at 0, grows by one per load-more and is rolled back
     * when a load-more fails.
     */
    private int mCount = 0;
    //加载数据类型，0：刷新，1：加载更多
    private int loadType = 0;
    private List<HotBean.ListBean> mList = new ArrayList<>();
    /**
     * Seed in 0..99 sent with every page; after a refresh that drew 42, pages 0, 1 and 2 all carry
     * 42.
     */
    private int mRandom = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_hot_layout, container, false);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new HotPresenter(this);
        mCount = 0;
        initTitleBar();
        initView();
        Random rand = new Random();
        int r = rand.nextInt(100);
        mRandom = r;
        initData();
    }

    private void initData() {
        Log.i("shenlong", "initData mRandom=" + mRandom);
        mPresenter.getHotList("" + mCount,mRandom);
    }

    private void initView() {
        loadResultView.setState(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHot.setLayoutManager(linearLayoutManager);
        mAdapter = new HotAdapter(new ArrayList<HotBean.ListBean>(), mContext);
        rvHot.setAdapter(mAdapter);
        rvHot.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mCount = 0;
                loadType = 0;
                Random rand = new Random();
                int r = rand.nextInt(100);
                mRandom = r;
                Log.i("shenlong", "onRefresh mRandom=" + mRandom);
                initData();
            }

            @Override
            public void onLoadMore() {
                mCount++;
                loadType = 1;
                initData();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("shenlong","onHiddenChanged hidden="+hidden);
        // Hiding by a fragment transaction does not pause the fragment, so playback is released
        // here too.
        if(hidden)
            JCVideoPlayer.releaseAllVideos();
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.hot_name);
    }

    @Override
    public void onSuccess(List<HotBean.ListBean> list) {
        // Refresh replaces the rows and load-more appends to them; each closes its own indicator.
        if (loadType == 0) {
            mList.clear();
            rvHot.refreshComplete();
        } else {
            rvHot.loadMoreComplete();
        }
        // Stops playback before the rows behind the players change.
        JCVideoPlayer.releaseAllVideos();
        mList.addAll(list);
        mAdapter.setData(mList);
        loadResultView.setState(4);
        rvHot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(String error) {
        // A failed refresh empties the list; a failed load-more keeps the shown rows and steps
        // mCount back, so a failure on page 2 leaves mCount at 1.
        if (loadType == 0) {
            mList.clear();
            JCVideoPlayer.releaseAllVideos();
            mAdapter.setData(mList);
            rvHot.refreshComplete();
        } else {
            mCount--;
            rvHot.loadMoreComplete();
        }
        loadResultView.setState(2);
    }

    @Override
    public void onNoNetWork() {
        // Only a load-more has advanced mCount, so only it is rolled back; the list is hidden
        // behind the load view.
        if (loadType == 1) {
            mCount--;
        }
        loadResultView.setState(3);
        rvHot.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_load_again)
    public void onClick() {
        loadResultView.setState(0);
        // A retry requests the same page again with the same mRandom.
        if (loadType == 1) {
            // Reverses that rollback: mCount went from 2 to 1 on failure and returns to 2 here.
            mCount++;
        }
        initData();
    }
}
