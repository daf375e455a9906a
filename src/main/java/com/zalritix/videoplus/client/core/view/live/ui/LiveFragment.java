/*
 * Shows a live TV screen with a vertical channel list and a date-tabbed pager of program
 * schedules, both filled from a LivePresenter through the LiveContract.View callbacks. When the
 * view is created it requests channels. onSuccessChannel takes the channel at the adapter's
 * selected position, stores its uuid and bean, and requests that channel's programs. Tapping a
 * channel repeats the program request behind a loading dialog. onSuccessProgram tries to keep the
 * date tab that was selected before the reload. Failure callbacks switch the two LoadResultView
 * widgets to state 3, and tapping them retries. The uuid and channelBean fields are shared state
 * that LiveProgramFragment reads through getChannelBean.
 */
package com.zalritix.videoplus.client.core.view.live.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.live.ChannelBean;
import com.zalritix.videoplus.client.core.bean.live.ProgramBean;
import com.zalritix.videoplus.client.core.contract.live.LiveContract;
import com.zalritix.videoplus.client.core.presenter.live.LivePresenter;
import com.zalritix.videoplus.client.core.view.live.adapter.ChannelAdapter;
import com.zalritix.videoplus.client.core.view.live.adapter.LiveFragmentPagerAdapter;
import com.zalritix.videoplus.client.core.view.vod.ui.SearchActivity;
import com.zalritix.videoplus.client.utils.LoadingDailog;
import com.zalritix.videoplus.client.utils.LogCat;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 电视fragment
 * @packpage com.zalritix.videoplus.client.core.view.live.ui.LiveFragment
 */
public class LiveFragment extends BaseFragment implements LiveContract.View {

    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_channel)
    RecyclerView rvChannel;
    @BindView(R.id.tl_date)
    TabLayout tlDate;
    @BindView(R.id.vp_program)
    ViewPager vpProgram;
    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.load_result_view_p)
    LoadResultView loadResultViewP;
    private Context mContext;
    private LivePresenter presenter;
    private List<ChannelBean> channelList = new ArrayList<>();
    private ChannelAdapter channelAdapter;
    private List<ProgramBean> programList = new ArrayList<>();
    private LiveFragmentPagerAdapter liveFragmentPagerAdapter;
    /**
     * Null until a channel is tapped or the channel list loads; while it is null,
     * refreshProgramData reloads channels instead of programs.
     */
    public String uuid;
    /**
     * Always assigned together with uuid, from the same element of channelList.
     */
    public ChannelBean channelBean = null;
    private LoadingDailog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The dialog needs the context, so it is created here. Channel taps show it, and
        // onSuccessProgram, onFailrue and onNoNetWorkProgram dismiss it.
        mDialog = new LoadingDailog(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initView, because initView ends by calling
        // refreshChannelData, which uses it.
        presenter = new LivePresenter(this);
        initTitleBar();
        initView();
    }

    private void initView() {
        //channel
        LinearLayoutManager linearLayoutManagerchannel = new LinearLayoutManager(mContext);
        linearLayoutManagerchannel.setOrientation(LinearLayoutManager.VERTICAL);
        rvChannel.setLayoutManager(linearLayoutManagerchannel);
        rvChannel.addItemDecoration(new RecycleViewDivider(mContext, R.drawable.line_divier));
        channelAdapter = new ChannelAdapter(channelList, mContext);
        rvChannel.setAdapter(channelAdapter);
        channelAdapter.setOnItemClickListener(new ChannelAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes channelList, which onSuccessChannel replaces with the same
                // list it passes to the adapter, so both refer to the same data.
                uuid = channelList.get(position).getUuid();
                channelBean = channelList.get(position);
                LogCat.d("mahc", "live onclick position=" + position);
                mDialog.showLoading();
                refreshProgramData();
            }
        });

        //program
        liveFragmentPagerAdapter = new LiveFragmentPagerAdapter(getChildFragmentManager(), mContext);
        vpProgram.setAdapter(liveFragmentPagerAdapter);
        // setupWithViewPager builds one tab per pager page, so the tab count follows whatever data
        // liveFragmentPagerAdapter holds.
        tlDate.setupWithViewPager(vpProgram);
        // Only tabs with a custom view are recoloured, and onSuccessProgram installs those views.
        // Selected tabs use the primary text colour and unselected ones use gray.
        tlDate.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabViewColor(tab, R.color.textColorPrimary);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabViewColor(tab, R.color.font_color_gray);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The channel result view goes to state 0 while loading. It is set to 4 on success and to
        // 3 on failure or no network.
        loadResultView.setState(0);
        refreshChannelData();
    }

    private void initTitleBar() {
        tvTitle.setText(R.string.live_name);
        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setImageResource(R.drawable.btn_search_big);
    }

    public void refreshChannelData() {
        presenter.getChannelList();
    }

    /**
     * With a uuid, this requests that channel's programs. Without one, it reloads channels, and
     * onSuccessChannel sets uuid and then calls back here.
     */
    public void refreshProgramData() {
        if (uuid != null) {
            presenter.getProgramList(uuid);
        } else {
            refreshChannelData();
        }
    }

    @Override
    public void onSuccessChannel(List<ChannelBean> response) {
        loadResultView.setState(4);
        llView.setVisibility(View.VISIBLE);
        channelList = response;
        channelAdapter.setData(response);
        // Relies on the response having an element at the adapter's selection index, so a
        // previously selected position is reused after a reload.
        uuid = channelList.get(channelAdapter.getSelection()).getUuid();
        channelBean = channelList.get(channelAdapter.getSelection());
        refreshProgramData();
    }

    @Override
    public void onSuccessProgram(List<ProgramBean> response) {
        LogCat.d("mahc", "onSuccessProgram() start");
        loadResultViewP.setState(4);
        vpProgram.setVisibility(View.VISIBLE);
        // The date is read from the old programList at the currently selected tab, so this must
        // come before programList is replaced. getIndexByDate then looks for that date in the new
        // response to choose the tab to reselect.
        String lastdate = presenter.getDateByIndex(tlDate.getSelectedTabPosition(), programList);
        programList = response;
        liveFragmentPagerAdapter.setData(response);
        int select_index = presenter.getIndexByDate(lastdate, response);
        // Selecting the tab fires onTabSelected before the custom views exist, so setTabViewColor
        // does nothing here. That is why select_index is passed to getTabView, so it can style the
        // selected tab itself.
        tlDate.getTabAt(select_index).select();
        // Each tab gets a new custom view built by the pager adapter.
        for (int i = 0; i < tlDate.getTabCount(); i++) {
            TabLayout.Tab tab = tlDate.getTabAt(i);
            tab.setCustomView(liveFragmentPagerAdapter.getTabView(i, select_index));
        }
        mDialog.dismissLoading();
    }

    @Override
    public void onFailrue(String error) {
        mDialog.dismissLoading();
        // Affects only the channel-level result view and shows the error text as a toast.
        loadResultView.setState(3);
        showToast(error);
    }

    @Override
    public void onNoNetWork() {
        // Hides the whole channel and program area, leaving only the channel result view visible.
        llView.setVisibility(View.GONE);
        loadResultView.setState(3);
    }

    @Override
    public void onNoNetWorkProgram() {
        mDialog.dismissLoading();
        loadResultViewP.setState(3);
        vpProgram.setVisibility(View.GONE);
    }

    /**
     * Tapping a result view sets it back to state 0 and retries its request. The search icon opens
     * SearchActivity.
     */
    @OnClick({R.id.load_result_view, R.id.iv_right2, R.id.load_result_view_p})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_result_view: {
                loadResultView.setState(0);
                refreshChannelData();
            }
            break;
            case R.id.iv_right2: {
                startActivity(new Intent(mContext, SearchActivity.class));
            }
            break;
            case R.id.load_result_view_p: {
                loadResultViewP.setState(0);
                refreshProgramData();
            }
        }
    }

    /**
     * color is a colour resource id resolved through the context's resources. Nothing happens for
     * a null tab or a tab without a custom view. Otherwise the view is expected to contain tv_week
     * and tv_day.
     */
    private void setTabViewColor(TabLayout.Tab tab, int color) {
        if (tab != null) {
            View view = tab.getCustomView();
            if (view != null) {
                TextView tvWeek = (TextView) view.findViewById(R.id.tv_week);
                TextView tvDay = (TextView) view.findViewById(R.id.tv_day);
                tvWeek.setTextColor(mContext.getResources().getColor(color));
                tvDay.setTextColor(mContext.getResources().getColor(color));
            }
        }
    }

    /**
     * Lets child program fragments read the selected channel's uuid and name.
     */
    public ChannelBean getChannelBean() {
        return this.channelBean;
    }
}
