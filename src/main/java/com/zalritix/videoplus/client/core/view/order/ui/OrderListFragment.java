/*
 * Shows one tab of the order list. It takes an initial list of orders and a filter name, renders
 * them through OrderListAdapter, and switches between the list and an empty-state text.
 * Pull-to-refresh and load-more go through OrderListPresenter page by page, and the listener and
 * the reply callbacks share pageNo and mLoadType. Each reply is filtered by the tab's state before
 * its orders are added. OrderListIndexActivity drives delete mode from outside through
 * setDataList, deleteFinish, showCheckBox and getDeleteOrders, while movieAuthentic uses a
 * separate OrderDetailsPresenter and opens CreateOrderActivity when a purchase is needed.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalritix.videoplus.client.BaseFragment;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.order.CreateOrderParams;
import com.zalritix.videoplus.client.core.bean.order.OrderDetailsBean;
import com.zalritix.videoplus.client.core.bean.order.OrderListBean;
import com.zalritix.videoplus.client.core.bean.play.AuthenticBean;
import com.zalritix.videoplus.client.core.contract.order.OrderDetailsContract;
import com.zalritix.videoplus.client.core.contract.order.OrderListContract;
import com.zalritix.videoplus.client.core.presenter.order.OrderDetailsPresenter;
import com.zalritix.videoplus.client.core.presenter.order.OrderListPresenter;
import com.zalritix.videoplus.client.core.view.order.adapter.OrderListAdapter;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表Fragment
 *
 */
public class OrderListFragment extends BaseFragment implements OrderListContract.View, OrderDetailsContract.View{

    /**
     * Package-visible because OrderListFragment_ViewBinding assigns it directly; null until
     * onCreateView binds the layout.
     */
    @BindView(R.id.fragment_order_list_rv)
    VpRecyclerView mOrderList;

    /**
     * Empty-state text, shown instead of the list whenever orderBeanList is empty.
     */
    @BindView(R.id.fragment_order_list_nodata_tv)
    TextView mNodata;

    private OrderListAdapter mAdapter;
    private Context mContext;
    /**
     * Kind of page load in flight; null when no list request is pending.
     */
    private LoadType mLoadType;

    /**
     * Orders this tab shows; a refresh reply clears it, load-more replies append to it and
     * deleteFinish removes from it.
     */
    private List<OrderListBean.OrderBean> orderBeanList;
    /**
     * Tab filter set by newInstance, "ALL", "PAID" or "FAILED"; for any other value
     * onFindAllOrders adds no orders.
     */
    private String pageState;
    private OrderListPresenter mPresenter;

    /**
     * Page last requested; load more increments it before the request, and a failed load more
     * steps it back.
     */
    private int pageNo = 1;
    /**
     * Used only to turn the reply's total count into a page count; the request itself passes just
     * the page number.
     */
    private int pageSize = 5;
    
    /**
     * Keeps the list on the field and in the arguments bundle, which onViewCreated reads back; the
     * cast throws ClassCastException if the list is not Serializable.
     */
    public static OrderListFragment newInstance(List<OrderListBean.OrderBean> orderBeanList,String pageState) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderBeanList", (Serializable) orderBeanList);
        bundle.putString("pageState", pageState);

        OrderListFragment fragment = new OrderListFragment();
        fragment.orderBeanList = orderBeanList;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new OrderListPresenter(this);

        mOrderList.setLayoutManager(new LinearLayoutManager(mContext));
        mOrderList.setHasFixedSize(true);

        mAdapter = new OrderListAdapter(getContext(), orderBeanList);
        mOrderList.setAdapter(mAdapter);

        // Refresh restarts at page 1, and its results replace the list. Load more requests the
        // next page, and its results are appended. mLoadType records which one ran, so success,
        // failure and no-network can each stop the matching spinner; it is cleared once the
        // reply is handled, as onNoNetWork also answers movieAuthentic.
        mOrderList.setLoadingListener(new VpRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mLoadType = LoadType.REFRESH;
                pageNo = 1;
                mPresenter.findAllOrders(pageNo);
            }

            @Override
            public void onLoadMore() {
                mLoadType = LoadType.LOADMORE;
                pageNo++;
                mPresenter.findAllOrders(pageNo);
            }
        });

        // Reads back the list and filter stored by newInstance; initData, later replies and
        // deletions all work on this list.
        orderBeanList = (List<OrderListBean.OrderBean>) getArguments().get("orderBeanList");
        pageState = getArguments().getString("pageState");

        initData();
    }

    private void initData() {
        // Non-empty: show the list and hand the orders to the adapter. Empty: hide the list and
        // show the empty text, leaving the adapter untouched.
        if(orderBeanList.size() > 0) {
            mOrderList.setVisibility(View.VISIBLE);
            mNodata.setVisibility(View.GONE);
            setDataList(orderBeanList);
        } else {
            mOrderList.setVisibility(View.GONE);
            mNodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面数据刷新
     * 由外部控制Fragment页面的数据刷新
     * @param orderBeanList 订单数据
     */
    public void setDataList(List<OrderListBean.OrderBean> orderBeanList) {
        // Replaces only the adapter's data; orderBeanList and the empty-state views are left as
        // they are.
        mAdapter.setData(orderBeanList);
    }

    /**
     * 获取订单列表总个数
     */
    public int getDataListSize() {
        // The host activity calls this to decide whether to offer the delete entry for this tab.
        return orderBeanList.size();
    }


    /**
     * Collects matches first and removes them afterwards, because removing inside the loop over
     * orderBeanList would throw ConcurrentModificationException; orders with an empty sequence id
     * never match. Example: ids ["7","9"] on orders 7, 8 and 9 leave only 8, then initData
     * reapplies the empty or list view.
     */
    public void deleteFinish(List<String> strs){
        if(orderBeanList != null && orderBeanList.size() > 0){
            List<OrderListBean.OrderBean> deleteList = new ArrayList<>();
            for(String orderId : strs) {
                for(OrderListBean.OrderBean orderBean : orderBeanList) {
                    if(!TextUtils.isEmpty(orderBean.getSequenceId()) && orderBean.getSequenceId().equals(orderId)) {
                        deleteList.add(orderBean);
                    }
                }
            }

            orderBeanList.removeAll(deleteList);
        }

        initData();
    }
    
    /**
     * The two empty strings fill the presenter's extra arguments; the answer is handled in
     * onMovieAuthentic or onMovieAuthenticFailure.
     */
    public void movieAuthentic(String contentId) {
        OrderDetailsPresenter presenter = new OrderDetailsPresenter(this);
        presenter.movieAuthentic(contentId, "", "");
    }

    @Override
    public void onFindAllOrders(OrderListBean orderListBean) {
        // Rounds up: a total of 12 with pageSize 5 gives (12 + 4) / 5 = 3 pages. getTotalNum must
        // be a numeric string, or parseInt throws NumberFormatException.
        int totalPageNum = (Integer.parseInt(orderListBean.getTotalNum()) + pageSize - 1) /pageSize;
        List<OrderListBean.OrderBean> orderBeans = orderListBean.getOrderList();

        // A refresh drops the old rows only once the new page has arrived, so a failed refresh
        // keeps them.
        if(mLoadType == LoadType.REFRESH){
            mOrderList.refreshComplete();
            orderBeanList.clear();
        }else if(mLoadType == LoadType.LOADMORE){
            mOrderList.loadMoreComplete();
        }
        mLoadType = null;

        mOrderList.setCurrentAndTotal(pageNo, totalPageNum);

        // ALL takes every order, FAILED takes PEND and FAILED orders, PAID takes PAID orders.
        for(OrderListBean.OrderBean orderBean : orderBeans) {
            if(pageState.equals("ALL")) {
                orderBeanList.add(orderBean);
            } else if(pageState.equals("FAILED")) {
                if(orderBean.getState().equals("PEND") || orderBean.getState().equals("FAILED")) {
                    orderBeanList.add(orderBean);
                }
            } else if(pageState.equals("PAID")) {
                if(orderBean.getState().equals("PAID")) {
                    orderBeanList.add(orderBean);
                }
            }
        }

        // Reapplies visibility and passes the grown list to the adapter.
        initData();
    }

    @Override
    public void onFindAllOrderFailure(String msg) {
        if(mLoadType == LoadType.REFRESH){
            mOrderList.refreshComplete();
        }else if(mLoadType == LoadType.LOADMORE){
            mOrderList.loadMoreComplete();
            // Lets the next load more request the same page again: a failed request for page 3
            // leaves pageNo at 2, and the retry sends 3.
            pageNo--;
        }
        mLoadType = null;
    }

    /**
     * Left empty: this fragment starts no delete or detail requests of its own, so these replies
     * change nothing here.
     */
    @Override
    public void onDeleteOrder() {

    }

    @Override
    public void onDeleteOrderFailure() {

    }

    @Override
    public void onFindOrderDetails(OrderDetailsBean orderDetailsBean) {

    }

    @Override
    public void onFindOrderDetailsFailure(String msg) {

    }

    @Override
    public void onMovieAuthentic(boolean result, AuthenticBean authenticBean) {
        // true means no purchase is needed, so only a toast is shown. false builds the order form
        // from the first listed product, and get(0) then requires a non-empty product list.
        if(result) {
            showToast("该片无需购买！");
        } else {
            Intent intent = new Intent(mContext, CreateOrderActivity.class);

            AuthenticBean.ProductlistEntity product = authenticBean.getProductlist().get(0);
            CreateOrderParams params = new CreateOrderParams();
            params.setProductId(product.getProductId());
            params.setContentId(product.getContentId());
            params.setProductName(product.getName());

            // imgAddr is parsed as a JSON object; if it fails to parse or lacks tvProductImg, the
            // icon stays empty and the order screen still opens.
            String imgAddr = product.getImgAddr();
            String tvProductImg = "";
            try {
                JSONObject jsonObject = new JSONObject(imgAddr);
                tvProductImg = jsonObject.getString("tvProductImg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.setProductIcon(tvProductImg);
            params.setProductPrice(product.getPayPrice());
            params.setExpireDateDesc(product.getExpireDateDesc());
            params.setPpCycleNum(product.getPpCycleNum());
            params.setPpCycleUnit(product.getPpCycleUnit());
            params.setBusinessType("VIDEO");
            params.setStartTime(product.getStartTime());
            params.setEndTime(product.getEndTime());

            // setTicket is called only when the eticket JSON parses and has both ticketNo and
            // price.
            CreateOrderParams.Ticket ticket = new CreateOrderParams.Ticket();
            String ticketStr = product.getEticket();
            try {
                JSONObject ticketJson = new JSONObject(ticketStr);
                ticket.setTicketNo(ticketJson.getString("ticketNo"));
                ticket.setTicketPrice(ticketJson.getString("price"));

                params.setTicket(ticket);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            params.setPlayData(null);

            intent.putExtra("createOrderParams", params);

            startActivity(intent);


        }
    }

    @Override
    public void onMovieAuthenticFailure(String msg) {
        Log.d("OrderListFragment", "onMovieAuthenticFailure" + msg);
        showToast("鉴权失败！");
    }

    @Override
    public void onNoNetWork() {
        if(mLoadType == LoadType.REFRESH){
            mOrderList.refreshComplete();
        }else if(mLoadType == LoadType.LOADMORE){
            mOrderList.loadMoreComplete();
            pageNo--;
        }
        mLoadType = null;
    }

    /**
     * In checkbox mode pull-to-refresh is off, so a refresh cannot clear the rows while the user
     * is selecting them.
     */
    public void showCheckBox(boolean isShow) {
        if(isShow) {
            mOrderList.setPullRefreshEnabled(false);
        } else {
            mOrderList.setPullRefreshEnabled(true);
        }
        mAdapter.setShowCheckBox(isShow);
    }

    public List<String> getDeleteOrders() {
        // Returns the adapter's own selection list, not a copy, so the caller sees later changes
        // to it.
        return mAdapter.deleteOrderList;
    }


    /**
     * Read by the reply callbacks to decide which spinner to stop and whether to roll back pageNo.
     */
    private enum LoadType {
        REFRESH,LOADMORE,NORMAL
    }
}
