/*
 * Binds and unbinds the fragment's two annotated views. The constructor looks up each id in the
 * inflated layout and checks its type, and it fails if a view is missing. unbind nulls both fields
 * and the target, so a second call throws IllegalStateException.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

public class OrderListFragment_ViewBinding<T extends OrderListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mOrderList = Utils.findRequiredViewAsType(source, R.id.fragment_order_list_rv, "field 'mOrderList'", VpRecyclerView.class);
    target.mNodata = Utils.findRequiredViewAsType(source, R.id.fragment_order_list_nodata_tv, "field 'mNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderList = null;
    target.mNodata = null;

    this.target = null;
  }
}
