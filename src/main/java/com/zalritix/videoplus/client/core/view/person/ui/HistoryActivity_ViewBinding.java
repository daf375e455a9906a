// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds eight views of HistoryActivity to fields of T. The toolbar's right text view, the load
 * view and the cancel button send debounced taps to T.onClick(View). unbind reverses all of it.
 */
public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
  /**
   * The null state of this field is what unbind uses to detect a call after bindings were cleared.
   */
  protected T target;

  /**
   * Only the three clickable views are kept here, because unbind must reach them to remove their
   * listeners.
   */
  private View view2131625526;

  private View view2131624978;

  private View view2131624807;

  /**
   * Runs on the main thread. Each lookup throws IllegalStateException naming the field if the id
   * is absent or the class does not match.
   */
  @UiThread
  public HistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title and the right-hand image view are plain field bindings with no callbacks.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_title, "field 'tbTitle'", TextView.class);
    target.tbRightIv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_iv, "field 'tbRightIv'", ImageView.class);
    // The untyped view is kept from findRequiredView so the cast field and the listener both use
    // the same object.
    view = Utils.findRequiredView(source, R.id.toolbar_title_layout_right_tv, "field 'tbRightTv' and method 'onClick'");
    target.tbRightTv = Utils.castView(view, R.id.toolbar_title_layout_right_tv, "field 'tbRightTv'", TextView.class);
    view2131625526 = view;
    // The anonymous listener captures target, which is why unbind has to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.activityHistoryRv = Utils.findRequiredViewAsType(source, R.id.activity_history_rv, "field 'activityHistoryRv'", VpRecyclerView.class);
    // The LoadResultView is clickable, and its taps forward to the same onClick as the toolbar
    // text.
    view = Utils.findRequiredView(source, R.id.activity_history_load, "field 'historyLoad' and method 'onClick'");
    target.historyLoad = Utils.castView(view, R.id.activity_history_load, "field 'historyLoad'", LoadResultView.class);
    view2131624978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel button shares onClick with the other two views, and the view argument separates
    // the three callers.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", Button.class);
    view2131624807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // historyBottom has no listener, so no viewNNN field is kept for it.
    target.historyBottom = Utils.findRequiredViewAsType(source, R.id.activity_history_bottom, "field 'historyBottom'", LinearLayout.class);
  }

  /**
   * Because of CallSuper, subclasses overriding unbind must call it. A repeat call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All eight target fields are nulled before any listener is removed.
    target.tbTitle = null;
    target.tbRightIv = null;
    target.tbRightTv = null;
    target.toolbar = null;
    target.activityHistoryRv = null;
    target.historyLoad = null;
    target.btnCancle = null;
    target.historyBottom = null;

    // Each of the three clickable views loses its listener, so the views no longer reference
    // target.
    view2131625526.setOnClickListener(null);
    view2131625526 = null;
    view2131624978.setOnClickListener(null);
    view2131624978 = null;
    view2131624807.setOnClickListener(null);
    view2131624807 = null;

    // This is cleared last, so the check at the top of unbind throws on a repeat call.
    this.target = null;
  }
}
