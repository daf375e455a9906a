// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds OrderPayActivity's tvMoney text and five clickable TextViews (tvWechat, tvAlipay, tvPhone,
 * tvH5, tvMigu), all of whose clicks go to target.onClick(View).
 */
public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the four after it hold the five clickable views in binding order, so unbind can
   * remove each listener.
   */
  private View view2131625086;

  private View view2131625087;

  private View view2131625088;

  private View view2131625089;

  private View view2131625090;

  @UiThread
  public OrderPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // tvMoney is looked up only; it gets no listener.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // Required lookup: a missing tv_wechat throws, naming both the field and the onClick method in
    // the message.
    view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tvWechat' and method 'onClick'");
    target.tvWechat = Utils.castView(view, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    view2131625086 = view;
    // The five views share this one handler, so target.onClick must branch on the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alipay, "field 'tvAlipay' and method 'onClick'");
    target.tvAlipay = Utils.castView(view, R.id.tv_alipay, "field 'tvAlipay'", TextView.class);
    view2131625087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view2131625088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_h5, "field 'tvH5' and method 'onClick'");
    target.tvH5 = Utils.castView(view, R.id.tv_h5, "field 'tvH5'", TextView.class);
    view2131625089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_migu, "field 'tvMigu' and method 'onClick'");
    target.tvMigu = Utils.castView(view, R.id.tv_migu, "field 'tvMigu'", TextView.class);
    view2131625090 = view;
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
    // Throws if unbind runs twice, because target is nulled last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled before the listeners are removed; the kept view references below still
    // reach the views.
    target.tvMoney = null;
    target.tvWechat = null;
    target.tvAlipay = null;
    target.tvPhone = null;
    target.tvH5 = null;
    target.tvMigu = null;

    // Every listener is removed, then its reference dropped, in the same order the views were
    // bound.
    view2131625086.setOnClickListener(null);
    view2131625086 = null;
    view2131625087.setOnClickListener(null);
    view2131625087 = null;
    view2131625088.setOnClickListener(null);
    view2131625088 = null;
    view2131625089.setOnClickListener(null);
    view2131625089 = null;
    view2131625090.setOnClickListener(null);
    view2131625090 = null;

    // Nulling target last is what makes any later unbind throw.
    this.target = null;
  }
}
