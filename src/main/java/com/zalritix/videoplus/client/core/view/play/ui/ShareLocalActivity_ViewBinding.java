// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.play.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Binds sixteen views of a ShareLocalActivity and routes ten of them to target.onClick. The
 * constructor does all the lookups, and unbind reverses them.
 */
public class ShareLocalActivity_ViewBinding<T extends ShareLocalActivity> implements Unbinder {
  /**
   * Set to null by unbind. A second unbind sees that null and throws.
   */
  protected T target;

  /**
   * The ten private View fields hold the clickable views only so unbind can remove their
   * listeners.
   */
  private View view2131625173;

  private View view2131625174;

  private View view2131625177;

  private View view2131625178;

  private View view2131625179;

  private View view2131625180;

  private View view2131625181;

  private View view2131625182;

  private View view2131625184;

  private View view2131624412;

  /**
   * Looks up each view under source by id. If one is missing or has the wrong type, Butter Knife
   * throws with the quoted description in its message, and fields assigned earlier stay set.
   */
  @UiThread
  public ShareLocalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view, so the instance cast into the activity field is the same one
    // that gets the listener and is kept for unbind.
    View view;
    // The thumbnail, play image and title are bound without listeners, so taps on them are not
    // forwarded.
    target.ivShareThumb = Utils.findRequiredViewAsType(source, R.id.activity_sharelocal_thumb, "field 'ivShareThumb'", ImageView.class);
    target.activitySharePlay = Utils.findRequiredViewAsType(source, R.id.activity_sharelocal_play, "field 'activitySharePlay'", ImageView.class);
    target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.activity_sharelocal_title, "field 'tvShareTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_sharelocalbt_confirm, "field 'btShareConfirm' and method 'onClick'");
    target.btShareConfirm = Utils.castView(view, R.id.activity_sharelocalbt_confirm, "field 'btShareConfirm'", Button.class);
    view2131625173 = view;
    // Every listener here calls the same target.onClick, so that method has to tell the views
    // apart by the View argument. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_sharelocalbt_cancel, "field 'btShareCancel' and method 'onClick'");
    target.btShareCancel = Utils.castView(view, R.id.activity_sharelocalbt_cancel, "field 'btShareCancel'", Button.class);
    view2131625174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both layouts are looked up only, with no listener.
    target.llSharecenter = Utils.findRequiredViewAsType(source, R.id.activity_sharelocal_llcenter, "field 'llSharecenter'", LinearLayout.class);
    target.llSharebuttom = Utils.findRequiredViewAsType(source, R.id.activity_sharelocal_llbuttom, "field 'llSharebuttom'", LinearLayout.class);
    // The six share-sheet TextViews below follow the same find, cast, store and listen steps.
    view = Utils.findRequiredView(source, R.id.tv_sharelocal_weixin, "field 'tvSharelocalWeixin' and method 'onClick'");
    target.tvSharelocalWeixin = Utils.castView(view, R.id.tv_sharelocal_weixin, "field 'tvSharelocalWeixin'", TextView.class);
    view2131625177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharelocal_circle, "field 'tvSharelocalCircle' and method 'onClick'");
    target.tvSharelocalCircle = Utils.castView(view, R.id.tv_sharelocal_circle, "field 'tvSharelocalCircle'", TextView.class);
    view2131625178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharelocal_weibo, "field 'tvSharelocalWeibo' and method 'onClick'");
    target.tvSharelocalWeibo = Utils.castView(view, R.id.tv_sharelocal_weibo, "field 'tvSharelocalWeibo'", TextView.class);
    view2131625179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharelocal_friend, "field 'tvSharelocalFriend' and method 'onClick'");
    target.tvSharelocalFriend = Utils.castView(view, R.id.tv_sharelocal_friend, "field 'tvSharelocalFriend'", TextView.class);
    view2131625180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharelocal_contact, "field 'tvSharelocalContact' and method 'onClick'");
    target.tvSharelocalContact = Utils.castView(view, R.id.tv_sharelocal_contact, "field 'tvSharelocalContact'", TextView.class);
    view2131625181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sharelocal_cancle, "field 'tvSharelocalCancle' and method 'onClick'");
    target.tvSharelocalCancle = Utils.castView(view, R.id.tv_sharelocal_cancle, "field 'tvSharelocalCancle'", TextView.class);
    view2131625182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The EditText gets no click listener here, so taps on it reach only its own handling.
    target.etShareText = Utils.findRequiredViewAsType(source, R.id.activity_sharelocal_et, "field 'etShareText'", EditText.class);
    // tvTip is a TextView but is clickable through onClick like the buttons.
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onClick'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view2131625184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This activity's layout must also contain a RelativeLayout with the activity_share_rl id. It
    // is bound last, so a missing one fails only after all the other fields are set.
    view = Utils.findRequiredView(source, R.id.activity_share_rl, "field 'activityShareRl' and method 'onClick'");
    target.activityShareRl = Utils.castView(view, R.id.activity_share_rl, "field 'activityShareRl'", RelativeLayout.class);
    view2131624412 = view;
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
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity fields lets the views be collected while the activity object may still
    // be alive.
    target.ivShareThumb = null;
    target.activitySharePlay = null;
    target.tvShareTitle = null;
    target.btShareConfirm = null;
    target.btShareCancel = null;
    target.llSharecenter = null;
    target.llSharebuttom = null;
    target.tvSharelocalWeixin = null;
    target.tvSharelocalCircle = null;
    target.tvSharelocalWeibo = null;
    target.tvSharelocalFriend = null;
    target.tvSharelocalContact = null;
    target.tvSharelocalCancle = null;
    target.etShareText = null;
    target.tvTip = null;
    target.activityShareRl = null;

    // The listeners capture target, so removing them keeps a view held elsewhere from holding the
    // activity. Each field is non-null here because the constructor assigns all ten or throws.
    view2131625173.setOnClickListener(null);
    view2131625173 = null;
    view2131625174.setOnClickListener(null);
    view2131625174 = null;
    view2131625177.setOnClickListener(null);
    view2131625177 = null;
    view2131625178.setOnClickListener(null);
    view2131625178 = null;
    view2131625179.setOnClickListener(null);
    view2131625179 = null;
    view2131625180.setOnClickListener(null);
    view2131625180 = null;
    view2131625181.setOnClickListener(null);
    view2131625181 = null;
    view2131625182.setOnClickListener(null);
    view2131625182 = null;
    view2131625184.setOnClickListener(null);
    view2131625184 = null;
    view2131624412.setOnClickListener(null);
    view2131624412 = null;

    // Cleared last, so the null check at the top catches any later call.
    this.target = null;
  }
}
