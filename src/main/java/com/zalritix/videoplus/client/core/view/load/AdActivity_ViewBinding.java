// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.load;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds AdActivity's ivAd, tvAd and activityAd views and sends clicks on both ivAd and tvAd to the
 * single target.onClick.
 */
public class AdActivity_ViewBinding<T extends AdActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the ivAd view so unbind can remove its listener.
   */
  private View view2131624860;

  /**
   * Holds the tvAd view so unbind can remove its listener.
   */
  private View view2131624861;

  @UiThread
  public AdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without iv_ad makes the constructor throw, naming field ivAd and
    // method onClick.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'ivAd' and method 'onClick'");
    target.ivAd = Utils.castView(view, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    view2131624860 = view;
    // target.onClick receives the clicked view, which is how the shared handler tells the image
    // from the text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad, "field 'tvAd' and method 'onClick'");
    target.tvAd = Utils.castView(view, R.id.tv_ad, "field 'tvAd'", TextView.class);
    view2131624861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // activityAd is only looked up and cast; it gets no listener.
    target.activityAd = Utils.findRequiredViewAsType(source, R.id.activity_ad, "field 'activityAd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since target is nulled last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAd = null;
    target.tvAd = null;
    target.activityAd = null;

    // Listeners come off before the view references are dropped, so neither view calls back into
    // the target afterwards.
    view2131624860.setOnClickListener(null);
    view2131624860 = null;
    view2131624861.setOnClickListener(null);
    view2131624861 = null;

    this.target = null;
  }
}
