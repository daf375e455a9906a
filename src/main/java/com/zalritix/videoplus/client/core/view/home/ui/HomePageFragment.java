/*
 * Shows the home entries for one tab in a recycler view and reports progress through a load result
 * view. The entries are fetched through a HomePresenter using the tab id. The id and page name
 * come from the arguments built by newInstance. The first request waits until the page is visible
 * and its view exists, through setUserVisibleHint or onActivityCreated. Later requests come from
 * pull-to-refresh, refreshData and the retry click. The presenter answers through onSuccess,
 * onFailure or onNoNetWork.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.home.HomeBean;
import com.zalritix.videoplus.client.core.contract.home.HomeContract;
import com.zalritix.videoplus.client.core.presenter.home.HomePresenter;
import com.zalritix.videoplus.client.core.view.home.adapter.HomePageAapter;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment implements HomeContract.View{
    private Context mContext;
    private String mId;

    public static final String TABID = "tabId";
    public static final String PAGENAME = "pageName";
    private HomePageAapter mAdapter;
    private List<HomeBean.DetailDatasBean> mList = new ArrayList<>();
    private HomePresenter mPresenter;
    private boolean isViewCreated;
    /**
     * Set when the first load starts, not when it ends, so showing the page again does not repeat
     * the request.
     */
    private boolean isLoadDataCompleted;
    private String pageName;

    @BindView(R.id.recyclerView)
    VpRecyclerView mRecyclerView;

    @BindView(R.id.home_load_view)
    LoadResultView mLoadView;

    public static HomePageFragment newInstance(String id, String pageName) {
        Bundle args = new Bundle();
        args.putString(TABID,id);
        args.putString(PAGENAME, pageName);
        HomePageFragment fragment = new HomePageFragment();
        fragment.setArguments(args);
        Log.i("Home", "HomePageFragment newInstance Id:" + id);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getArguments().getString(TABID);
        pageName = getArguments().getString(PAGENAME);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage_layout, container, false);
        ButterKnife.bind(this, view);
        isViewCreated = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has bound mLoadView, so the load waits for
        // isViewCreated; onActivityCreated covers a page that is already visible when its view
        // appears.
        if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
            isLoadDataCompleted = true;
            mLoadView.setState(0);
            initData();
        }
        // Runs on every hint change, so banner playback follows visibility even after the first
        // load.
        setBannerState(isVisibleToUser);
    }

    public void setBannerState(boolean flag) {
        // The adapter is built in onViewCreated; a hint delivered earlier finds it null and is
        // skipped.
        if (mAdapter != null) {
            mAdapter.setBannerPlay(flag);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            isLoadDataCompleted = true;
            mLoadView.setState(0);
            initData();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new HomePresenter(this);
        initView();
    }

    private void initData() {
        mPresenter.getHomeList(mId);
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HomePageAapter(getActivity(), mContext, pageName);
        mRecyclerView.setAdapter(mAdapter);
        // Keeps up to 30 off-screen item views bound so scrolling back does not rebind them.
        mRecyclerView.setItemViewCacheSize(30);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Re-requests the list and closes the refresh indicator at once, without waiting
                // for the presenter callback.
                initData();
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // This page has no paging, so a load-more gesture only closes its indicator.
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    @Override
    public void onSuccess(List<HomeBean.DetailDatasBean> response) {
        // An empty result leaves the previously shown items in the adapter and only changes the
        // load state.
        if(response.size() == 0){
            mLoadView.setState(2);
        } else {
            mLoadView.setState(4);
            // A non-empty result replaces the whole list rather than appending to it.
            mList.clear();
            mList.addAll(response);
            mAdapter.setData(mList);
        }
    }

    @Override
    public void onFailure(String error) {
        mLoadView.setState(3);
    }

    @Override
    public void onNoNetWork() {
        mLoadView.setState(3);
    }

    /**
     * 切换分组时，重新加载新的频道页面内容
     * @param navigateId
     */
    public void refreshData(String navigateId){
        // Only the id changes; the load view keeps its current state while the new tab's list is
        // fetched.
        mId = navigateId;
        initData();
    }

    /**
     * Retry handler: puts the load view back into the state used before each request and asks for
     * the list again.
     */
    @OnClick(2131624634)
    public void onClick() {
        mLoadView.setState(0);
        initData();
    }
}
