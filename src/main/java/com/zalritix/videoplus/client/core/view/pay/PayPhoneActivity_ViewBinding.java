// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import java.lang.CharSequence;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PayPhoneActivity's phone and code inputs, the code button and its tip, and a pay button
 * that has no field of its own. Text changes in etCode go to target.onTextChanged, and both
 * buttons' clicks go to target.onClick.
 */
public class PayPhoneActivity_ViewBinding<T extends PayPhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the etCode view so unbind can detach the watcher.
   */
  private View view2131625097;

  /**
   * Kept so unbind can remove exactly this watcher from etCode.
   */
  private TextWatcher view2131625097TextWatcher;

  private View view2131625098;

  private View view2131625100;

  @UiThread
  public PayPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_code, "field 'etCode' and method 'onTextChanged'");
    target.etCode = Utils.castView(view, R.id.et_code, "field 'etCode'", EditText.class);
    view2131625097 = view;
    // Only onTextChanged forwards its four arguments to the target; beforeTextChanged and
    // afterTextChanged do nothing.
    view2131625097TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131625097TextWatcher);
    // btCode is both bound to a field and wired to the shared onClick.
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onClick'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", Button.class);
    view2131625098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvCodetip is looked up only; it gets no listener.
    target.tvCodetip = Utils.findRequiredViewAsType(source, R.id.tv_codetip, "field 'tvCodetip'", TextView.class);
    // bt_pay is bound for its click only; no target field holds it, so view2131625100 is the only
    // reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.bt_pay, "method 'onClick'");
    view2131625100 = view;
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
    // A second unbind throws, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etCode = null;
    target.btCode = null;
    target.tvCodetip = null;

    ((TextView) view2131625097).removeTextChangedListener(view2131625097TextWatcher);
    // The watcher has just been removed from etCode, so both references can now be dropped.
    view2131625097TextWatcher = null;
    view2131625097 = null;
    // The two click listeners come off through the kept references, because the target's fields
    // were already nulled above.
    view2131625098.setOnClickListener(null);
    view2131625098 = null;
    view2131625100.setOnClickListener(null);
    view2131625100 = null;

    this.target = null;
  }
}
