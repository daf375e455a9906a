/*
 * Shows the user's orders under three tabs, all, paid and unpaid, each an OrderListFragment in a
 * ViewPager. initData asks OrderListPresenter for page 1, and onFindAllOrders splits the reply by
 * order state into three lists. The first reply creates the fragments, and later replies push new
 * lists to them. The toolbar's right text switches a delete mode that shows checkboxes in the
 * current tab, locks tab changes and reveals the delete button. Deleting takes the current tab's
 * selection, asks for confirmation and sends the ids; on success it prunes the affected fragments,
 * with curIndex tying each step to the tab in view.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.order.OrderListBean;
import com.zalritix.videoplus.client.core.contract.order.OrderListContract;
import com.zalritix.videoplus.client.core.presenter.order.OrderListPresenter;
import com.zalritix.videoplus.client.widget.CustomDialog;
import com.zalritix.videoplus.client.widget.CustomViewPager;
import com.zalritix.videoplus.client.widget.LoadResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表界面
 *
 */
public class OrderListIndexActivity extends BaseToolbarActivity implements OrderListContract.View{

    /**
     * Hosts the three order tabs; scrolling is turned off while delete mode is on.
     */
    @BindView(R.id.activity_orderlist_index_viewpager)
    CustomViewPager mViewpager;

    @BindView(R.id.activity_orderlist_index_all_rb)
    RadioButton mAllOrderRb;
    @BindView(R.id.activity_orderlist_index_paid_rb)
    RadioButton mOrderPaidRb;
    @BindView(R.id.activity_orderlist_index_unpay_rb)
    RadioButton mOrderUnpayRb;

    @BindView(R.id.activity_orderlist_index_rg)
    RadioGroup mOrderRg;

    @BindView(R.id.activity_orderlist_index_delete_btn)
    Button mDeleteBtn;

    @BindView(R.id.activity_orderlist_loadresult)
    LoadResultView mLoadView;

    private OrderViewPagerAdapter mOrderViewPagerAdapter;

    /**
     * All three are created on the first successful reply and are null before it.
     */
    private OrderListFragment allFragment, paidFragment, unpayFragment;

    private List<Fragment> fragmentList = new ArrayList<>(3);

    /**
     * Orders split by state for the three tabs; the toolbar handler reads them to decide whether
     * delete mode may open.
     */
    private List<OrderListBean.OrderBean> allOrderList = new ArrayList<>();
    private List<OrderListBean.OrderBean> paidOrderList = new ArrayList<>();
    private List<OrderListBean.OrderBean> unpayOrderList = new ArrayList<>();
    private OrderListPresenter mPresenter;

    /**
     * Selected tab; picks the fragment that delete mode, deletion and the delete entry act on.
     */
    private int curIndex = 0;

    /**
     * Sequence ids chosen for deletion; after deleteOrders it is the current adapter's selection
     * list itself.
     */
    private List<String> deleteOrderList = new ArrayList<>(1);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes first because initView and the reply callbacks use the bound views.
        ButterKnife.bind(this);
        mPresenter = new OrderListPresenter(this);
        initView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderlist_index;
    }

    @OnClick({R.id.activity_orderlist_index_delete_btn,R.id.activity_orderlist_index_all_rb, R.id.activity_orderlist_index_paid_rb, R.id.activity_orderlist_index_unpay_rb,
            R.id.activity_orderlist_loadresult, 2131624348})
    public void onClick(View v) {
        // Clicks on ids without a case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.activity_orderlist_index_delete_btn:
                deleteOrders();
                break;
            case R.id.activity_orderlist_index_all_rb:
                mViewpager.setCurrentItem(0);
                break;
            case R.id.activity_orderlist_index_paid_rb:
                mViewpager.setCurrentItem(1);
                break;
            case R.id.activity_orderlist_index_unpay_rb:
                mViewpager.setCurrentItem(2);
                break;
            case R.id.activity_orderlist_loadresult:
                // Tapping the load result view repeats the first-page request.
                initData();
                break;
            default:
                break;
        }
    }

    @OnPageChange(R.id.activity_orderlist_index_viewpager)
    public void onPageSelected(int position) {
        // Recorded first so pageChangeShowDelete and later delete actions use the new tab.
        curIndex = position;
        switch (position) {
            case 0:
                mAllOrderRb.setChecked(true);
                break;
            case 1:
                mOrderPaidRb.setChecked(true);
                break;
            case 2:
                mOrderUnpayRb.setChecked(true);
                break;
            default:
                break;
        }

        pageChangeShowDelete(position);
    }

    private void initView() {
        setTitle(getString(R.string.order_mine));
        setRightContent(false, 0, true, R.string.delete);
        setRightTextGone();
        setRightClickListener(new RightClickListener() {
            @Override
            public void onRightClick(View v) {

                // Delete mode is toggled only when the current tab's list has orders.
                List<OrderListBean.OrderBean> orderBeanList = null;

                switch (curIndex) {
                    case 0:
                        orderBeanList = allOrderList;
                        break;
                    case 1:
                        orderBeanList = paidOrderList;
                        break;
                    case 2:
                        orderBeanList = unpayOrderList;
                        break;
                    default:
                        break;
                }

                if(orderBeanList != null && orderBeanList.size() > 0) {
                    String text = getRightText();
                    // The right text doubles as the mode flag: it reads delete outside delete mode
                    // and cancel inside it.
                    if(text.equals(getString(R.string.delete))) {
                        handleDeleteView();
                    } else {
                        cancelDeleteView();
                    }
                }
            }
        });
        mOrderViewPagerAdapter = new OrderViewPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mOrderViewPagerAdapter);
        // A limit of 3 keeps all three fragments and their views alive, which showCheckBox and
        // deleteFinish rely on when they act on a tab that is not in view.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setCurrentItem(0);
        mViewpager.setCanScroll(true);
    }

    private void initData() {
        mLoadView.setState(0);
        mPresenter.findAllOrders(1);
    }

    @Override
    public void onFindAllOrders(OrderListBean orderListBean) {
        mLoadView.setState(4);

        // The old lists are cleared before rebuilding, and allOrderList is then pointed at the
        // reply's own list rather than filled.
        allOrderList.clear();
        paidOrderList.clear();
        unpayOrderList.clear();

        List<OrderListBean.OrderBean> orderBeanList = orderListBean.getOrderList();
        allOrderList = orderBeanList;
        for (OrderListBean.OrderBean orderBean : orderBeanList) {
            // Copies the reply-level merchant code onto each order. The paid and unpaid lists get
            // the same bean objects as the all list, and orders in any other state appear only
            // under all.
            orderBean.setMerchantCode(orderListBean.getMerchantCode());
            if (orderBean.getState().equals("PAID")) {
                paidOrderList.add(orderBean);
            } else if (orderBean.getState().equals("PEND") || orderBean.getState().equals("FAILED")) {
                unpayOrderList.add(orderBean);
            }
        }


        // The unpaid tab gets the filter "FAILED", which OrderListFragment matches against both
        // PEND and FAILED.
        if (allFragment == null) {
            allFragment = OrderListFragment.newInstance(allOrderList, "ALL");
            fragmentList.add(allFragment);
            paidFragment = OrderListFragment.newInstance(paidOrderList, "PAID");
            fragmentList.add(paidFragment);
            unpayFragment = OrderListFragment.newInstance(unpayOrderList, "FAILED");
            fragmentList.add(unpayFragment);
        } else {
            allFragment.setDataList(allOrderList);
            paidFragment.setDataList(paidOrderList);
            unpayFragment.setDataList(unpayOrderList);
        }

        // getCount reads fragmentList, so this lets the pager pick up fragments added above.
        mOrderViewPagerAdapter.notifyDataSetChanged();
        pageChangeShowDelete(curIndex);
    }

    @Override
    public void onFindAllOrderFailure(String msg) {
        // Tapping the failure view calls initData again through onClick.
        mLoadView.setState(2);
        mLoadView.setIvResult(R.drawable.img_order_null);
    }

    @Override
    public void onDeleteOrder() {
        showToast(getString(R.string.order_delete_success));
        cancelDeleteView();
        // The all tab holds every order, so it is always pruned. A selection made on the all tab
        // can include both paid and unpaid orders, so both other tabs are pruned too. A selection
        // from the paid or unpaid tab cannot hold orders of the other tab, because each order
        // falls in at most one of them.
        allFragment.deleteFinish(deleteOrderList);

        switch (curIndex) {
            case 0:
                paidFragment.deleteFinish(deleteOrderList);
                unpayFragment.deleteFinish(deleteOrderList);
                break;
            case 1:
                paidFragment.deleteFinish(deleteOrderList);
                break;
            case 2:
                unpayFragment.deleteFinish(deleteOrderList);
                break;
            default:
                break;
        }
        pageChangeShowDelete(curIndex);
    }

    @Override
    public void onDeleteOrderFailure() {
        showToast(getString(R.string.order_delete_error));
    }

    @Override
    public void onNoNetWork() {
        mLoadView.setState(3);
    }

    private void showCheckBox(boolean isShow) {
        switch (curIndex) {
            case 0:
                allFragment.showCheckBox(isShow);
                break;
            case 1:
                paidFragment.showCheckBox(isShow);
                break;
            case 2:
                unpayFragment.showCheckBox(isShow);
                break;
            default:
                break;
        }
    }

    /**
     * The delete entry appears only when the tab at position has orders; any position outside 0 to
     * 2 hides it.
     */
    private void pageChangeShowDelete(int position) {
        boolean showRight = false;

        switch (position) {
            case 0:
                if(allFragment.getDataListSize() > 0) {
                    showRight = true;
                } else {
                    showRight = false;
                }
                break;
            case 1:
                if(paidFragment.getDataListSize() > 0) {
                    showRight = true;
                } else {
                    showRight = false;
                }
                break;
            case 2:
                if(unpayFragment.getDataListSize() > 0) {
                    showRight = true;
                } else {
                    showRight = false;
                }
                break;
            default:
                break;
        }

        if (showRight) {
            setRightTextVisible();
        } else {
            setRightTextGone();
        }
    }

    /**
     * Takes the selection from the current tab; with nothing selected, a tip is shown instead of
     * the dialog.
     */
    private void deleteOrders() {
        switch (curIndex) {
            case 0:
                deleteOrderList = allFragment.getDeleteOrders();
                break;
            case 1:
                deleteOrderList = paidFragment.getDeleteOrders();
                break;
            case 2:
                deleteOrderList = unpayFragment.getDeleteOrders();
                break;
            default:
                break;
        }

        if(deleteOrderList != null && deleteOrderList.size() > 0) {
            showDeleteConfirmDialog();
        } else {
            showToast(R.string.order_delete_null_tip);
        }
    }

    /**
     * Also locks tab changes, so curIndex keeps pointing at the fragment with checkboxes until
     * deleteOrders and onDeleteOrder use it.
     */
    private void handleDeleteView() {
        setRightText(getString(R.string.cancel));
        showCheckBox(true);
        mDeleteBtn.setVisibility(View.VISIBLE);
        setViewpagerChangeState(false);
    }

    private void cancelDeleteView() {
        setRightText(getString(R.string.delete));
        showCheckBox(false);
        mDeleteBtn.setVisibility(View.GONE);
        setViewpagerChangeState(true);
    }

    private void setViewpagerChangeState(boolean change) {
        if(change) {
            mViewpager.setCanScroll(true);
            mAllOrderRb.setEnabled(true);
            mOrderPaidRb.setEnabled(true);
            mOrderUnpayRb.setEnabled(true);
        } else {
            mViewpager.setCanScroll(false);
            mAllOrderRb.setEnabled(false);
            mOrderPaidRb.setEnabled(false);
            mOrderUnpayRb.setEnabled(false);
        }
    }

    private void showDeleteConfirmDialog() {
        new CustomDialog.Builder(this)
                .setTitle(R.string.order_delete_title)
                .setTitleVisibility(true)
                .setContent(R.string.order_delete_tip)
                .setLeftBtn(true, R.string.cancel, new DialogInterface.OnClickListener() {
                    // Left empty: cancelling keeps delete mode and the selection as they are.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setRightBtn(true, R.string.xmpp_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Joins the ids with a trailing comma, e.g. ["a1","b2"] becomes "a1,b2,".
                        StringBuilder sequenceIds = new StringBuilder();
                        for(String str : deleteOrderList) {
                            sequenceIds.append(str);
                            sequenceIds.append(",");
                        }

                        mPresenter.deleteOrder(sequenceIds.toString());
                    }
                })
                .create()
                .show();
    }

    /**
     * Serves fragmentList directly, so the pager has no pages until the first reply fills it.
     */
    class OrderViewPagerAdapter extends FragmentPagerAdapter {

        public OrderViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
