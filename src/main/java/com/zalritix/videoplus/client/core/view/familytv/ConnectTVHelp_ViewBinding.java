// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.familytv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the toolbar and scan button of ConnectTVHelp and routes scan clicks to target.onClick();
 * unbind clears all of it.
 */
public class ConnectTVHelp_ViewBinding<T extends ConnectTVHelp> implements Unbinder {
  protected T target;

  /**
   * Keeps the scan button so unbind can remove its click listener.
   */
  private View view2131624938;

  @UiThread
  public ConnectTVHelp_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw IllegalStateException if the id is missing from the
    // layout or the view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.activity_scan_btn, "field 'mScanBtn' and method 'onClick'");
    target.mScanBtn = Utils.castView(view, R.id.activity_scan_btn, "field 'mScanBtn'", Button.class);
    view2131624938 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mScanBtn = null;

    // Removing the listener drops its reference to the target, so the target is not kept alive
    // through the view.
    view2131624938.setOnClickListener(null);
    view2131624938 = null;

    this.target = null;
  }
}
