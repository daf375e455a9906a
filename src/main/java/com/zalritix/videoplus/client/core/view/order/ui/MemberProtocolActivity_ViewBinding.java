// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds only mWebView, a platform WebView found at activity_member_protocol_webview, with no
 * listeners to undo.
 */
public class MemberProtocolActivity_ViewBinding<T extends MemberProtocolActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MemberProtocolActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from source or the view there is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_member_protocol_webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;

    this.target = null;
  }
}
