/*
 * Links OrderDetailsActivity's view fields and click handler to a layout, and later undoes that
 * link. The constructor finds each id in the source view, casts it to the field's type, and writes
 * it straight into the activity's package-private fields. The watch, buy and load views also get a
 * click listener that forwards to target.onClick. References to those three views are kept so
 * unbind can detach their listeners, after which target is nulled and the binding cannot be used
 * again.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks a binding that is already
   * released.
   */
  protected T target;

  /**
   * These three are kept only so unbind can remove the listeners the constructor sets.
   */
  private View watchClickView;
  private View buyClickView;
  private View loadviewClickView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout and the fields must stay in step.
    target.mOrderType = Utils.findRequiredViewAsType(source, R.id.activity_order_details_type, "field 'mOrderType'", TextView.class);
    target.mOrderState = Utils.findRequiredViewAsType(source, R.id.activity_order_details_state, "field 'mOrderState'", TextView.class);
    target.mOrderPoster = Utils.findRequiredViewAsType(source, R.id.activity_order_details_poster, "field 'mOrderPoster'", ImageView.class);
    target.mOrderName = Utils.findRequiredViewAsType(source, R.id.activity_order_details_name, "field 'mOrderName'", TextView.class);
    target.mOrderRemainIndate = Utils.findRequiredViewAsType(source, R.id.activity_order_details_remain_indate, "field 'mOrderRemainIndate'", TextView.class);
    target.mOrderIndate = Utils.findRequiredViewAsType(source, R.id.activity_order_details_indate, "field 'mOrderIndate'", TextView.class);
    target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.activity_order_details_price, "field 'mOrderPrice'", TextView.class);
    target.mOrderPayType = Utils.findRequiredViewAsType(source, R.id.activity_order_details_paytype, "field 'mOrderPayType'", TextView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.activity_order_details_ordernum, "field 'mOrderNum'", TextView.class);
    target.mOrderCreatTime = Utils.findRequiredViewAsType(source, R.id.activity_order_details_creattime, "field 'mOrderCreatTime'", TextView.class);
    View view;
    // Each clickable view is looked up once and serves as both the field value and the click
    // source.
    view = Utils.findRequiredView(source, R.id.activity_order_details_watch, "field 'mWatchBtn' and method 'onClick'");
    target.mWatchBtn = Utils.castView(view, R.id.activity_order_details_watch, "field 'mWatchBtn'", Button.class);
    watchClickView = view;
    // The debouncing listener ignores a click that comes before its re-enable has been posted
    // back. A fast double tap therefore gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_order_details_buy, "field 'mBuyBtn' and method 'onClick'");
    target.mBuyBtn = Utils.castView(view, R.id.activity_order_details_buy, "field 'mBuyBtn'", Button.class);
    buyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_order_details_loadview, "field 'mLoadview' and method 'onClick'");
    target.mLoadview = Utils.castView(view, R.id.activity_order_details_loadview, "field 'mLoadview'", LoadResultView.class);
    loadviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views.
    target.mOrderType = null;
    target.mOrderState = null;
    target.mOrderPoster = null;
    target.mOrderName = null;
    target.mOrderRemainIndate = null;
    target.mOrderIndate = null;
    target.mOrderPrice = null;
    target.mOrderPayType = null;
    target.mOrderNum = null;
    target.mOrderCreatTime = null;
    target.mWatchBtn = null;
    target.mBuyBtn = null;
    target.mLoadview = null;

    // Each listener refers to target, so removing it stops the view from holding the activity.
    watchClickView.setOnClickListener(null);
    watchClickView = null;
    buyClickView.setOnClickListener(null);
    buyClickView = null;
    loadviewClickView.setOnClickListener(null);
    loadviewClickView = null;

    // Marks the binding as released for the check at the top.
    this.target = null;
  }
}
