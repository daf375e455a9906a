/*
 * Shows a tabbed screen of tickets with a TabLayout linked to a ViewPager. onCreate binds the
 * views, sets the title, and creates a TicketPresenter with this activity as its view. initView
 * then builds three tab titles and the pager adapter, shows a loading dialog, and asks for page 1.
 * Each of the three presenter callbacks closes that dialog and passes the current list and the
 * titles to the adapter.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.order.VideoTicketBean;
import com.zalritix.videoplus.client.core.bean.order.VideoTicketResultBean;
import com.zalritix.videoplus.client.core.contract.order.TicketContract;
import com.zalritix.videoplus.client.core.presenter.order.TicketPresenter;
import com.zalritix.videoplus.client.core.view.order.adapter.TicketPagerAdapter;
import com.zalritix.videoplus.client.utils.LoadingDailog;

import java.util.ArrayList;

public class TicketActivity extends BaseToolbarActivity implements TicketContract.IView{
    private final String TAG = TicketActivity.class.getSimpleName();

    @BindView(R.id.tab_ticket_title)
    TabLayout tabTicketTitle;
    @BindView(R.id.vp_ticket_pager)
    ViewPager vpTicketPager;

    /**
     * These titles feed both the adapter and the offscreen page limit.
     */
    private ArrayList<String> titleList;//优惠券类别集合
    private TicketPagerAdapter pagerAdapter;
    private TicketContract.IPresenter mPresenter;
    private LoadingDailog loadingDialog;
    /**
     * This list starts empty, so a failure before any success passes an empty list to the adapter.
     */
    private ArrayList<VideoTicketBean> mList = new ArrayList<VideoTicketBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initView, which uses tabTicketTitle and vpTicketPager.
        ButterKnife.bind(this);
        setTitle("优惠券");
        setRightContent(false, 0, false, 0);
        // The presenter gets this activity as its view, so the request started in initView answers
        // through onSuccess, onFailure or onNoNetWork below.
        mPresenter = new TicketPresenter(this);

        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //固定选项卡
        tabTicketTitle.setTabMode(TabLayout.MODE_FIXED);
        titleList = new ArrayList<>();
        titleList.add("未使用");
        titleList.add("已使用");
        titleList.add("已过期");
        pagerAdapter = new TicketPagerAdapter(getSupportFragmentManager());
        vpTicketPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's pages, so the adapter must be set
        // on the pager first.
        tabTicketTitle.setupWithViewPager(vpTicketPager);
        // The limit is 3 with three titles, so pages are not torn down when the user moves between
        // tabs.
        vpTicketPager.setOffscreenPageLimit(titleList.size());

        loadingDialog = new LoadingDailog(this);
        loadingDialog.showLoading();
        // The request is for page 1 with a null first argument.
        mPresenter.getTicketData(null,1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket;
    }

    @Override
    public void onSuccess(VideoTicketResultBean response) {//请求数据成功并绘制界面
        loadingDialog.dismissLoading();
        // The response's list replaces mList, so a later failure reuses this last good list.
        mList = response.getTicketList();
        pagerAdapter.setData(mList,titleList);
    }

    @Override
    public void onFailure(String fail) {//请求数据失败
        loadingDialog.dismissLoading();
        pagerAdapter.setData(mList, titleList);
    }

    @Override
    public void onNoNetWork() {//请求无网络
        loadingDialog.dismissLoading();
        // The three-argument overload is passed false in the no-network case only.
        pagerAdapter.setData(mList, titleList, false);//改变布局
    }
}
