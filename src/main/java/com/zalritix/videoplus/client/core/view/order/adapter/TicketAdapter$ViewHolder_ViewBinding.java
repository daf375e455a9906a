/*
 * Fills the seven view fields of a TicketAdapter.ViewHolder from an inflated ticket row, and
 * clears them on unbind. Each lookup by ID also casts the view to the field's class and writes it
 * straight into the holder. unbind nulls the same fields and then the target, so a second call is
 * rejected.
 */
package com.zalritix.videoplus.client.core.view.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class TicketAdapter$ViewHolder_ViewBinding<T extends TicketAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null between construction and the first unbind.
   */
  protected T target;

  @UiThread
  public TicketAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These lookups run inside ButterKnife.bind in the holder's constructor, so the styling code
    // after that call can already use the fields. A missing or mistyped view throws here.
    target.tvTicketItemName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_item_name, "field 'tvTicketItemName'", TextView.class);
    target.tvTicketItemIndate = Utils.findRequiredViewAsType(source, R.id.tv_ticket_item_indate, "field 'tvTicketItemIndate'", TextView.class);
    target.tvTicketItemSource = Utils.findRequiredViewAsType(source, R.id.tv_ticket_item_source, "field 'tvTicketItemSource'", TextView.class);
    target.tvTicketItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_ticket_item_price, "field 'tvTicketItemPrice'", TextView.class);
    target.llTicketPriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_ticket_price_layout, "field 'llTicketPriceLayout'", LinearLayout.class);
    target.ivTicketItemState = Utils.findRequiredViewAsType(source, R.id.iv_ticket_item_state, "field 'ivTicketItemState'", ImageView.class);
    target.rlTicketLayout = Utils.findRequiredViewAsType(source, R.id.rl_ticket_layout, "field 'rlTicketLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of nulling fields of an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTicketItemName = null;
    target.tvTicketItemIndate = null;
    target.tvTicketItemSource = null;
    target.tvTicketItemPrice = null;
    target.llTicketPriceLayout = null;
    target.ivTicketItemState = null;
    target.rlTicketLayout = null;

    this.target = null;
  }
}
