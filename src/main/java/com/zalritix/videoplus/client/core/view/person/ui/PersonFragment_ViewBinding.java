// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import de.hdodenhof.circleimageview.CircleImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds seventeen views of PersonFragment to fields of T. Fourteen of them get debounced click
 * listeners, all calling T.onClick(View). unbind nulls the fields, detaches the listeners and
 * drops the target.
 */
public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
  /**
   * This is set in the constructor and cleared at the end of unbind. A null value makes a later
   * unbind throw.
   */
  protected T target;

  /**
   * Each of the fourteen viewNNN fields holds one clickable view, only so unbind can remove its
   * listener.
   */
  private View view2131624960;

  private View view2131625281;

  private View view2131625282;

  private View view2131625283;

  private View view2131625284;

  private View view2131625285;

  private View view2131625287;

  private View view2131625288;

  private View view2131625289;

  private View view2131625290;

  private View view2131625291;

  private View view2131625292;

  private View view2131625293;

  private View view2131625294;

  /**
   * Runs on the main thread, with source as the root searched for every id. A missing id or a
   * class mismatch throws IllegalStateException during construction.
   */
  @UiThread
  public PersonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The round avatar image takes clicks and is bound as a CircleImageView.
    view = Utils.findRequiredView(source, R.id.civIcon_head, "field 'civIconHead' and method 'onClick'");
    target.civIconHead = Utils.castView(view, R.id.civIcon_head, "field 'civIconHead'", CircleImageView.class);
    view2131624960 = view;
    // Every listener in this constructor is a DebouncingOnClickListener, which filters rapid
    // repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed as p0. Since fourteen views share this one onClick, p0 is what
        // separates them.
        target.onClick(p0);
      }
    });
    // The nickname text view is also clickable and feeds the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClick'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view2131625281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Despite its btn prefix, this field is cast to ImageView, so the layout view must be an
    // ImageView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.btn_qrscanning, "field 'btnQrscanning' and method 'onClick'");
    target.btnQrscanning = Utils.castView(view, R.id.btn_qrscanning, "field 'btnQrscanning'", ImageView.class);
    view2131625282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The VIP icon is another clickable ImageView.
    view = Utils.findRequiredView(source, R.id.ic_vip, "field 'icVip' and method 'onClick'");
    target.icVip = Utils.castView(view, R.id.ic_vip, "field 'icVip'", ImageView.class);
    view2131625283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvDesc is a plain field binding, so it gets no viewNNN field.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The two LinearLayout rows, friend and message, are clickable as whole rows.
    view = Utils.findRequiredView(source, R.id.ll_friend, "field 'llFriend' and method 'onClick'");
    target.llFriend = Utils.castView(view, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
    view2131625284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_msg, "field 'llMsg' and method 'onClick'");
    target.llMsg = Utils.castView(view, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    view2131625285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The message-count button is bound without a click listener, so the message row above is the
    // clickable part here.
    target.btnMsgNumber = Utils.findRequiredViewAsType(source, R.id.btn_msgNumber, "field 'btnMsgNumber'", Button.class);
    // The run of TextViews from here to tv_setting is each bound with a listener in the same way.
    view = Utils.findRequiredView(source, R.id.tv_brohistory, "field 'tvBrohistory' and method 'onClick'");
    target.tvBrohistory = Utils.castView(view, R.id.tv_brohistory, "field 'tvBrohistory'", TextView.class);
    view2131625287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onClick'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    view2131625288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gallary, "field 'tvGallary' and method 'onClick'");
    target.tvGallary = Utils.castView(view, R.id.tv_gallary, "field 'tvGallary'", TextView.class);
    view2131625289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_familyTV, "field 'tvFamilyTV' and method 'onClick'");
    target.tvFamilyTV = Utils.castView(view, R.id.tv_familyTV, "field 'tvFamilyTV'", TextView.class);
    view2131625290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The order-list text view is bound like its neighbours and reaches the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_orderlist, "field 'tvOrderlist' and method 'onClick'");
    target.tvOrderlist = Utils.castView(view, R.id.tv_orderlist, "field 'tvOrderlist'", TextView.class);
    view2131625291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupons, "field 'tvCoupons' and method 'onClick'");
    target.tvCoupons = Utils.castView(view, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    view2131625292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_award, "field 'tvAward' and method 'onClick'");
    target.tvAward = Utils.castView(view, R.id.tv_award, "field 'tvAward'", TextView.class);
    view2131625293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_setting is the last clickable view bound.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    view2131625294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlBg is bound without a listener and only needs nulling in unbind.
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  /**
   * Because of CallSuper, an override must call this. Calling it twice throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All seventeen fields are nulled, including those without listeners.
    target.civIconHead = null;
    target.tvNickname = null;
    target.btnQrscanning = null;
    target.icVip = null;
    target.tvDesc = null;
    target.llFriend = null;
    target.llMsg = null;
    target.btnMsgNumber = null;
    target.tvBrohistory = null;
    target.tvCollection = null;
    target.tvGallary = null;
    target.tvFamilyTV = null;
    target.tvOrderlist = null;
    target.tvCoupons = null;
    target.tvAward = null;
    target.tvSetting = null;
    target.rlBg = null;

    // Each clickable view loses its listener so that none of them keeps target reachable through
    // the anonymous class.
    view2131624960.setOnClickListener(null);
    view2131624960 = null;
    view2131625281.setOnClickListener(null);
    view2131625281 = null;
    view2131625282.setOnClickListener(null);
    view2131625282 = null;
    view2131625283.setOnClickListener(null);
    view2131625283 = null;
    view2131625284.setOnClickListener(null);
    view2131625284 = null;
    view2131625285.setOnClickListener(null);
    view2131625285 = null;
    view2131625287.setOnClickListener(null);
    view2131625287 = null;
    view2131625288.setOnClickListener(null);
    view2131625288 = null;
    view2131625289.setOnClickListener(null);
    view2131625289 = null;
    view2131625290.setOnClickListener(null);
    view2131625290 = null;
    view2131625291.setOnClickListener(null);
    view2131625291 = null;
    view2131625292.setOnClickListener(null);
    view2131625292 = null;
    view2131625293.setOnClickListener(null);
    view2131625293 = null;
    // The settings view is the last listener removed before the target is released.
    view2131625294.setOnClickListener(null);
    view2131625294 = null;

    // The target is cleared last, because the statements above read the fields through it.
    this.target = null;
  }
}
