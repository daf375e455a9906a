/*
 * Lists the program series of one category in a 3-column grid, loading them page by page through
 * VodProgramPresenter. Loading is lazy: the first request starts only once the page is both
 * visible and has its view, from setUserVisibleHint or onActivityCreated, and isLoadDataCompleted
 * keeps it to one start. loadType marks each request as a refresh (1) or a load-more (2).
 * onSuccess uses it to replace or append the list, and the failure callbacks use it to roll back
 * curLoadPage. Tapping an item builds a PlayData and opens PlayDetailActivity.
 */
package com.zalritix.videoplus.client.core.view.vod.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.vod.ProgramSeriesBean;
import com.zalritix.videoplus.client.core.bean.vod.VodPsBean;
import com.zalritix.videoplus.client.core.contract.vod.VodProgramContract;
import com.zalritix.videoplus.client.core.presenter.vod.VodProgramPresenter;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.core.view.vod.adapter.VodProgramSeriousAdapter;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VodProgramPageFragment extends BaseFragment implements VodProgramContract.View {
    private static final String TAG = VodProgramPageFragment.class.getSimpleName();
    /**
     * Argument keys, written by newInstance and read back in onCreate.
     */
    public static final String CATGID = "catgid";
    public static final String FIRST_NAV = "first_Nav";
    public static final String SEC_NAV = "sec_nav";
    public static final String CATGNAME = "catgName";
    @BindView(R.id.rv_vod_progrems)
    VpRecyclerView mRecyclerView;
    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;
    private VodProgramSeriousAdapter mAdapter;
    private String mCatgId, mCatgName;
    private VodProgramPresenter mPresenter;
    private List<ProgramSeriesBean> mList = new ArrayList<>();
    /**
     * A refresh resets this to 1 and a load-more adds 1. A failed load-more subtracts 1 again, so
     * the next attempt asks for the same page: from 3, a failed load-more requests 4 and returns
     * to 3.
     */
    private int curLoadPage = 1;
    private int loadType = 0;//1为刷新，2为加载更多
    private boolean isViewCreated;//fragment创建状态
    //控制是否真正加载数据
    private boolean isLoadDataCompleted;//数据加载状态
    /**
     * Saved in onAttach and used for the layout manager, the adapter and starting
     * PlayDetailActivity.
     */
    private Context mContext;
    private String first_nav, sec_nav;

    public static VodProgramPageFragment newInstance(String catgid, String firset_nav, String sec_nav, String catgName) {
        Bundle args = new Bundle();
        args.putString(CATGID, catgid);
        args.putString(FIRST_NAV, firset_nav);
        args.putString(SEC_NAV, sec_nav);
        args.putString(CATGNAME, catgName);
        VodProgramPageFragment fragment = new VodProgramPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCatgId = getArguments().getString(CATGID);
        first_nav = getArguments().getString(FIRST_NAV);
        sec_nav = getArguments().getString(SEC_NAV);
        mCatgName = getArguments().getString(CATGNAME);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vod_program_page, container, false);
        ButterKnife.bind(this, view);
        isViewCreated = true;
        return view;
    }

    /**
     * The hint can arrive before onCreateView, as for a preloaded neighbour page. Then nothing
     * loads here and onActivityCreated handles it. When the user later swipes to a created page,
     * the hint turns true and the load starts once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
            isLoadDataCompleted = true;
            //加载数据
            loadData();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Covers the page that is already visible when its view is first set up.
        if (getUserVisibleHint()) {
            isLoadDataCompleted = true;
            loadData();
        }
    }

    private void loadData() {
        loadType = 1;
        loadResultView.setState(0);
        refreshData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, before onActivityCreated, so loadData always finds it.
        mPresenter = new VodProgramPresenter(this);
        initView();
    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new VodProgramSeriousAdapter(mContext, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new VodProgramSeriousAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i(TAG, "onitemclick:" + position);
                // position indexes mList, the same list last handed to the adapter through
                // setData.
                ProgramSeriesBean programSeriesBean = mList.get(position);
                Bundle bundle = new Bundle();
                PlayData toPlay = new PlayData();
                // Only the content type "vod" plays as vod. Every other value, including null,
                // becomes "watchtv".
                if (TextUtils.equals("vod", programSeriesBean.getContentType())){
                    toPlay.setVideoType("vod");
                }else {
                    toPlay.setVideoType("watchtv");
                }
                toPlay.setProgramSetId(programSeriesBean.getPsId());
                bundle.putSerializable("PlayData",toPlay);
                bundle.putString("epgName", mCatgName);
                PlayDetailActivity.start(mContext, bundle, first_nav, sec_nav, programSeriesBean.getName());
            }
        });
        mRecyclerView.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh");
                loadType = 1;
                refreshData();
            }

            @Override
            public void onLoadMore() {
                Log.i(TAG, "onLoadMore");
                loadType = 2;
                loadMoreData();
            }
        });

    }

    private void refreshData() {
        curLoadPage = 1;
        loadResultView.setClickable(false);
        // Load-more is turned back on, since an earlier end of list may have turned it off.
        mRecyclerView.setLoadingMoreEnabled(true);
        mPresenter.getProgressSeriousData(mCatgId, curLoadPage);
    }

    private void loadMoreData() {
        curLoadPage += 1;
        mPresenter.getProgressSeriousData(mCatgId, curLoadPage);
    }

    @OnClick(R.id.load_result_view)
    public void onClick() {
        //重新加载
        loadType = 1;
        loadResultView.setState(0);
        refreshData();
    }

    @Override
    public void onSuccess(VodPsBean response) {
        //请求成功
        mRecyclerView.setComplete(loadType);
        switch (loadType) {
            case 1:
                mList.clear();
                // isLoadEnd is true whenever the count is null, so the empty case below is only
                // reached through it.
                if (isLoadEnd(response)) {
                    //请求数据不足一页，加载更多布局不显示
                    mRecyclerView.setLoadingMoreEnabled(false);
                    //没有加载数据的情况
                    if (response.getCount() == null) {
                        loadResultView.setState(2);
                        loadResultView.setClickable(true);
                        return;
                    }

                }
                // mList becomes the response's own list object, and later load-mores append to it.
                mList = response.getProgramSeries();
                break;
            case 2:
                if (isLoadEnd(response)) {
                    //请求数据不足一页，加载更多布局不显示
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
                mList.addAll(response.getProgramSeries());
                break;
        }
        // Reached only with data, so state 4 is set here and on failure, but not in the empty
        // case.
        mAdapter.setData(mList);
        loadResultView.setState(4);
    }

    /**
     * Reports whether the last page was reached. With pageNo "2" and totalPage "5" it returns
     * false. With "5" and "5" it returns true. A null response or null count gives true. A string
     * that cannot be parsed leaves 0: totalPage unparseable with pageNo "1" gives 1 < 0, which is
     * false, so the end is reported.
     */
    private boolean isLoadEnd(VodPsBean response) {
        boolean isend = true;
        int totalpage = 0;
        int pageNo = 0;
        if (response != null && response.getCount() != null) {
            try {
                totalpage = Integer.parseInt(response.getTotalPage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                pageNo = Integer.parseInt(response.getPageNo());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pageNo < totalpage) {
                isend = false;
            } else {
                isend = true;
            }
        }
        return isend;
    }

    @Override
    public void onNoNetWork() {
        mRecyclerView.setComplete();
        if (loadType == 2) {
            curLoadPage -= 1;
        }
        loadResultView.setClickable(true);
        loadResultView.setState(3);
        // Clearing the flag lets the next visibility change start a fresh load.
        isLoadDataCompleted = false;
    }

    @Override
    public void onFailure(String fail) {
        // Unlike onNoNetWork, isLoadDataCompleted stays true, so becoming visible again does not
        // retry the load.
        mRecyclerView.setComplete();
        if (loadType == 2) {
            curLoadPage -= 1;
        }
        loadResultView.setState(4);
        showToast(fail);
    }
}
