// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.load;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds thirteen views of LoginActivity's layout into its fields and routes clicks on btIdentify,
 * btSubmit and btTrial to target.onClick(View).
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  /**
   * Holds the btIdentify view so unbind can remove its listener.
   */
  private View view2131624998;

  /**
   * Holds the btSubmit view so unbind can remove its listener.
   */
  private View view2131624999;

  /**
   * Holds the btTrial view so unbind can remove its listener.
   */
  private View view2131625004;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain lookups: each throws if its id is missing from source, and the cast fails if the view
    // there is of another type.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    // shishiBtn is bound as a RelativeLayout and gets no listener here.
    target.shishiBtn = Utils.findRequiredViewAsType(source, R.id.shishiBtn, "field 'shishiBtn'", RelativeLayout.class);
    target.tvLoginTip = Utils.findRequiredViewAsType(source, R.id.tv_login_tip, "field 'tvLoginTip'", TextView.class);
    target.ivChinaMobile = Utils.findRequiredViewAsType(source, R.id.iv_china_mobile, "field 'ivChinaMobile'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etIdentify = Utils.findRequiredViewAsType(source, R.id.et_identify, "field 'etIdentify'", EditText.class);
    // Looked up first as a View, so the same reference can be both cast into the field and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.bt_identify, "field 'btIdentify' and method 'onClick'");
    target.btIdentify = Utils.castView(view, R.id.bt_identify, "field 'btIdentify'", Button.class);
    view2131624998 = view;
    // All three buttons share one onClick, so the handler has to branch on the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view2131624999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_trial, "field 'btTrial' and method 'onClick'");
    target.btTrial = Utils.castView(view, R.id.bt_trial, "field 'btTrial'", Button.class);
    view2131625004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining lookups carry no listener.
    target.ivFamily = Utils.findRequiredViewAsType(source, R.id.iv_family, "field 'ivFamily'", ImageView.class);
    target.progressbarIdentify = Utils.findRequiredViewAsType(source, R.id.progressbar_identify, "field 'progressbarIdentify'", ProgressBar.class);
    target.progressbarSubmit = Utils.findRequiredViewAsType(source, R.id.progressbar_submit, "field 'progressbarSubmit'", ProgressBar.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is nulled, including the three buttons, before their listeners are removed
    // below.
    target.rlRoot = null;
    target.shishiBtn = null;
    target.tvLoginTip = null;
    target.ivChinaMobile = null;
    target.etPhone = null;
    target.etIdentify = null;
    target.btIdentify = null;
    target.btSubmit = null;
    target.btTrial = null;
    target.ivFamily = null;
    target.progressbarIdentify = null;
    target.progressbarSubmit = null;
    target.ivLogo = null;

    // Listeners are removed through the kept references, since the target's button fields were
    // already nulled above.
    view2131624998.setOnClickListener(null);
    view2131624998 = null;
    view2131624999.setOnClickListener(null);
    view2131624999 = null;
    view2131625004.setOnClickListener(null);
    view2131625004 = null;

    // Nulling target last is what makes any later unbind throw.
    this.target = null;
  }
}
