/*
 * Hosts three child fragments (today, recommend and friend) in a ViewPager with a TabLayout and
 * reopens the page that was saved under the "watchlist" preference. Each page change sends a
 * statistics event, and the search icon opens SearchActivity. mContext is set in onAttach, which
 * runs before onCreateView builds the controls.
 */
package com.zalritix.videoplus.client.core.view.watchlist.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.view.vod.ui.SearchActivity;
import com.zalritix.videoplus.client.core.view.watchlist.adapter.WatchListAdapter;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

import java.util.ArrayList;
import java.util.List;

public class WatchListFragment extends BaseFragment {

    @BindView(R.id.fragment_watchlist_tablayout)
    TabLayout fgWhTably;
    @BindView(R.id.fg_watchlist_ly_viewpager)
    ViewPager fgWhLyVp;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;

    private WatchListAdapter mAdapter;
    private List<Fragment> list_fragment;// fragment list that used for viewpager
    private List<String> list_title;   //title's list that  used for tablayout
    private WatchListTodayFragment watchListTodayFragment;
    private WatchListRecommendFragment watchListRecommendFragment;
    private WatchListFriendFragment watchListFriendFragment;
    /**
     * The page index read from the "watchlist" preference; WatchListFriendFragment stores 2 there
     * before it opens a detail screen.
     */
    private int selection;
    private Context mContext;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is needed by initControls for resources and preferences, and that method runs
        // later from onCreateView.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchlist_layout, container, false);
        ButterKnife.bind(this, view);
        // New child fragments are created each time the view is built, and the list passed to the
        // adapter refers to them.
        watchListTodayFragment = new WatchListTodayFragment();
        watchListRecommendFragment = new WatchListRecommendFragment();
        watchListFriendFragment = new WatchListFriendFragment();
        initControls();
        return view;
    }

    private void initControls() {
        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setImageResource(R.drawable.btn_search_big);
        //设置预缓存的界面数
        fgWhLyVp.setOffscreenPageLimit(3);
        list_fragment = new ArrayList<>();
        list_fragment.add(watchListTodayFragment);
        list_fragment.add(watchListRecommendFragment);
        list_fragment.add(watchListFriendFragment);
        //tablayout 的tab 的title 名称
        list_title = new ArrayList<>();
        list_title.add(mContext.getResources().getString(R.string.watch_today));
        list_title.add(mContext.getResources().getString(R.string.watch_recommend));
        list_title.add(mContext.getResources().getString(R.string.watch_friend));
        // setupWithViewPager at the end rebuilds the tabs from the adapter, so these manual tabs
        // do not decide the final tab set.
        fgWhTably.setTabMode(TabLayout.MODE_FIXED);
        fgWhTably.addTab(fgWhTably.newTab().setText(list_title.get(0)));
        fgWhTably.addTab(fgWhTably.newTab().setText(list_title.get(1)));
        fgWhTably.addTab(fgWhTably.newTab().setText(list_title.get(2)));
        mAdapter = new WatchListAdapter(getActivity().getSupportFragmentManager(), list_fragment, list_title);
        fgWhLyVp.setAdapter(mAdapter);
        //页面切换时上报统计事件
        fgWhLyVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow list_fragment: 0 is today, 1 is recommend, and anything else
                // (only 2 here) is the friend page.
                if (position == 0) {
                    StatisticsUtil.onEnvent(getContext(), "U_Today");
                } else if (position == 1) {
                    StatisticsUtil.onEnvent(getContext(), "U_Guess");
                } else {
                    StatisticsUtil.onEnvent(getContext(), "U_Around");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //加载切换的item
        selection = SaveValueToShared.getInstance().getIntFromSP(mContext, "watchlist", 0);
        fgWhLyVp.setCurrentItem(selection);
        fgWhTably.setupWithViewPager(fgWhLyVp);
    }


    @OnClick(R.id.iv_right2)
    public void onClick() {
        startActivity(new Intent(mContext, SearchActivity.class));
    }
}
