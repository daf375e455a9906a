// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds QrCodeActivity's four view fields from a source view and clears them again in unbind. T is
 * a subtype bound, so a subclass of the activity can reuse this binding.
 */
public class QrCodeActivity_ViewBinding<T extends QrCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QrCodeActivity_ViewBinding(T target, View source) {
    // Kept so unbind can reach the same activity; unbind nulls it at the end, which marks the
    // binding as cleared.
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or the
    // view has another type. A layout change therefore fails at bind time rather than as a null
    // later.
    target.toolbarTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_title, "field 'toolbarTitleLayoutTitle'", TextView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_userNick, "field 'tvUserNick'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, so each binding can be unbound only once.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitleLayoutTitle = null;
    target.tvUserNick = null;
    target.ivQrcode = null;
    target.pbLoading = null;

    this.target = null;
  }
}
