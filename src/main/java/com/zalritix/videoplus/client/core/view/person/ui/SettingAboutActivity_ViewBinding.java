/*
 * Binds SettingAboutActivity's version text and update button from the inflated layout and routes
 * debounced button clicks to the activity's no-argument onClick(). unbind clears the two fields,
 * detaches the listener and may run only once; a second call throws.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class SettingAboutActivity_ViewBinding<T extends SettingAboutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the listener after the activity's own field has been cleared.
   */
  private View aboutButtonView;

  @UiThread
  public SettingAboutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.settingAboutVision = Utils.findRequiredViewAsType(source, R.id.setting_about_vision, "field 'settingAboutVision'", TextView.class);
    // Looked up once as a plain View and then cast, so one reference serves the field, the stored
    // copy and the listener.
    view = Utils.findRequiredView(source, R.id.setting_about_button, "field 'aboutButton' and method 'onClick'");
    target.aboutButton = Utils.castView(view, R.id.setting_about_button, "field 'aboutButton'", Button.class);
    aboutButtonView = view;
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
    // A null target marks bindings already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingAboutVision = null;
    target.aboutButton = null;

    aboutButtonView.setOnClickListener(null);
    aboutButtonView = null;

    this.target = null;
  }
}
