// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.vod.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the tab strip, pager and load result view of a VodProgramActivity and routes two clicks to
 * its onClick. unbind reverses every step.
 */
public class VodProgramActivity_ViewBinding<T extends VodProgramActivity> implements Unbinder {
  protected T target;

  private View view2131624893;

  /**
   * Holds the toolbar right icon, which has no field on the target, so this reference is the only
   * way unbind can reach it to clear its listener.
   */
  private View view2131625525;

  @UiThread
  public VodProgramActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tabVodProgramTitle = Utils.findRequiredViewAsType(source, R.id.tab_vod_program_title, "field 'tabVodProgramTitle'", TabLayout.class);
    target.vpVodProgramPager = Utils.findRequiredViewAsType(source, R.id.vp_vod_program_pager, "field 'vpVodProgramPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.load_result_view, "field 'loadResultView' and method 'onClick'");
    target.loadResultView = Utils.castView(view, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
    view2131624893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click, which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.toolbar_title_layout_right_iv, "method 'onClick'");
    view2131625525 = view;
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
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabVodProgramTitle = null;
    target.vpVodProgramPager = null;
    target.loadResultView = null;

    view2131624893.setOnClickListener(null);
    view2131624893 = null;
    // Clearing this listener matters even though no target field points at the icon, since the
    // listener itself holds target.
    view2131625525.setOnClickListener(null);
    view2131625525 = null;

    this.target = null;
  }
}
