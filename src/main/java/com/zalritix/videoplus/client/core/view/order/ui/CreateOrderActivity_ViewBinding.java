/*
 * Binds CreateOrderActivity's view fields to views found by id in the given source view, and
 * routes clicks on the order button to the activity's onClick. Each lookup throws an exception
 * naming the field if the id is missing or the view has the wrong type. unbind clears all of these
 * references and may be called only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class CreateOrderActivity_ViewBinding<T extends CreateOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the button so unbind can remove its listener after the target's fields are cleared.
   */
  private View view2131624183;

  @UiThread
  public CreateOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.activity_create_order_headicon, "field 'mHeadIcon'", CircleImageView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.activity_create_order_nickname, "field 'mNickname'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.activity_create_order_phone, "field 'mPhone'", TextView.class);
    target.mProductIcon = Utils.findRequiredViewAsType(source, R.id.activity_create_order_productIcon, "field 'mProductIcon'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.activity_create_order_productName, "field 'mProductName'", TextView.class);
    target.mBuyIndate = Utils.findRequiredViewAsType(source, R.id.activity_create_order_buy_indate, "field 'mBuyIndate'", TextView.class);
    target.mIndate = Utils.findRequiredViewAsType(source, R.id.activity_create_order_indate, "field 'mIndate'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.activity_create_order_price, "field 'mPrice'", TextView.class);
    target.mTicket = Utils.findRequiredViewAsType(source, R.id.activity_create_order_ticket, "field 'mTicket'", TextView.class);
    target.mTicketNull = Utils.findRequiredViewAsType(source, R.id.activity_create_order_ticket_null, "field 'mTicketNull'", TextView.class);
    // The button is looked up once as a plain View, so the same view can be cast into the field
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.activity_create_order_btn, "field 'mCreateOrderBtn' and method 'onClick'");
    target.mCreateOrderBtn = Utils.castView(view, R.id.activity_create_order_btn, "field 'mCreateOrderBtn'", Button.class);
    view2131624183 = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mActualPrice = Utils.findRequiredViewAsType(source, R.id.activity_create_order_actualPrice, "field 'mActualPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadIcon = null;
    target.mNickname = null;
    target.mPhone = null;
    target.mProductIcon = null;
    target.mProductName = null;
    target.mBuyIndate = null;
    target.mIndate = null;
    target.mPrice = null;
    target.mTicket = null;
    target.mTicketNull = null;
    target.mCreateOrderBtn = null;
    target.mActualPrice = null;

    // Detaching the listener drops the reference to the activity that it holds through the
    // captured target.
    view2131624183.setOnClickListener(null);
    view2131624183 = null;

    this.target = null;
  }
}
