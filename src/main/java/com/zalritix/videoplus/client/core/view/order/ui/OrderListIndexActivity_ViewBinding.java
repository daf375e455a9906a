/*
 * Binds the views of an order list screen with tabs into fields of OrderListIndexActivity and
 * routes their events back to it. The constructor looks up seven required views by id and stores
 * each cast view in the activity. It sends six views' clicks to the activity's onClick and the
 * pager's page selections to onPageSelected. It also keeps its own reference to every view and to
 * the pager listener, because unbind needs those to detach the listeners after the activity's
 * fields are cleared. unbind may run once; a second call throws.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.CustomViewPager;
import com.zalritix.videoplus.client.widget.LoadResultView;

/**
 * T is the concrete activity, so this binder also serves subclasses of OrderListIndexActivity.
 */
public class OrderListIndexActivity_ViewBinding<T extends OrderListIndexActivity> implements Unbinder {
  protected T target;

  /**
   * The raw views are held apart from the activity's fields, so that unbind can still reach each
   * view after it has set those fields to null.
   */
  private View allOrderRbView;

  private View paidRbView;

  private View unpayRbView;

  private View orderRgView;

  private View viewpagerView;

  /**
   * The same listener instance is kept, because removeOnPageChangeListener only removes the exact
   * object that was added.
   */
  private ViewPager.OnPageChangeListener viewpagerPageChangeListener;

  private View deleteBtnView;

  private View loadResultView;

  @UiThread
  public OrderListIndexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws IllegalStateException with this description when the id is
    // absent from source, so the layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.activity_orderlist_index_all_rb, "field 'mAllOrderRb' and method 'onClick'");
    target.mAllOrderRb = Utils.castView(view, R.id.activity_orderlist_index_all_rb, "field 'mAllOrderRb'", RadioButton.class);
    allOrderRbView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous debounced click has
    // been dispatched, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_orderlist_index_paid_rb, "field 'mOrderPaidRb' and method 'onClick'");
    target.mOrderPaidRb = Utils.castView(view, R.id.activity_orderlist_index_paid_rb, "field 'mOrderPaidRb'", RadioButton.class);
    paidRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_orderlist_index_unpay_rb, "field 'mOrderUnpayRb' and method 'onClick'");
    target.mOrderUnpayRb = Utils.castView(view, R.id.activity_orderlist_index_unpay_rb, "field 'mOrderUnpayRb'", RadioButton.class);
    unpayRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The RadioGroup also sends its clicks to the same onClick as its buttons, so onClick must
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.activity_orderlist_index_rg, "field 'mOrderRg' and method 'onClick'");
    target.mOrderRg = Utils.castView(view, R.id.activity_orderlist_index_rg, "field 'mOrderRg'", RadioGroup.class);
    orderRgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_orderlist_index_viewpager, "field 'mViewpager' and method 'onPageSelected'");
    target.mViewpager = Utils.castView(view, R.id.activity_orderlist_index_viewpager, "field 'mViewpager'", CustomViewPager.class);
    viewpagerView = view;
    // Only onPageSelected is forwarded; scroll progress and scroll-state changes are ignored.
    viewpagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewpagerPageChangeListener);
    view = Utils.findRequiredView(source, R.id.activity_orderlist_index_delete_btn, "field 'mDeleteBtn' and method 'onClick'");
    target.mDeleteBtn = Utils.castView(view, R.id.activity_orderlist_index_delete_btn, "field 'mDeleteBtn'", Button.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_orderlist_loadresult, "field 'mLoadView' and method 'onClick'");
    target.mLoadView = Utils.castView(view, R.id.activity_orderlist_loadresult, "field 'mLoadView'", LoadResultView.class);
    loadResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local so the null check and the clearing below use one value.
    T target = this.target;
    // A second unbind finds target already null and fails instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are cleared first; the listeners below are then detached through
    // this binder's own references.
    target.mAllOrderRb = null;
    target.mOrderPaidRb = null;
    target.mOrderUnpayRb = null;
    target.mOrderRg = null;
    target.mViewpager = null;
    target.mDeleteBtn = null;
    target.mLoadView = null;

    allOrderRbView.setOnClickListener(null);
    allOrderRbView = null;
    paidRbView.setOnClickListener(null);
    paidRbView = null;
    unpayRbView.setOnClickListener(null);
    unpayRbView = null;
    orderRgView.setOnClickListener(null);
    orderRgView = null;
    ((ViewPager) viewpagerView).removeOnPageChangeListener(viewpagerPageChangeListener);
    // The listener is removed with the stored instance before that reference is dropped; clearing
    // it first would leave the pager still calling into the activity.
    viewpagerPageChangeListener = null;
    viewpagerView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    loadResultView.setOnClickListener(null);
    loadResultView = null;

    // Setting target to null is what makes any later unbind call throw.
    this.target = null;
  }
}
