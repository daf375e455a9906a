/*
 * Hosts the home tab strip and its pages. When the view is created, it puts the result view in its
 * initial state and asks NavigatePresenter for the category list. On success it builds the pager
 * pages from the selected categories stored by NavigationService, not from the response. The
 * failure and no-network callbacks switch the result view to their own states, and tapping that
 * view retries. When CategoryActivity closes and posts event 1019, refreshAllData rebuilds the
 * pages, and the tab index saved when that screen opened keeps the selection inside a shrunken tab
 * count.
 */
package com.zalritix.videoplus.client.core.view.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.home.NavigationsBean;
import com.zalritix.videoplus.client.core.contract.home.NavigateContract;
import com.zalritix.videoplus.client.core.dbservice.NavigationService;
import com.zalritix.videoplus.client.core.presenter.home.NavigatePresenter;
import com.zalritix.videoplus.client.core.view.home.adapter.HomeFragmentPagerAdapter;
import com.zalritix.videoplus.client.core.view.vod.ui.FilterSortActivity;
import com.zalritix.videoplus.client.core.view.vod.ui.SearchActivity;
import com.zalritix.videoplus.client.message.MessageEvent;
import com.zalritix.videoplus.client.widget.LoadResultView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页fragment
 */

public class HomeFragment extends BaseFragment implements NavigateContract.View {


    @BindView(R.id.tl_navigation)
    TabLayout tlNavigation;
    @BindView(R.id.vp_fg)
    ViewPager vpFg;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    
    HomeFragmentPagerAdapter adapter;
    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;
    private NavigatePresenter mPresenter;
    private Context mContext;
    /**
     * Tab index selected when the category screen was opened. It is used afterwards to move the
     * selection to the last tab if the tab count has dropped to that index or below.
     */
    private int lastindex = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_layout, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy; between the two, this fragment receives
        // MessageEvent posts on the main thread.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new NavigatePresenter(this);
        initTitleBar();
        initView();
        initData();
    }

    private void initData() {
        mPresenter.getCategoryList();
    }

    private void initView() {
        loadResultView.setState(0);
        adapter = new HomeFragmentPagerAdapter(getChildFragmentManager());
        vpFg.setAdapter(adapter);
        tlNavigation.setupWithViewPager(vpFg);
    }

    @OnClick({R.id.load_result_view, R.id.iv_search, R.id.iv_right2, R.id.iv_category})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_result_view:
                loadResultView.setState(0);
                initData();
                break;
            case R.id.iv_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.iv_right2:
                startActivity(new Intent(mContext, FilterSortActivity.class));
                break;
            case R.id.iv_category:
                Intent intent = new Intent(mContext, CategoryActivity.class);
                startActivity(intent);
                lastindex = tlNavigation.getSelectedTabPosition();
                break;
        }
    }

    private void initTitleBar() {
        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setImageResource(R.drawable.ic_filtersort);
    }

    @Override
    public void onSuccess(List<NavigationsBean> response) {
        loadResultView.setState(4);
        vpFg.setVisibility(View.VISIBLE);

        List<NavigationsBean> list = NavigationService.getInstance().getSelectList();
        adapter.setData(list, false);


        // Example: lastindex 5 with 3 tabs left selects tab 2, the last one. With 0 tabs the check
        // skips getTabAt, and with 6 or more tabs the current selection stays.
        if (list.size() > 0 && list.size() <= lastindex) {
            tlNavigation.getTabAt(list.size() - 1).select();
        }
        // The limit equals the page count, so every page's fragment is kept alive rather than
        // recreated while swiping.
        vpFg.setOffscreenPageLimit(list.size());
    }

    @Override
    public void onFailure(String msg) {
        loadResultView.setState(2);
    }

    @Override
    public void onNoNetWork() {
        loadResultView.setState(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(MessageEvent messageEvent) {
        if (messageEvent.getType() == 1019) {
            Log.i("Home", "onEventMain:" + messageEvent.getType());
            refreshAllData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tells the current page through setBannerState whether the home fragment is visible; the
        // cast assumes the current page is a HomePageFragment.
        HomePageFragment homePageFragment = (HomePageFragment) adapter.getCurrentFragment();
        if (homePageFragment != null)
            homePageFragment.setBannerState(!hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void refreshAllData() {

        List<NavigationsBean> list = NavigationService.getInstance().getSelectList();
        vpFg.setOffscreenPageLimit(list.size());
        // Unlike onSuccess, this passes true to setData and sets the page limit before the pages
        // change.
        adapter.setData(list, true);
        if (list.size() > 0 && list.size() <= lastindex) {
            tlNavigation.getTabAt(list.size() - 1).select();
        }
    }
}
