// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SettingMessageActivity's four toggle images with click listeners and one RelativeLayout
 * with no listener. Every tap goes to the activity's onClick(View).
 */
public class SettingMessageActivity_ViewBinding<T extends SettingMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept here only so their listeners can be detached in unbind. rlMipush has no
   * listener and so no such field.
   */
  private View view2131625162;

  private View view2131625163;

  private View view2131625164;

  private View view2131625165;

  @UiThread
  public SettingMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports both bindings
    // that depend on it.
    view = Utils.findRequiredView(source, R.id.setting_toggle_newmessage_fast, "field 'ivNewFast' and method 'onClick'");
    target.ivNewFast = Utils.castView(view, R.id.setting_toggle_newmessage_fast, "field 'ivNewFast'", ImageView.class);
    view2131625162 = view;
    // The listener is debounced, so a rapid second tap on the toggle is dropped instead of
    // reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_toggle_newmessage_remmend, "field 'ivNewRemmend' and method 'onClick'");
    target.ivNewRemmend = Utils.castView(view, R.id.setting_toggle_newmessage_remmend, "field 'ivNewRemmend'", ImageView.class);
    view2131625163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_toggle_newmessage_news, "field 'ivNewNews' and method 'onClick'");
    target.ivNewNews = Utils.castView(view, R.id.setting_toggle_newmessage_news, "field 'ivNewNews'", ImageView.class);
    view2131625164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_toggle_newmessage_mipush, "field 'ivMipush' and method 'onClick'");
    target.ivMipush = Utils.castView(view, R.id.setting_toggle_newmessage_mipush, "field 'ivMipush'", ImageView.class);
    view2131625165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last, by type only, because nothing listens on it. It must still exist in the layout,
    // or binding throws.
    target.rlMipush = Utils.findRequiredViewAsType(source, R.id.rl_mipush, "field 'rlMipush'", RelativeLayout.class);
  }

  /**
   * Nulls five fields but detaches only four listeners, one per stored view. Calling it twice
   * throws, since target is nulled at the end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivNewFast = null;
    target.ivNewRemmend = null;
    target.ivNewNews = null;
    target.ivMipush = null;
    target.rlMipush = null;

    view2131625162.setOnClickListener(null);
    view2131625162 = null;
    view2131625163.setOnClickListener(null);
    view2131625163 = null;
    view2131625164.setOnClickListener(null);
    view2131625164 = null;
    view2131625165.setOnClickListener(null);
    view2131625165 = null;

    this.target = null;
  }
}
