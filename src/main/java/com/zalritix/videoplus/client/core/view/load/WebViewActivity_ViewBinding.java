// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.load;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.webview.X5WebView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds only mWebView, an X5WebView found at activity_web_view. There are no listeners, so unbind
 * just nulls the field and the target.
 */
public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks activity_web_view or the view there is not an X5WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.activity_web_view, "field 'mWebView'", X5WebView.class);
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
