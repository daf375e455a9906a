// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.home.ui;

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
import com.zalritix.videoplus.client.widget.LoadResultView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binder for HomeFragment: the constructor looks up the fragment's views and click
 * targets in source, and unbind clears them in the reverse direction.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept in a field so unbind can remove its listener later.
   */
  private View view2131625229;

  private View view2131624893;

  private View view2131625230;

  private View view2131625231;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or has another type, so the
    // layout must hold tl_navigation and vp_fg.
    target.tlNavigation = Utils.findRequiredViewAsType(source, R.id.tl_navigation, "field 'tlNavigation'", TabLayout.class);
    target.vpFg = Utils.findRequiredViewAsType(source, R.id.vp_fg, "field 'vpFg'", ViewPager.class);
    // iv_right2 is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.iv_right2, "field 'ivRight2' and method 'onClick'");
    target.ivRight2 = Utils.castView(view, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    view2131625229 = view;
    // DebouncingOnClickListener drops a click that follows another one too closely; all four views
    // call the same target.onClick with the clicked view, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.load_result_view, "field 'loadResultView' and method 'onClick'");
    target.loadResultView = Utils.castView(view, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
    view2131624893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_search and iv_category get only a click handler and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    view2131625230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_category, "method 'onClick'");
    view2131625231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after they are unbound.
    target.tlNavigation = null;
    target.vpFg = null;
    target.ivRight2 = null;
    target.loadResultView = null;

    // Clearing the listeners drops their reference to target.
    view2131625229.setOnClickListener(null);
    view2131625229 = null;
    view2131624893.setOnClickListener(null);
    view2131624893 = null;
    view2131625230.setOnClickListener(null);
    view2131625230 = null;
    view2131625231.setOnClickListener(null);
    view2131625231 = null;

    this.target = null;
  }
}
