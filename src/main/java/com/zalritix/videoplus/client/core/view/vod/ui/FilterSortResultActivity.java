/*
 * Shows the programs that match a filter selection in a three-column grid, loading results in
 * pages of 15. initData reads the selection map and sort name from the intent, and initView builds
 * the grid, shows the chosen keys and starts the first request. FilterSearchPresenter answers
 * through onSuccess, onFailure or onNoNetWork. loadType records whether the pending request is a
 * refresh or a load-more, and onSuccess uses it to replace or extend mList; curLoadSize holds the
 * offset of the next page, and isLoadEnd advances it. Tapping a program opens its detail screen
 * and reports the filter values to StatisticsUtil.
 */
package com.zalritix.videoplus.client.core.view.vod.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.bean.vod.FilterSearchResultBean;
import com.zalritix.videoplus.client.core.contract.vod.FilterSearchContract;
import com.zalritix.videoplus.client.core.presenter.vod.FilterSearchPresenter;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.core.view.vod.adapter.FilterSearchResultAdapter;
import com.zalritix.videoplus.client.umstatistics.StatisticsUtil;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilterSortResultActivity extends BaseToolbarActivity implements FilterSearchContract.IView{
    private static final String TAG = FilterSortResultActivity.class.getSimpleName();
    @BindView(R.id.rv_sort_list)
    VpRecyclerView mRecyclerView;
    @BindView(R.id.tv_sort_key)
    TextView tvSortKey;
    @BindView(R.id.load_result_view)
    LoadResultView loadResultView;
    private String sortName;
    private FilterSearchResultAdapter mAdapter;
    private List<FilterSearchResultBean.FilterProgramSeriesBean> mList=new ArrayList<>();
    private FilterSearchPresenter mPresenter;
    /**
     * Set just before each request and read when the answer comes back; it is also passed to
     * setComplete.
     */
    private int loadType=0;//1:refresh;2:load more
    private static int loadSize=15;
    private Map<String,String> sortMap=new HashMap<>();
    /**
     * Offset of the next page to request; refreshData resets it to 0, and isLoadEnd moves it
     * forward.
     */
    private int curLoadSize=0;
    private int totalSize=0;
    private int pageLoadSize=0;
    private String sort="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
        mPresenter=new FilterSearchPresenter(this);
        initView();
    }

    private void initData(){
        Bundle bundle=this.getIntent().getExtras();
        // The "map" extra is optional; without it, sortMap stays the empty HashMap it was given at
        // declaration.
        if(bundle.get("map")!=null){
            SerializableMap serializableMap = (SerializableMap) bundle.get("map");
            sortMap = serializableMap.getMap();
        }
        sortName = bundle.getString("sortName");
    }

    private void initView(){
        setTitle(getString(R.string.filter));
        setSortKey();
        setRightContent(false, 0, false, 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter=new FilterSearchResultAdapter(FilterSortResultActivity.this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new FilterSearchResultAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i(TAG, "onitemclick:"+position);
                FilterSearchResultBean.FilterProgramSeriesBean filterProgramSeriesBean = mList.get(position);
                PlayData playData=new PlayData();
                // Any searchType other than "vod" (ignoring case) is played as "watchtv".
                if (filterProgramSeriesBean.getSearchType().equalsIgnoreCase("vod")){
                    playData.setVideoType("vod");
                }else {
                    playData.setVideoType("watchtv");
                }
                playData.setProgramSetId(filterProgramSeriesBean.getId());
                Bundle bundle=new Bundle();
                bundle.putSerializable("PlayData",playData);
                PlayDetailActivity.start(FilterSortResultActivity.this,bundle, "首页", "筛选", filterProgramSeriesBean.getName());

                // Filter keys that are missing from the map are reported as empty strings.
                String type = sortMap.get("programType") == null ? "" : sortMap.get("programType");
                String years = sortMap.get("years") == null ? "" : sortMap.get("years");
                String zone = sortMap.get("zone") == null ? "" : sortMap.get("zone");
                String programClass = sortMap.get("programClass") == null ? "" : sortMap.get("programClass");
                StatisticsUtil.onEnvent(FilterSortResultActivity.this,
                        type, years, zone, programClass, sortName, filterProgramSeriesBean.getName());
                sendFilterLog(filterProgramSeriesBean);
            }
        });
        mRecyclerView.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh");
                loadType=1;
                refreshData();
            }

            @Override
            public void onLoadMore() {
                Log.i(TAG, "onLoadMore");
                loadType=2;
                loadMoreData();
            }
        });
        loadResultView.setState(0);
        loadType=1;
        refreshData();
    }

    private void sendFilterLog(FilterSearchResultBean.FilterProgramSeriesBean filterProgramSeriesBean) {

    }

    /**
     * Joins the chosen filters with commas. The "sortType" entry is shown as sortName, values
     * equal to "全部" are left out, and every other value is shown as is; the substring then drops
     * the trailing comma. For example, zone "A", years "全部" and sortType "x" with sortName "Hot"
     * give "A,Hot" or "Hot,A", depending on the map's iteration order.
     */
    private void setSortKey(){
        StringBuilder value = new StringBuilder();
        Iterator<Map.Entry<String, String>> entryKeyIterator = sortMap.entrySet().iterator();
        while (entryKeyIterator.hasNext()) {
            Map.Entry<String, String> e = entryKeyIterator.next();
            if (TextUtils.equals("sortType", e.getKey())) {
                value.append(sortName);
                value.append(",");
            } else if (!TextUtils.equals("全部",e.getValue())) {
                value.append(e.getValue());
                value.append(",");
            }
        }
        tvSortKey.setText("筛选结果：" + value.substring(0, value.length() - 1));
        sendFilterLog(null);
        tvSortKey.setText("筛选结果：" + value.substring(0, value.length() - 1));
    }
    /**
     * Turns load-more back on, because a last page reached earlier may have turned it off. The
     * load result view stops taking taps while the request runs, and a failure or an empty result
     * makes it tappable again.
     */
    private void refreshData(){
        // a refresh starts again from the first page
        curLoadSize=0;
        loadResultView.setClickable(false);
        mRecyclerView.setLoadingMoreEnabled(true);
        mPresenter.getFilterSearch(0,loadSize,sortMap);
    }
    /**
     * Requests from curLoadSize, which isLoadEnd already moved past the previous page.
     */
    private void loadMoreData(){
        mPresenter.getFilterSearch(curLoadSize,loadSize,sortMap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter_sort_result;
    }

    @OnClick(R.id.load_result_view)
    public void onClick() {
        // Reached only through a tap on the load result view, which is clickable only after a
        // failure, a lost network or an empty result.
        loadResultView.setState(0);
        refreshData();
    }

    @Override
    public void onSuccess(FilterSearchResultBean result) {
        // setComplete runs first, so it still runs when the empty-result branch returns early.
        mRecyclerView.setComplete(loadType);
        switch (loadType){
            case 1:
                mList.clear();
                //判断是否全部加载完成
                if (isLoadEnd(result)){
                    mRecyclerView.setLoadingMoreEnabled(false);
                    // A total count of zero or less sets the same state as a failure and makes the
                    // view tappable, so the user can retry.
                    if (result.getCount()<=0){
                        loadResultView.setState(2);
                        loadResultView.setClickable(true);
                        return;
                    }
                }
                // mList becomes the response's own list object, and later pages are appended to
                // it.
                mList=result.getProgramSeries();
                break;
            case 2:
                //判断是否全部加载完成
                if (isLoadEnd(result)){
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
                mList.addAll(result.getProgramSeries());
                break;
            default:
                break;
        }
        mAdapter.setData(mList);
        loadResultView.setState(4);
    }

    /**
     * This check also moves the offset forward when more pages remain, so it must run exactly once
     * per response. Example with count 40 and limit 15: first page 0+15<40, so curLoadSize becomes
     * 15; then 15+15<40, so it becomes 30; then 30+15>=40 ends paging, and curLoadSize stays 30.
     */
    private boolean isLoadEnd(FilterSearchResultBean result){
        boolean flag=false;
        totalSize=result.getCount();
        pageLoadSize=result.getLimit();
        if ((curLoadSize+pageLoadSize)>=totalSize){
            flag=true;
        }else {
            curLoadSize+=pageLoadSize;
        }
        return flag;
    }

    @Override
    public void onFailure(String fail) {
        // Items already shown stay in place; only the state changes, and the view becomes tappable
        // for a retry.
        mRecyclerView.setComplete(loadType);
        loadResultView.setState(2);
        loadResultView.setClickable(true);
    }

    @Override
    public void onNoNetWork() {
        mRecyclerView.setComplete(loadType);
        loadResultView.setState(3);
        loadResultView.setClickable(true);
    }
}
