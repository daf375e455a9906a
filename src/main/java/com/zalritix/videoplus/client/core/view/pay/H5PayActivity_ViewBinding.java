/*
 * Fills H5PayActivity's web view and loading view from the inflated layout and clears them again
 * on unbind. The constructor requires both ids to exist in source with the expected types. unbind
 * nulls both fields and the stored target.
 */
package com.zalritix.videoplus.client.core.view.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.webview.X5WebView;

public class H5PayActivity_ViewBinding<T extends H5PayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public H5PayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_order_h5pay_webview, "field 'mWebView'", X5WebView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.activity_order_h5pay_loading, "field 'mLoading'", LoadResultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mLoading = null;

    this.target = null;
  }
}
