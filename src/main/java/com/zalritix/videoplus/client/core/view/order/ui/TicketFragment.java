/*
 * Shows one page of tickets, picked by a position index, as a list that can be refreshed and
 * paged. Before its view exists, the host can push in data with setTicketList and setNetError.
 * initView then builds the list, wires the item, refresh and load-more listeners, and picks the
 * initial state of the result view from those values. Refresh and load more set loadType and call
 * the presenter. onSuccess reads loadType to decide whether to replace or append, and the two
 * failure callbacks roll the page back after a failed load more. Tapping an item opens another
 * activity named by the item's actionUrl.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.order.VideoTicketBean;
import com.zalritix.videoplus.client.core.bean.order.VideoTicketResultBean;
import com.zalritix.videoplus.client.core.contract.order.TicketContract;
import com.zalritix.videoplus.client.core.presenter.order.TicketPresenter;
import com.zalritix.videoplus.client.core.view.order.adapter.TicketAdapter;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TicketFragment extends BaseFragment  implements TicketContract.IView{
    private final static String TAG = TicketFragment.class.getSimpleName();
    @BindView(R.id.rv_ticket) VpRecyclerView mRecyclerView;
    @BindView(R.id.load_result_view)LoadResultView loadResultView;

    /**
     * Saved in onAttach; used for the layout manager, the adapter and the launch intent.
     */
    private Context mContext;

    private TicketAdapter mAdapter;//适配器
    /**
     * Passed to the adapter when it is built. Refresh later replaces it with the response's list,
     * so the adapter is updated through setData.
     */
    private ArrayList<VideoTicketBean> mList = new ArrayList<VideoTicketBean>();//数据集
    private TicketContract.IPresenter mPresenter;//p层引用

    private Map<Integer,String> stateMap = new HashMap<Integer, String>();//状态map
    /**
     * A 1-based page number. It goes up before a load-more request and back down if that request
     * fails.
     */
    private int curLoadPage = 1;
    /**
     * 0 until the first refresh or load more, then 1 for refresh and 2 for load more. With 0,
     * onSuccess only redraws.
     */
    private int loadType = 0;//刷新和加载更多的标识
    private boolean isNetOk = true;//是否有网
    /**
     * Starts true, so load more stays off unless setTicketList received at least 10 items.
     */
    private boolean loadEnd = true;
    private static String ID = "ID";
    /**
     * The position from newInstance, sent to the adapter and used as the key into stateMap.
     */
    private int id;

    /**
     * Used in place of any action whose name contains DiscoverMoreSecondActivity.
     */
    private static final String JUMP_ACTIVITY = "com.zalritix.videoplus.client.core.view.vod.ui.VodProgramActivity";

    /**
     * @param pos 提供fragment标识
     * */
    public static TicketFragment newInstance(int pos){
        Bundle args = new Bundle();
        args.putInt(ID, pos);
        TicketFragment fragment = new TicketFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to come from newInstance, because the position is read from its
        // arguments.
        id = getArguments().getInt(ID);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is made on each view creation, with this fragment as its view.
        mPresenter = new TicketPresenter(this);
        initView();
    }

    /**
     * 初始化界面、适配器、监听器等
     * */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new TicketAdapter(mContext, mList, id);
        mRecyclerView.setAdapter(mAdapter);
        // Example: setTicketList with 12 items sets loadEnd to false, so load more stays on; with
        // 5 items it is turned off.
        if (loadEnd) {//没有加载更多数据
            mRecyclerView.setLoadingMoreEnabled(false);
        }

        mAdapter.setOnItemClickListener(new TicketAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.i(TAG, "onitemclick:" + position);
                jumpTo(position);
            }
        });

        //刷新与加载更多
        mRecyclerView.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh");
                loadType = 1;
                refreshData();
            }

            @Override
            public void onLoadMore() {
                Log.i(TAG, "onLoadMore");
                loadType = 2;
                loadMoreData();
            }
        });
        // The map is filled here, so refreshData and loadMoreData only send a state once initView
        // has run; an id other than 0, 1 or 2 sends null.
        stateMap.put(0, "UNUSE");
        stateMap.put(1, "USED");
        stateMap.put(2, "INVALID");
        // If setNetError was called, the view goes to state 3. Otherwise an empty list shows the
        // no-data view, and loaded data gives state 4.
        if (isNetOk) {
            if (mList.size() == 0) {
                setNoData();
            } else {
                loadResultView.setState(4);
            }
        } else {
            loadResultView.setState(3);
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        // Example: on page 1 this asks for page 2. If the request fails, onFailure or onNoNetWork
        // set the page back to 1.
        curLoadPage++;
        mPresenter.getTicketData(stateMap.get(id), curLoadPage);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        curLoadPage = 1;
        // The result view is not clickable during a refresh. setNoData or onNoNetWork make it
        // clickable again so a tap can retry.
        loadResultView.setClickable(false);
        // Load more is turned back on in case an earlier response had turned it off.
        mRecyclerView.setLoadingMoreEnabled(true);
        mPresenter.getTicketData(stateMap.get(id), curLoadPage);
    }

    /**
     * 提供修改后数据集
     */
    public void setTicketList(ArrayList<VideoTicketBean> ticketList){
        // Items are copied into the existing list, so the adapter, which holds that same list,
        // sees them.
        mList.clear();
        if (ticketList != null) {
            mList.addAll(ticketList);
        }
        // 10 matches the page size used in isLoadEnd.
        if (ticketList != null && ticketList.size() >= 10){
            loadEnd = false;
        } else {
            loadEnd = true;
        }
    }

    /**
     * 提供无网状态
     */
    public void setNetError(){
        isNetOk = false;
    }

    @OnClick(R.id.load_result_view)
    public void onClick() {
        // A tap on the result view counts as a refresh, so onSuccess will replace the list.
        loadType = 1;
        loadResultView.setState(0);
        refreshData();
    }

    //***************** 以下为请求回调 *******************
    @Override
    public void onSuccess(VideoTicketResultBean response) {
        // The refreshing or loading indicator is stopped first, whatever comes next.
        mRecyclerView.setComplete(loadType);
        switch (loadType){
            case 1:
                mList.clear();
                isLoadEnd(response);
                ArrayList<VideoTicketBean> list = response.getTicketList();
                if (list == null || list.size() == 0){//刷新无更多数据
                    // Returns before setData and state 4, so the no-data view stays on screen.
                    setNoData();
                    return;
                }
                // From here mList is the response's own list, and later pages are appended to it.
                mList = list;
                break;
            case 2:
                isLoadEnd(response);
                // An empty page turns off load more, but the existing items are still redrawn
                // below.
                if (response.getTicketList() == null || response.getTicketList().size() == 0){//加载更多无更多数据
                    loadResultView.setState(4);
                    mRecyclerView.setLoadingMoreEnabled(false);
                }
                if (response.getTicketList() != null) {
                    mList.addAll(response.getTicketList());
                }
                break;
            default:
                break;
        }
        mAdapter.setData(mList);
        loadResultView.setState(4);
    }

    /**
     * Turns load more off when no page remains. Example: with totalNum 25, page 2 gives 20 < 25
     * and stays on, while page 3 gives 30 and turns it off. A missing or unparseable total leaves
     * totalNum at 0 and also turns it off.
     */
    private boolean isLoadEnd(VideoTicketResultBean response){
        boolean tempIsLoadEnd = true;
        int totalNum = 0;
        if (response != null && response.getTotalNum() != null) {//判断总数是否不为空，不为空显示加载更多，无更多数据是显示已经全部加载完毕
            try {
                totalNum = Integer.parseInt(response.getTotalNum());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (curLoadPage * 10 < totalNum) {
                tempIsLoadEnd = false;
            } else {
                mRecyclerView.setLoadingMoreEnabled(false);
            }
        } else {
            mRecyclerView.setLoadingMoreEnabled(false);
        }
        return tempIsLoadEnd;
    }

    @Override
    public void onFailure(String fail) {
        // The no-argument setComplete is used for failures.
        mRecyclerView.setComplete();
        if (loadType == 2) {
            curLoadPage--;
        }
        loadResultView.setState(4);
        showToast(fail);
    }

    @Override
    public void onNoNetWork() {
        mRecyclerView.setComplete();
        if (loadType == 2) {
            curLoadPage--;
        }
        // Makes the result view clickable so that a tap calls onClick and refreshes again.
        loadResultView.setClickable(true);
        loadResultView.setState(3);
    }

    /**
     * 设置无数据状态
     */
    private void setNoData() {
        // The no-data view is clickable, so tapping it starts a refresh through onClick.
        loadResultView.setState(2);
        loadResultView.setClickable(true);
        loadResultView.setTvLoadResult(R.string.order_no_ticket);
        loadResultView.setIvResult(R.drawable.img_ticket_null);
    }

    /**
     * 跳转具体的节目界面
     */
    private void jumpTo(int position) {
        // actionUrl is expected in the form ClassName?query, and the part before "?" is used as
        // the target class name. An empty or missing link opens nothing.
        VideoTicketBean item = mList.get(position);
        String actionUrl = item.getActionUrl();
        String action = actionUrl == null ? null
                : (actionUrl.indexOf("?") < 0 ? actionUrl : actionUrl.substring(0, actionUrl.indexOf("?")));
        if (!TextUtils.isEmpty(action)){
            Intent intent = new Intent();
            if (action.contains("DiscoverMoreSecondActivity")){
                action = JUMP_ACTIVITY;
            }
            intent.setClassName(mContext, action);
            // The query parameters come from the full actionUrl, not from the trimmed action.
            Uri uri = Uri.parse(actionUrl);
            String catgId = uri.getQueryParameter("catgId");
            intent.putExtra("catgId", catgId);
            String catgName = uri.getQueryParameter("catgName");
            intent.putExtra("catgName", catgName);
            String subCatgs = uri.getQueryParameter("subCatgs");
            intent.putExtra("subCatgs", subCatgs);
            intent.putExtra("first_nav","优惠券");
            intent.putExtra("sec_nav",uri.getQueryParameter("catgName"));
            // A missing or non-numeric secondCatgIndex makes parseInt throw; the exception is
            // caught and the value stays -1.
            int secondCatgIndex = -1;
            try {
                secondCatgIndex = Integer.parseInt(uri.getQueryParameter("secondCatgIndex"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("secondCatgIndex", secondCatgIndex);
            startActivity(intent);
            // The host activity is closed after the launch.
            getActivity().finish();
        }


    }
}
