/*
 * Binds the tab layout, view pager and search icon of WatchListFragment's layout to its fields and
 * sends icon taps to the no-argument onClick. unbind clears these fields and the listener, and it
 * fails if called twice.
 */
package com.zalritix.videoplus.client.core.view.watchlist.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class WatchListFragment_ViewBinding<T extends WatchListFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the search icon view so unbind can remove its click listener.
   */
  private View view2131624625;

  @UiThread
  public WatchListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.fgWhTably = Utils.findRequiredViewAsType(source, R.id.fragment_watchlist_tablayout, "field 'fgWhTably'", TabLayout.class);
    target.fgWhLyVp = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_ly_viewpager, "field 'fgWhLyVp'", ViewPager.class);
    View view;
    // A missing or wrongly typed view makes binding fail immediately with a message naming the
    // field.
    view = Utils.findRequiredView(source, R.id.iv_right2, "field 'ivRight2' and method 'onClick'");
    target.ivRight2 = Utils.castView(view, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    view2131624625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fgWhTably = null;
    target.fgWhLyVp = null;
    target.ivRight2 = null;

    view2131624625.setOnClickListener(null);
    view2131624625 = null;

    this.target = null;
  }
}
