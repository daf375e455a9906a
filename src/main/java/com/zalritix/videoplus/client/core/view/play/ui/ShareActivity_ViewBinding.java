// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.play.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds fifteen views of a ShareActivity into its fields and wires twelve of them to
 * target.onClick. The constructor does every lookup at once, and unbind undoes them.
 */
public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  /**
   * unbind sets this to null, and that null is what makes a second unbind call throw.
   */
  protected T target;

  /**
   * Each of the twelve private View fields keeps one clickable view only so that unbind can detach
   * its listener later.
   */
  private View view2131624412;

  private View view2131624415;

  private View view2131624416;

  private View view2131624417;

  private View view2131624418;

  private View view2131624419;

  private View view2131624421;

  private View view2131624422;

  private View view2131624423;

  private View view2131624424;

  private View view2131624425;

  private View view2131624426;

  /**
   * Finds every view under source by id. A missing view, or one of the wrong type, makes Butter
   * Knife throw, and its message names the quoted field description. Fields assigned before the
   * failing lookup stay set on the activity.
   */
  @UiThread
  public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Temporary for each clickable view. It is found once, cast into the activity field and stored
    // for unbind, so the listener goes on that same instance.
    View view;
    view = Utils.findRequiredView(source, R.id.activity_share_rl, "field 'activityShareRl' and method 'onClick'");
    target.activityShareRl = Utils.castView(view, R.id.activity_share_rl, "field 'activityShareRl'", RelativeLayout.class);
    view2131624412 = view;
    // The debouncing listener drops clicks that arrive in quick succession before calling doClick.
    // All twelve listeners forward to the same target.onClick, so that method must tell the views
    // apart by the View it receives, such as by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is only looked up and gets no listener, so taps on it are not forwarded.
    target.activityShareTitle = Utils.findRequiredViewAsType(source, R.id.activity_share_title, "field 'activityShareTitle'", TextView.class);
    // The EditText gets a click listener like the buttons, so onClick also receives taps on the
    // text field.
    view = Utils.findRequiredView(source, R.id.activity_share_et, "field 'activityShareEt' and method 'onClick'");
    target.activityShareEt = Utils.castView(view, R.id.activity_share_et, "field 'activityShareEt'", EditText.class);
    view2131624415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sharePre30 and sharePre60 are separate TextViews, each routed to the shared onClick.
    view = Utils.findRequiredView(source, R.id.activity_share_pre30, "field 'sharePre30' and method 'onClick'");
    target.sharePre30 = Utils.castView(view, R.id.activity_share_pre30, "field 'sharePre30'", TextView.class);
    view2131624416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_share_pre60, "field 'sharePre60' and method 'onClick'");
    target.sharePre60 = Utils.castView(view, R.id.activity_share_pre60, "field 'sharePre60'", TextView.class);
    view2131624417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The Button fields are bound with castView to Button, so the layout must declare these ids as
    // buttons or the cast check fails.
    view = Utils.findRequiredView(source, R.id.activity_sharebutton_cancel, "field 'btShareCancel' and method 'onClick'");
    target.btShareCancel = Utils.castView(view, R.id.activity_sharebutton_cancel, "field 'btShareCancel'", Button.class);
    view2131624418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_sharebutton_confirm, "field 'btShareConfirm' and method 'onClick'");
    target.btShareConfirm = Utils.castView(view, R.id.activity_sharebutton_confirm, "field 'btShareConfirm'", Button.class);
    view2131624419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five share targets and the cancel text below follow the same find, cast, store and
    // listen pattern.
    view = Utils.findRequiredView(source, R.id.tv_share_weixin, "field 'tvShareWeixin' and method 'onClick'");
    target.tvShareWeixin = Utils.castView(view, R.id.tv_share_weixin, "field 'tvShareWeixin'", TextView.class);
    view2131624421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_circle, "field 'tvShareCircle' and method 'onClick'");
    target.tvShareCircle = Utils.castView(view, R.id.tv_share_circle, "field 'tvShareCircle'", TextView.class);
    view2131624422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_friend, "field 'tvShareFriend' and method 'onClick'");
    target.tvShareFriend = Utils.castView(view, R.id.tv_share_friend, "field 'tvShareFriend'", TextView.class);
    view2131624423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_weibo, "field 'tvShareWeibo' and method 'onClick'");
    target.tvShareWeibo = Utils.castView(view, R.id.tv_share_weibo, "field 'tvShareWeibo'", TextView.class);
    view2131624424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_contact, "field 'tvShareContact' and method 'onClick'");
    target.tvShareContact = Utils.castView(view, R.id.tv_share_contact, "field 'tvShareContact'", TextView.class);
    view2131624425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_cancle, "field 'tvShareCancle' and method 'onClick'");
    target.tvShareCancle = Utils.castView(view, R.id.tv_share_cancle, "field 'tvShareCancle'", TextView.class);
    view2131624426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both LinearLayouts are only looked up, with no listener and no private field, so unbind just
    // nulls them.
    target.shareLlcenter = Utils.findRequiredViewAsType(source, R.id.activity_share_llcenter, "field 'shareLlcenter'", LinearLayout.class);
    target.shareLlbuttom = Utils.findRequiredViewAsType(source, R.id.activity_share_llbuttom, "field 'shareLlbuttom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected even while the activity object lives on.
    target.activityShareRl = null;
    target.activityShareTitle = null;
    target.activityShareEt = null;
    target.sharePre30 = null;
    target.sharePre60 = null;
    target.btShareCancel = null;
    target.btShareConfirm = null;
    target.tvShareWeixin = null;
    target.tvShareCircle = null;
    target.tvShareFriend = null;
    target.tvShareWeibo = null;
    target.tvShareContact = null;
    target.tvShareCancle = null;
    target.shareLlcenter = null;
    target.shareLlbuttom = null;

    // The anonymous listeners capture target, so detaching them stops a view held elsewhere from
    // keeping the activity reachable. None of these fields is null here, because the constructor
    // assigns all twelve or throws.
    view2131624412.setOnClickListener(null);
    view2131624412 = null;
    view2131624415.setOnClickListener(null);
    view2131624415 = null;
    view2131624416.setOnClickListener(null);
    view2131624416 = null;
    view2131624417.setOnClickListener(null);
    view2131624417 = null;
    view2131624418.setOnClickListener(null);
    view2131624418 = null;
    view2131624419.setOnClickListener(null);
    view2131624419 = null;
    view2131624421.setOnClickListener(null);
    view2131624421 = null;
    view2131624422.setOnClickListener(null);
    view2131624422 = null;
    view2131624423.setOnClickListener(null);
    view2131624423 = null;
    view2131624424.setOnClickListener(null);
    view2131624424 = null;
    view2131624425.setOnClickListener(null);
    view2131624425 = null;
    view2131624426.setOnClickListener(null);
    view2131624426 = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
