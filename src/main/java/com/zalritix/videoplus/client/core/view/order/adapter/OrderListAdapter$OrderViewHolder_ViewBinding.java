/*
 * Fills the view fields of an OrderListAdapter.OrderViewHolder from an inflated order row, and can
 * later clear them. The constructor looks up each of the eleven views by resource ID, casts it to
 * the field's class, and stores it straight into the holder. unbind reverses this by nulling every
 * field and then dropping the target, so each binding can be unbound only once.
 */
package com.zalritix.videoplus.client.core.view.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class OrderListAdapter$OrderViewHolder_ViewBinding<T extends OrderListAdapter.OrderViewHolder> implements Unbinder {
  /**
   * The holder being filled. It becomes null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public OrderListAdapter$OrderViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that ID or the view is not of the given class.
    // The quoted field name only labels that error, so the holder is never left half-filled
    // without notice.
    target.mOrderType = Utils.findRequiredViewAsType(source, R.id.layout_order_item_type, "field 'mOrderType'", TextView.class);
    target.mOrderState = Utils.findRequiredViewAsType(source, R.id.layout_order_item_state, "field 'mOrderState'", TextView.class);
    target.mOrderChecked = Utils.findRequiredViewAsType(source, R.id.layout_order_item_checked, "field 'mOrderChecked'", CheckBox.class);
    target.mOrderPoster = Utils.findRequiredViewAsType(source, R.id.layout_order_item_poster, "field 'mOrderPoster'", ImageView.class);
    target.mOrderName = Utils.findRequiredViewAsType(source, R.id.layout_order_item_name, "field 'mOrderName'", TextView.class);
    target.mOrderRemainIndate = Utils.findRequiredViewAsType(source, R.id.layout_order_item_remainindate, "field 'mOrderRemainIndate'", TextView.class);
    target.mOrderIndate = Utils.findRequiredViewAsType(source, R.id.layout_order_item_indate, "field 'mOrderIndate'", TextView.class);
    target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.layout_order_item_price, "field 'mOrderPrice'", TextView.class);
    target.mWatchBtn = Utils.findRequiredViewAsType(source, R.id.layout_order_item_watch, "field 'mWatchBtn'", Button.class);
    target.mBuyBtn = Utils.findRequiredViewAsType(source, R.id.layout_order_item_buy, "field 'mBuyBtn'", Button.class);
    target.mOrderItem = Utils.findRequiredViewAsType(source, R.id.layout_order_item_ll, "field 'mOrderItem'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A repeated call finds target already null and fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderType = null;
    target.mOrderState = null;
    target.mOrderChecked = null;
    target.mOrderPoster = null;
    target.mOrderName = null;
    target.mOrderRemainIndate = null;
    target.mOrderIndate = null;
    target.mOrderPrice = null;
    target.mWatchBtn = null;
    target.mBuyBtn = null;
    target.mOrderItem = null;

    this.target = null;
  }
}
