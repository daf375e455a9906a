/*
 * Wires GuiderActivity's views and callbacks from a root view and undoes that wiring in unbind.
 * The constructor looks up each required view and casts it into the matching target field. It
 * attaches a page-change listener that forwards only onPageSelected, and it gives both buttons
 * click listeners that forward to the same target.onClick. Each view that gets a listener is also
 * kept in a field here, so unbind can detach the listeners even after the target's fields are
 * cleared.
 */
package com.zalritix.videoplus.client.core.view.load;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class GuiderActivity_ViewBinding<T extends GuiderActivity> implements Unbinder {
  protected T target;

  private View view2131624215;

  private ViewPager.OnPageChangeListener view2131624215OnPageChangeListener;

  private View view2131624219;

  private View view2131624220;

  @UiThread
  public GuiderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the view is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.activity_viewpager, "field 'mViewPager' and method 'onPageSelected'");
    target.mViewPager = Utils.castView(view, R.id.activity_viewpager, "field 'mViewPager'", ViewPager.class);
    view2131624215 = view;
    // Only page selection is forwarded; scroll offsets and scroll-state changes are ignored.
    view2131624215OnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(view2131624215OnPageChangeListener);
    view = Utils.findRequiredView(source, R.id.connect_tv_btn, "field 'mConnectTvBtn' and method 'onClick'");
    target.mConnectTvBtn = Utils.castView(view, R.id.connect_tv_btn, "field 'mConnectTvBtn'", Button.class);
    view2131624219 = view;
    // Both buttons go to target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_tv_later_btn, "field 'mConnectTvLaterBtn' and method 'onClick'");
    target.mConnectTvLaterBtn = Utils.castView(view, R.id.connect_tv_later_btn, "field 'mConnectTvLaterBtn'", Button.class);
    view2131624220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The dots get no listeners, so only the target fields are set and no view is kept here.
    target.mDot1 = Utils.findRequiredViewAsType(source, R.id.rb_dot1, "field 'mDot1'", RadioButton.class);
    target.mDot2 = Utils.findRequiredViewAsType(source, R.id.rb_dot2, "field 'mDot2'", RadioButton.class);
    target.mDot3 = Utils.findRequiredViewAsType(source, R.id.rb_dot3, "field 'mDot3'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The target fields are cleared first; the listeners are then detached through the views kept
    // in this object's own fields, not through the target fields just nulled.
    target.mViewPager = null;
    target.mConnectTvBtn = null;
    target.mConnectTvLaterBtn = null;
    target.mDot1 = null;
    target.mDot2 = null;
    target.mDot3 = null;

    ((ViewPager) view2131624215).removeOnPageChangeListener(view2131624215OnPageChangeListener);
    view2131624215OnPageChangeListener = null;
    view2131624215 = null;
    view2131624219.setOnClickListener(null);
    view2131624219 = null;
    view2131624220.setOnClickListener(null);
    view2131624220 = null;

    this.target = null;
  }
}
