/*
 * Screen that loads the filter options through FilterSortPresenter, lists them with
 * FilterSortAdapter, and on confirmation opens FilterSortResultActivity with the selection.
 * onCreate binds the views and sets the title, and initData then builds the list and calls
 * refresh, which asks the presenter for the options. The presenter answers through onSuccess,
 * onFailure or onNoNetWork, and each of these sets the load result view's state. The OK button
 * stays invisible until a load succeeds, so a selection can only be sent once options are shown.
 */
package com.zalritix.videoplus.client.core.view.vod.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.vod.FilterSortResultBean;
import com.zalritix.videoplus.client.core.contract.vod.FilterSortContract;
import com.zalritix.videoplus.client.core.presenter.vod.FilterSortPresenter;
import com.zalritix.videoplus.client.core.view.vod.adapter.FilterSortAdapter;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.RecycleViewDivider;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.List;
import java.util.Map;

public class FilterSortActivity extends BaseToolbarActivity implements FilterSortContract.IView{
    private static final String TAG = FilterSortActivity.class.getSimpleName();
    @BindView(R.id.toolbar_title_layout_right_tv)
    TextView titleRightTv;
    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;
    @BindView(R.id.rv_filter_sort_list)
    VpRecyclerView mRecyclerView;
    @BindView(R.id.btn_ok)
    Button btnOk;
    private FilterSortAdapter mAdapter;
    private List<FilterSortResultBean> sortList;
    private FilterSortPresenter mPresenter;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        mContext=this;
        initTitle();
        initData();
    }
    private void initData(){
        mPresenter=new FilterSortPresenter(this);
        // The options come as one fixed list, so pull-to-refresh and load-more are turned off; a
        // reload goes through a tap on the load result view instead.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager manager=new LinearLayoutManager(FilterSortActivity.this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, R.drawable.line_divier));
        mAdapter=new FilterSortAdapter(FilterSortActivity.this);
        mRecyclerView.setAdapter(mAdapter);
        titleRightTv.setClickable(false);
        refresh();
    }

    /**
     * Runs at start and on each tap of the load result view; hiding the button again keeps it from
     * being pressed while a new request is pending.
     */
    private void refresh(){
        loadResultView.setState(0);
        btnOk.setVisibility(View.INVISIBLE);

        mPresenter.getFilterSort();
    }

    private void initTitle() {
        setTitle(getString(R.string.filter));
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_filter_sort;
    }

    @Override
    public void onSuccess(List<FilterSortResultBean> result) {
        loadResultView.setState(4);
        btnOk.setVisibility(View.VISIBLE);
        sortList=result;
        mAdapter.setData(sortList);
        // Each time options arrive, the sort choice is reset to index 0.
        mAdapter.setSortPosition(0);
    }

    @Override
    public void onFailure(String fail) {
        // On failure the button stays invisible, because refresh hid it and only onSuccess shows
        // it again.
        loadResultView.setState(2);
    }

    @Override
    public void onNoNetWork() {
        loadResultView.setState(3);
    }

    @OnClick({R.id.load_result_view, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.load_result_view:
                refresh();
                break;
            case R.id.btn_ok:
                // The selection is wrapped in SerializableMap so it can travel in the Bundle;
                // FilterSortResultActivity reads the same "map" and "sortName" keys, so both sides
                // must use matching key names.
                Map<String, String> seleced = mAdapter.getSelected();
                Intent intent = new Intent(FilterSortActivity.this, FilterSortResultActivity.class);
                SerializableMap myMap = new SerializableMap();
                myMap.setMap(seleced);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", myMap);
                bundle.putString("sortName",mAdapter.getSortName());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
