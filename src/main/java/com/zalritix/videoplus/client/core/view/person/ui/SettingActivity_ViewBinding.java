// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds four clickable views of SettingActivity, each as a typed field. Each view also gets a
 * listener that forwards every tap to the activity's single onClick(View).
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the first clickable view only so unbind can remove its listener; the three fields below
   * do the same for the other three views.
   */
  private View view2131625156;

  private View view2131625157;

  private View view2131625158;

  private View view2131625159;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each view is looked up once and then cast, so the same instance serves both the field and
    // the listener. castView throws with the field name if the view is not the expected type.
    view = Utils.findRequiredView(source, R.id.activity_appsetting_img_open, "field 'settingImgOpen' and method 'onClick'");
    target.settingImgOpen = Utils.castView(view, R.id.activity_appsetting_img_open, "field 'settingImgOpen'", ImageView.class);
    view2131625156 = view;
    // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself on the
    // main thread after handling one. A fast double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is a final parameter so the anonymous listener can capture it. onClick receives
        // the tapped view, which is the only thing here that separates the four sources, since all
        // of them share one method.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_appsetting_img_contact, "field 'settingImgContact' and method 'onClick'");
    target.settingImgContact = Utils.castView(view, R.id.activity_appsetting_img_contact, "field 'settingImgContact'", ImageView.class);
    view2131625157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_newmessage, "field 'settingNewmessage' and method 'onClick'");
    target.settingNewmessage = Utils.castView(view, R.id.setting_newmessage, "field 'settingNewmessage'", TextView.class);
    view2131625158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_about, "field 'settingAbout' and method 'onClick'");
    target.settingAbout = Utils.castView(view, R.id.setting_about, "field 'settingAbout'", TextView.class);
    view2131625159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the activity's fields first, then detaches each stored listener, so the views stop
   * holding listeners that reference the activity. target is nulled last, so a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingImgOpen = null;
    target.settingImgContact = null;
    target.settingNewmessage = null;
    target.settingAbout = null;

    view2131625156.setOnClickListener(null);
    view2131625156 = null;
    view2131625157.setOnClickListener(null);
    view2131625157 = null;
    view2131625158.setOnClickListener(null);
    view2131625158 = null;
    view2131625159.setOnClickListener(null);
    view2131625159 = null;

    this.target = null;
  }
}
