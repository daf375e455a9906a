/*
 * Lists what other users are watching, using data the presenter loads for the current user's uid.
 * A tap on a row builds PlayData from the first content entry of that row, records a statistics
 * event, saves 2 under the "watchlist" preference so the parent pager reopens on this tab, and
 * opens PlayDetailActivity. Pull-to-refresh and taps on the load result view both go through
 * refreshData. Each of the presenter's result callbacks (onSuccess, onNoData, onNoNetWork) ends
 * the refresh and sets a load view state.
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
import com.zalritix.videoplus.client.core.bean.watchlist.WatchListFriendBean;
import com.zalritix.videoplus.client.core.contract.watchlist.WatchListFriendContract;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.presenter.watchlist.WatchListFriendPresenter;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.core.view.watchlist.adapter.WatchListFriendAdapter;
import com.zalritix.videoplus.client.statistics.StatisticsModel;
import com.zalritix.videoplus.client.statistics.StatisticsUtils;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WatchListFriendFragment extends BaseFragment implements WatchListFriendContract.View {

    @BindView(R.id.fg_watchlist_friend_rv)
    VpRecyclerView fgWatchlistFriendRv;
    @BindView(R.id.fg_watchlist_friend_load)
    LoadResultView loadResultView;
    private Context mContext;
    //请求朋友接口数据的变量
    private String uid;
    private WatchListFriendPresenter watchListFriendPresenter;
    private WatchListFriendAdapter mWatchListFriendAdapter;
    /**
     * The adapter is built with this list, and item clicks look rows up in it by position.
     */
    private List<WatchListFriendBean.ResultListBean> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchlist_layout_friend, container, false);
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
        // The presenter is created before initView, which calls refreshData and so needs the
        // presenter at once.
        watchListFriendPresenter = new WatchListFriendPresenter(this);
        initView();
    }


    private void initView() {
        // A grid with one column laid out vertically works as a plain single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        fgWatchlistFriendRv.setLayoutManager(gridLayoutManager);
        mWatchListFriendAdapter = new WatchListFriendAdapter(mContext, mList);
        fgWatchlistFriendRv.setAdapter(mWatchListFriendAdapter);
        mWatchListFriendAdapter.setOnItemClickListener(new WatchListFriendAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the first content entry of the chosen row decides what is played.
                WatchListFriendBean.ResultListBean.ContentBean contentBean = mList.get(position)
                        .getContent().get(0);
                Bundle bundle = new Bundle();
                PlayData playData = new PlayData();
                // A "vod" entry carries only series id and name. Every other type also gets
                // channel logo, name and start and end times, while live and replay add the
                // channel uuid and watchtv adds the series id.
                if (TextUtils.equals("vod", contentBean.getContentType())) {
                    playData.setProgramSetId(contentBean.getContentInfo().getProgramSeriesId());
                    playData.setProgramSeriesName(contentBean.getContentInfo().getProgramSeriesName());
                } else {
                    if (TextUtils.equals("live", contentBean.getContentType())) {
                        playData.setUuid(contentBean.getContentInfo().getChannelUuid());
                    } else if (TextUtils.equals("replay", contentBean.getContentType())) {
                        playData.setUuid(contentBean.getContentInfo().getChannelUuid());
                    } else if (TextUtils.equals("watchtv", contentBean.getContentType())) {
                        playData.setProgramSetId(contentBean.getContentInfo().getProgramSeriesId());
                    }
                    playData.setChannelLogo(contentBean.getContentInfo().getChannelLogo());
                    playData.setChannelName(contentBean.getContentInfo().getChannelName());
                    playData.setProgramSeriesName(contentBean.getContentInfo().getProgramSeriesName());
                    // Times are parsed as longs and divided by 1000, so "90000" becomes 90. A null
                    // or non-numeric string makes Long.parseLong throw NumberFormatException.
                    playData.setStartTime(Long.parseLong(contentBean.getContentInfo().getStartTime()) / 1000);
                    playData.setEndTime(Long.parseLong(contentBean.getContentInfo().getEndTime()) / 1000);
                }
                playData.setVideoType(contentBean.getContentType());
                bundle.putSerializable("PlayData", playData);
                // The value 2 is the friend page's index in WatchListFragment, which reads this
                // key to choose its starting page.
                SaveValueToShared.getInstance().saveToSP(mContext, "watchlist", 2);
                // The content is built as "&"-joined key=value pairs (list name, converted type,
                // series id and series name) and passed through StatisticsUtils.stringFormat
                // before logging.
                String content = "listname=" + mContext.getString(R.string.watch_friend) + "&programseriestype=" + StatisticsUtils.convertVideoType(contentBean.getContentType()) + "&programseriesid=" +
                        contentBean.getContentInfo().getProgramSeriesId() + "&programseriesname=" + contentBean.getContentInfo().getProgramSeriesName();
                StatisticsModel.getInstance().logUp("605", "ProgramListClick", StatisticsUtils.stringFormat(content));
                PlayDetailActivity.start(mContext, bundle,  "看单", "大家在看", contentBean.getContentInfo().getProgramSeriesName());
            }
        });
        // With loading more switched off, only pull-to-refresh reaches this listener.
        fgWatchlistFriendRv.setLoadingMoreEnabled(false);
        fgWatchlistFriendRv.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // State 0 is set before the first request, in the same way as on retry in onClick.
        loadResultView.setState(0);
        refreshData();
    }

    private void refreshData() {
        // The uid is read again on every refresh and converted to a string by concatenation.
        uid = UserService.getInstance().getUid() + "";
        watchListFriendPresenter.getFriendData(uid);
    }

    @Override
    public void onSuccess(WatchListFriendBean response) {
        // Every presenter callback calls refreshComplete first, so the pull-to-refresh indicator
        // stops whatever the result.
        fgWatchlistFriendRv.refreshComplete();
        mWatchListFriendAdapter.setData(response.getResultList());
        loadResultView.setState(4);
    }

    @Override
    public void onNoNetWork() {
        fgWatchlistFriendRv.refreshComplete();
        loadResultView.setState(3);
    }

    @Override
    public void onNoData() {
        fgWatchlistFriendRv.refreshComplete();
        loadResultView.setState(2);
    }

    @OnClick(R.id.fg_watchlist_friend_load)
    public void onClick(View view) {
        // Only the load result view is bound to this handler; a tap on it resets the state to 0
        // and asks for the data again.
        switch (view.getId()) {
            case R.id.fg_watchlist_friend_load:
                loadResultView.setState(0);
                refreshData();
                break;
        }
    }
}
