/*
 * Connects OpenVipActivity's fields to views found under the source view and sends clicks on the
 * nickname and member-rights text views to target.onClick. The lookups use ButterKnife's
 * required-view helpers, which fail if a view is missing or has the wrong type. The constructor
 * must run before the activity reads these fields. unbind then nulls each field, detaches both
 * click listeners and clears the target.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OpenVipActivity_ViewBinding<T extends OpenVipActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the nickname click listener.
   */
  private View view2131624316;

  private View view2131624322;

  @UiThread
  public OpenVipActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mHeadIcon = Utils.findRequiredViewAsType(source, R.id.activity_open_vip_headicon, "field 'mHeadIcon'", CircleImageView.class);
    // A single lookup supplies both the field and the view that gets the click listener, so the
    // description names both uses.
    view = Utils.findRequiredView(source, R.id.activity_open_vip_nickname, "field 'mNickname' and method 'onClick'");
    target.mNickname = Utils.castView(view, R.id.activity_open_vip_nickname, "field 'mNickname'", TextView.class);
    view2131624316 = view;
    // The debouncing listener filters rapid repeated clicks. Both listeners call the same
    // onClick(View), so the activity must tell the source apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVipTip = Utils.findRequiredViewAsType(source, R.id.activity_open_vip_tip, "field 'mVipTip'", TextView.class);
    target.mVipPackages = Utils.findRequiredViewAsType(source, R.id.activity_open_vip_packages, "field 'mVipPackages'", LinearLayout.class);
    target.mMemberrights = Utils.findRequiredViewAsType(source, R.id.activity_open_vip_memberrights, "field 'mMemberrights'", ImageView.class);
    target.mMemberrightsCb = Utils.findRequiredViewAsType(source, R.id.activity_open_vip_memberrights_cb, "field 'mMemberrightsCb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.activity_open_vip_memberrights_tv, "field 'mMemberrightsTv' and method 'onClick'");
    target.mMemberrightsTv = Utils.castView(view, R.id.activity_open_vip_memberrights_tv, "field 'mMemberrightsTv'", TextView.class);
    view2131624322 = view;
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
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadIcon = null;
    target.mNickname = null;
    target.mVipTip = null;
    target.mVipPackages = null;
    target.mMemberrights = null;
    target.mMemberrightsCb = null;
    target.mMemberrightsTv = null;

    // Detaching the listeners drops the anonymous listeners' references to the target, so the
    // activity is not kept alive through these views.
    view2131624316.setOnClickListener(null);
    view2131624316 = null;
    view2131624322.setOnClickListener(null);
    view2131624322 = null;

    this.target = null;
  }
}
