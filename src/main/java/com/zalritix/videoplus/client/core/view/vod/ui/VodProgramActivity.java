/*
 * Shows one category's subcategories as scrollable tabs over a ViewPager, with one page per
 * subcategory built by VodProgramPagerAdapter. getData reads everything from the launching Intent,
 * and onCreate then picks a path. If the Intent is not enough, VodPresenter fetches the full menu,
 * and onSuccess finds the category by catgId, takes its subcategories and name, turns subcatgId
 * into a tab index and calls initData. Otherwise initData runs at once. loadResultView shows
 * request progress and outcome, and tapping it repeats the menu fetch.
 */
package com.zalritix.videoplus.client.core.view.vod.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.vod.VodBean;
import com.zalritix.videoplus.client.core.contract.vod.VodContract;
import com.zalritix.videoplus.client.core.presenter.vod.VodPresenter;
import com.zalritix.videoplus.client.core.view.vod.adapter.VodProgramPagerAdapter;
import com.zalritix.videoplus.client.widget.LoadResultView;

import java.util.ArrayList;
import java.util.List;

public class VodProgramActivity extends BaseToolbarActivity implements VodContract.View {

    private static final String TAG = VodProgramActivity.class.getSimpleName();

    @BindView(R.id.tab_vod_program_title)
    TabLayout tabVodProgramTitle;
    @BindView(R.id.vp_vod_program_pager)
    ViewPager vpVodProgramPager;
    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;
    private String catgId, catgName;
    private int secondCatgIndex;
    private ArrayList<VodBean.SubCatgsBean> subCatgsList;
    private String first_nav, sec_nav;


    private VodPresenter mPresenter;
    private List<VodBean> mList = new ArrayList<>();
    private String subcatgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getData();
        initTitleBar();
        // A fetch is needed when a tab index came without a list, or when a subcategory id came
        // (even with a list), since the id must be matched against fetched data. The index
        // defaults to -1, so an Intent with neither extra takes the else branch.
        if ((secondCatgIndex > -1 && subCatgsList == null) || subcatgId != null) {
            mPresenter = new VodPresenter(this);
            refreshData();
        } else {
            initData();
        }
    }

    /**
     * The result view is made unclickable while the request runs. It becomes clickable again in
     * onNoNetWork or on an empty result, so a tap there calls this method again.
     */
    private void refreshData() {
        mPresenter.getMenuData();
        loadResultView.setClickable(false);
        loadResultView.setState(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vod_progrem;
    }


    /**
     * Runs once, from onCreate or from onSuccess, after subCatgsList and secondCatgIndex hold
     * their final values.
     */
    private void initData() {
        loadResultView.setState(4);
        tabVodProgramTitle.setTabMode(TabLayout.MODE_SCROLLABLE);
        //只在第一个标签页允许滑动返回
        tabVodProgramTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mSwipeBackHelper.setSwipeBackEnable(tab.getPosition() == 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // With no subcategories, a single tab is made for the top category itself, so the pager
        // always has at least one page.
        if (subCatgsList == null || subCatgsList.size() == 0) {
            subCatgsList = new ArrayList<>();
            VodBean.SubCatgsBean bean = new VodBean.SubCatgsBean(catgId, catgName);
            subCatgsList.add(bean);
        }
        VodProgramPagerAdapter mVodProgremPagerAdapter = new VodProgramPagerAdapter(getSupportFragmentManager(), this, subCatgsList, first_nav, sec_nav);
        vpVodProgramPager.setAdapter(mVodProgremPagerAdapter);
        tabVodProgramTitle.setupWithViewPager(vpVodProgramPager);
        //设置预加载，默认加载下一个页面 ,这里预加载所有
        vpVodProgramPager.setOffscreenPageLimit(subCatgsList.size());
        // Index 0 is already selected after setupWithViewPager, and -1 means no tab was requested.
        // The index must be below the tab count, or getTabAt returns null.
        if (secondCatgIndex > 0) {
            tabVodProgramTitle.getTabAt(secondCatgIndex).select();
        }
    }

    /**
     * Must run before initTitleBar and the branch in onCreate, which both read these fields.
     */
    private void getData() {
        catgId = getIntent().getStringExtra("catgId");
        catgName = getIntent().getStringExtra("catgName");
        secondCatgIndex = getIntent().getIntExtra("secondCatgIndex", -1);
        subCatgsList = getIntent().getParcelableArrayListExtra("subCatgs");
        subcatgId = getIntent().getStringExtra("subcatgId");
        first_nav = getIntent().getStringExtra("first_nav");
        sec_nav = getIntent().getStringExtra("sec_nav");
    }

    private void initTitleBar() {
        Log.i(TAG, "initTitleBar");
        setTitle(catgName);
        // The right-hand icon is the search button handled in onClick.
        setRightContent(true, R.drawable.btn_search_big, false, 0);
    }


    @Override
    public void onSuccess(List<VodBean> response) {
        mList.clear();
        // mList is only used to search for the category below.
        mList = response;
        for (VodBean vodBean : mList) {
            // The first category whose id matches wins. If none matches, subCatgsList keeps its
            // Intent value, which may be null.
            if (TextUtils.equals(catgId, vodBean.getCatgId())) {
                subCatgsList = vodBean.getSubCatgs();
                catgName = vodBean.getCatgName();
                break;
            }
        }
        if (subCatgsList != null && subCatgsList.size() > 0) {
            // The title is redrawn because catgName may have changed from the response. If no
            // subcategory id matches, secondCatgIndex keeps its Intent value, which is -1 by
            // default, so the first tab stays selected.
            if (subcatgId != null) {
                initTitleBar();
                for (int i = 0; i < subCatgsList.size(); i++) {
                    if (TextUtils.equals(subCatgsList.get(i).getCatgId(), subcatgId)) {
                        secondCatgIndex = i;
                        break;
                    }
                }
            }
            initData();
        } else {
            // An empty menu leaves the view clickable so that a tap retries the fetch.
            loadResultView.setState(2);
            loadResultView.setClickable(true);
        }
    }

    @Override
    public void onFailure(String fail) {
        // Unlike onNoNetWork, clickable is left false here.
        loadResultView.setState(4);
        showToast(fail);
    }

    @Override
    public void onNoNetWork() {
        loadResultView.setClickable(true);
        loadResultView.setState(3);
    }

    @OnClick({R.id.load_result_view, R.id.toolbar_title_layout_right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_result_view:
                refreshData();
                break;
            case R.id.toolbar_title_layout_right_iv:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }
}
