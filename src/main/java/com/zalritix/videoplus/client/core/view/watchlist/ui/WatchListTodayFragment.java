/*
 * Shows today's watch list in a two-column staggered grid. It opens playback for a tapped entry,
 * deletes entries, and links to a favorites-check screen. A presenter built in onViewCreated
 * fetches data for the current user id and reports back through onSuccess, onNoData or
 * onNoNetWork. Deletes go from the adapter through deleteKnadan to the presenter, and a successful
 * delete triggers a fresh fetch. onResume fetches again only when the signed-in user id differs
 * from the one last requested, so switching accounts reloads the list.
 */
package com.zalritix.videoplus.client.core.view.watchlist.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.watchlist.WatchListTodayBean;
import com.zalritix.videoplus.client.core.contract.watchlist.WatchListTodayContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.watchlist.WatchListTodayPresenter;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.core.view.watchlist.adapter.WatchListTodayAdapter;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.statistics.StatisticsUtils;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日fragment
 */
public class WatchListTodayFragment extends BaseFragment implements WatchListTodayContract.View, WatchListTodayAdapter.DeleteCallback {

    @BindView(R.id.fg_watchlist_today_rv)
    VpRecyclerView fgWatchlistTodayRv;
    @BindView(R.id.fg_watchlist_today_load)
    LoadResultView fgWatchlistTodayLoad;

    /**
     * Captured in onAttach, ahead of onViewCreated and initView, which both depend on it.
     */
    private Context mContext;

    private WatchListTodayAdapter mWatchListTodayAdapter;

    /**
     * The same list object is passed to the adapter constructor, and item clicks index into it by
     * position.
     */
    private List<WatchListTodayBean.ResultListBean> mList = new ArrayList<>();
    private WatchListTodayPresenter mWatchListTodayPresenter;
    /**
     * Text form of the user id used by the last fetch; onResume compares against it, and deletes
     * are sent with it rather than with a fresh lookup.
     */
    private String uid;
    @BindView(R.id.fg_watchlist_today_title)
    TextView fgTodayTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchlist_layout_today, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initView because initView ends with refreshData, which calls this
        // presenter.
        mWatchListTodayPresenter = new WatchListTodayPresenter(this);
        initView();
    }

    private void initView() {
        // Declared final so the scroll listener below can call invalidateSpanAssignments on it.
        final StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling turned off the layout manager does not rebalance spans by itself, so
        // the scroll listener invalidates span assignments on every scroll-state change.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        fgWatchlistTodayRv.setLayoutManager(gridLayoutManager);
        fgWatchlistTodayRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                gridLayoutManager.invalidateSpanAssignments();
                //防止item出现空缺
            }
        });
        // The fragment is passed as the adapter's DeleteCallback, which is how deleteKnadan gets
        // called.
        mWatchListTodayAdapter = new WatchListTodayAdapter(mContext, this, mList);
        fgWatchlistTodayRv.setAdapter(mWatchListTodayAdapter);
        mWatchListTodayAdapter.setOnItemClickListener(new WatchListTodayAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the first content entry is read, and an empty content list throws here;
                // unlike the recommend tab, no content type is skipped.
                WatchListTodayBean.ResultListBean.ContentBean contentBean = mList.get(position).getContent().get(0);

                Bundle bundle = new Bundle();
                PlayData toPlay = new PlayData();
                // Every type except vod gets start and end times parsed from strings, and a
                // non-numeric value throws NumberFormatException; series id, type and name are set
                // for all types.
                if (!TextUtils.equals("vod", contentBean.getContentType())) {
                    toPlay.setStartTime(Long.parseLong(contentBean.getContentInfo().getStartTime()));
                    toPlay.setEndTime(Long.parseLong(contentBean.getContentInfo().getEndTime()));
                }
                toPlay.setVideoType(contentBean.getContentType());
                toPlay.setProgramSetId(contentBean.getContentInfo().getProgramSeriesId());
                toPlay.setProgramName(contentBean.getContentInfo().getProgramSeriesName());
                bundle.putSerializable("PlayData", toPlay);
                // Writes 0 under the watchlist key; the recommend tab writes 1 there.
                SaveValueToShared.getInstance().saveToSP(mContext, "watchlist", 0);
                    String params = "listname="+mContext.getString(R.string.watch_today)+"&programseriestype=" + StatisticsUtils.convertVideoType(contentBean.getContentType())
                            + "&programseriesid=" + contentBean.getContentInfo().getProgramSeriesId()
                            +"&programseriesname="+contentBean.getContentInfo().getProgramSeriesName();
                StatisticsModel.getInstance().logUp("605", "ProgramListClick", StatisticsUtils.stringFormat(params));
                PlayDetailActivity.start(mContext, bundle,"看单",
                        "今日看单",contentBean.getContentInfo().getProgramSeriesName());
            }
        });
        fgWatchlistTodayRv.setLoadingMoreEnabled(false);//关闭上拉加载
        // Pull-to-refresh repeats the fetch; load-more does nothing because it was disabled just
        // above.
        fgWatchlistTodayRv.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        fgWatchlistTodayLoad.setState(0);//加载中
        refreshData();
    }

    private void refreshData() {
        // Concatenation yields a string that onResume can compare with equals; a null id becomes
        // "null".
        uid = ""+UserService.getInstance().getUid();
        mWatchListTodayPresenter.getTodayData(uid);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same conversion as refreshData so both sides are strings. The first onResume
        // after onViewCreated finds uid already set, so it fetches only if the user has changed
        // since.
        if(!(""+UserService.getInstance().getUid()).equals(uid)){
            refreshData();
        }
    }

    /**
     * @method onSuccess: 展示所有看单的列表
     */
    @Override
    public void onSuccess(WatchListTodayBean todayBeanResponse) {
        // A null or empty result goes to onNoData, which hides the title. The adapter still
        // receives the list afterwards, even when it is null.
        if (todayBeanResponse.getResultList() != null && todayBeanResponse.getResultList().size() != 0) {
            fgWatchlistTodayLoad.setState(4);//加载完成
            fgTodayTitle.setVisibility(View.VISIBLE);
        } else {
            onNoData();
        }
        fgWatchlistTodayRv.refreshComplete();
        mWatchListTodayAdapter.setData(todayBeanResponse.getResultList());
    }

    @Override
    public void onNoData() {
        fgWatchlistTodayLoad.setState(2);//无数据
        fgTodayTitle.setVisibility(View.GONE);
        fgWatchlistTodayRv.refreshComplete();
    }

    @Override
    public void onNoNetWork() {
        fgWatchlistTodayLoad.setState(3);//无网络
        fgWatchlistTodayRv.refreshComplete();
    }

    @Override
    public void onSuccessDelete(WatchListTodayBean WatchListTodayBeanResponse) {
        refreshData();
        showToast("删除成功");
    }

    @Override
    public void onFailureDelete(String errorMsg) {
        showToast("删除失败");
    }

    @Override
    public void deleteKnadan(WatchListTodayBean.ResultListBean program) {

        // Sends the uid stored by the last fetch, not a freshly read one.
        mWatchListTodayPresenter.getTodayDelete(uid, program);
    }

    @OnClick({R.id.fg_watchlist_today_load, R.id.fg_watchlist_today_selectfav})
    public void onClick(View view) {
        // Two views share this handler: the favorites button opens CheckFavoriteActivity, and the
        // load view goes back to loading and fetches again.
        switch (view.getId()) {
            case R.id.fg_watchlist_today_selectfav:
                Intent intent = new Intent(getActivity(), CheckFavoriteActivity.class);
                startActivity(intent);
                break;
            case R.id.fg_watchlist_today_load:///空状态页
                fgWatchlistTodayLoad.setState(0);
                refreshData();
                break;
        }
    }
}
