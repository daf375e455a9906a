/*
 * Connects OrderBuyFinishActivity's fields to views found under the source view and routes
 * back-to-watch button clicks to the activity's no-argument onClick. The constructor fills the
 * fields. unbind clears them, detaches the click listener and drops the target, so calling unbind
 * a second time throws.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class OrderBuyFinishActivity_ViewBinding<T extends OrderBuyFinishActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the button so that unbind can remove its click listener.
   */
  private View view2131624324;

  @UiThread
  public OrderBuyFinishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mBuyFinishIndate = Utils.findRequiredViewAsType(source, R.id.activity_order_buy_finish_indate, "field 'mBuyFinishIndate'", TextView.class);
    // A single lookup supplies both the button field and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.activity_pay_finish_backtowatch, "field 'mBackToWatch' and method 'onClick'");
    target.mBackToWatch = Utils.castView(view, R.id.activity_pay_finish_backtowatch, "field 'mBackToWatch'", Button.class);
    view2131624324 = view;
    // The debouncing listener filters rapid repeated taps. It calls onClick() without the view
    // because the activity's handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mRecommendList = Utils.findRequiredViewAsType(source, R.id.activity_order_buy_finish_recommendlist, "field 'mRecommendList'", RecyclerView.class);
    target.mRecommendListLl = Utils.findRequiredViewAsType(source, R.id.activity_order_buy_finish_recommendlist_ll, "field 'mRecommendListLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBuyFinishIndate = null;
    target.mBackToWatch = null;
    target.mRecommendList = null;
    target.mRecommendListLl = null;

    // Detaching the listener drops its reference to the activity held by the button.
    view2131624324.setOnClickListener(null);
    view2131624324 = null;

    this.target = null;
  }
}
