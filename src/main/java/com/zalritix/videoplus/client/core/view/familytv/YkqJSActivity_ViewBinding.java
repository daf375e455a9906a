/*
 * Connects YkqJSActivity's annotated fields and click handler to views in a layout. The
 * constructor looks up each required view by id, casts it into the target's field and wires the
 * back button to onClick through a debouncing listener. unbind reverses this by nulling the
 * fields, removing the listener and dropping the target, so a second call to unbind throws.
 */
package com.zalritix.videoplus.client.core.view.familytv;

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

public class YkqJSActivity_ViewBinding<T extends YkqJSActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back button's click listener.
   */
  private View view2131624468;

  @UiThread
  public YkqJSActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // its message.
    view = Utils.findRequiredView(source, R.id.activity_ykq_back, "field 'mBackImg' and method 'onClick'");
    target.mBackImg = Utils.castView(view, R.id.activity_ykq_back, "field 'mBackImg'", ImageView.class);
    view2131624468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_ykq_js_tl, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_ykq_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackImg = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    view2131624468.setOnClickListener(null);
    view2131624468 = null;

    this.target = null;
  }
}
