/*
 * Shows a recommended watch list in a three-column grid and opens the play detail screen for a
 * tapped item. After the view exists, a presenter is created with this fragment as its view and
 * asked for data keyed by the current user id. It answers through onSuccess, onNoData or
 * onNoNetWork; each stops the pull-to-refresh and sets the load-result view's state.
 * Pull-to-refresh and a tap on the load-result view both repeat the same request, while load-more
 * is turned off.
 */
package com.zalritix.videoplus.client.core.view.watchlist.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.watchlist.WatchListRecommendBean;
import com.zalritix.videoplus.client.core.contract.watchlist.WatchListRecommendContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.watchlist.WatchListRecommendPresenter;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.core.view.watchlist.adapter.WatchListRecommendAdapter;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.statistics.StatisticsUtils;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
* 推荐fragment
*/
public class WatchListRecommendFragment extends BaseFragment implements WatchListRecommendContract.View {

    @BindView(R.id.fg_watchlist_recommend_load)
    LoadResultView fgWatchlistRmLoad;
    @BindView(R.id.fg_watchlist_recommend_rv)
    VpRecyclerView fgWatchlistRmRv;

    /**
     * Set in onAttach, which runs before onViewCreated, so initView can use it for the layout
     * manager, the adapter and the string lookups.
     */
    private Context mContext;

    private WatchListRecommendAdapter watchListRecommendAdapter;

    /**
     * The same list object is passed to the adapter constructor, and the click handler indexes
     * into it by adapter position.
     */
    private List<WatchListRecommendBean.ResultListBean> mList = new ArrayList<>();
    private WatchListRecommendPresenter watchListRecommendPresenter;
    /**
     * Text form of the user id last sent to the presenter; string concatenation in refreshData
     * turns whatever getUid returns into text, so a null id becomes "null".
     */
    private String uid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchlist_layout_recommend, container, false);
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
        // The presenter must exist before initView runs, because initView ends by calling
        // refreshData, which uses it.
        watchListRecommendPresenter = new WatchListRecommendPresenter(this);
        initView();
    }

    private void initView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        fgWatchlistRmRv.setLayoutManager(gridLayoutManager);
        watchListRecommendAdapter = new WatchListRecommendAdapter(mContext, mList);
        fgWatchlistRmRv.setAdapter(watchListRecommendAdapter);
        watchListRecommendAdapter.setOnItemClickListener(new WatchListRecommendAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the first content entry of the tapped row is read; a row whose content list
                // is empty throws here.
                WatchListRecommendBean.ResultListBean.ContentBean contentBean = mList.get(position).getContent().get(0);
                // Ad and app entries stop here: no play data, preference write, statistics event
                // or navigation happens for them.
                if (contentBean.getContentType().equalsIgnoreCase("ad") || contentBean.getContentType().equalsIgnoreCase("app")) {
                    return;
                }
                Bundle bundle = new Bundle();
                PlayData toPlay = new PlayData();
                // vod carries only the series id and type. Every other type is handled as a
                // scheduled broadcast and also carries channel name, logo, start and end times.
                if (TextUtils.equals("vod", contentBean.getContentType())) {
                    toPlay.setProgramSetId(contentBean.getContentInfo().getProgramSeriesId());
                    toPlay.setVideoType(contentBean.getContentType());
                } else {
                    // watchtv keeps the series id and live uses the channel uuid instead; any
                    // other non-vod type gets neither, only the channel and time fields.
                    if (TextUtils.equals("watchtv", contentBean.getContentType())) {
                        toPlay.setProgramSetId(contentBean.getContentInfo().getProgramSeriesId());
                    } else if (TextUtils.equals("live", contentBean.getContentType())) {
                        toPlay.setUuid(contentBean.getContentInfo().getChannelUuid());
                    }
                    toPlay.setChannelName(contentBean.getContentInfo().getChannelName());
                    toPlay.setChannelLogo(contentBean.getContentInfo().getChannelLogo());
                    // Start and end arrive as strings and are parsed to long; a missing or
                    // non-numeric value throws NumberFormatException before any navigation.
                    toPlay.setStartTime(Long.parseLong(contentBean.getContentInfo().getStartTime()));
                    toPlay.setEndTime(Long.parseLong(contentBean.getContentInfo().getEndTime()));
                    toPlay.setVideoType(contentBean.getContentType());
                }
                toPlay.setProgramName(contentBean.getContentInfo().getProgramSeriesName());
                bundle.putSerializable("PlayData", toPlay);
                // Stores 1 under the watchlist key before playback opens; the today tab stores 0
                // under the same key.
                SaveValueToShared.getInstance().saveToSP(mContext, "watchlist", 1);
                // Builds a query-style string of list name, converted video type, series id and
                // series name, which StatisticsUtils.stringFormat processes before the click event
                // is logged.
                String params = "listname="+mContext.getString(R.string.watch_recommend)+"&programseriestype=" + StatisticsUtils.convertVideoType(contentBean.getContentType())
                        + "&programseriesid=" + contentBean.getContentInfo().getProgramSeriesId()
                        +"&programseriesname="+contentBean.getContentInfo().getProgramSeriesName();
                StatisticsModel.getInstance().logUp("605", "ProgramListClick", StatisticsUtils.stringFormat(params));
                // The detail screen receives the bundle, two fixed label strings and the series
                // name.
                PlayDetailActivity.start(mContext, bundle,"看单",
                        "猜你想看",contentBean.getContentInfo().getProgramSeriesName());
            }
        });
        fgWatchlistRmRv.setLoadingMoreEnabled(false);//关闭上拉加载
        // Pull-to-refresh repeats the same request; onLoadMore stays empty because loading more is
        // disabled just above.
        fgWatchlistRmRv.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // Shows the loading state before the first request, until one of the presenter callbacks
        // replaces it.
        fgWatchlistRmLoad.setState(0);//加载中
        refreshData();
    }

    private void refreshData(){
        uid = ""+UserService.getInstance().getUid();
        watchListRecommendPresenter.getRecommendData(uid);
    }

    /**
    * @method onSuccess: 成功获取推荐的看单
    */
    @Override
    public void onSuccess(WatchListRecommendBean recommendBeanResponse) {
        // Stopping the refresh indicator first in each callback means a pull-to-refresh stops
        // spinning whichever outcome arrives.
        fgWatchlistRmRv.refreshComplete();
        // The result list goes to the adapter without a size check, so an empty list still ends in
        // the loaded state here, unlike the today tab.
        watchListRecommendAdapter.setData(recommendBeanResponse.getResultList());
        fgWatchlistRmLoad.setState(4);//加载完成
    }

    @Override
    public void onNoData() {
        fgWatchlistRmRv.refreshComplete();
        fgWatchlistRmLoad.setState(2);//无数据
    }

    @Override
    public void onNoNetWork() {
        fgWatchlistRmRv.refreshComplete();
        fgWatchlistRmLoad.setState(3);//无网络
    }

    @OnClick(R.id.fg_watchlist_recommend_load)
    public void onClick(View view) {
        // The only case is the load view, because it is the only view bound to this method; a tap
        // puts it back to loading and requests again.
        switch (view.getId()) {
            case R.id.fg_watchlist_recommend_load:///空状态页
                fgWatchlistRmLoad.setState(0);
                refreshData();
                break;
        }
    }
}
