/*
 * Finds the six views of a friend-list row and stores them on FriendListAdapter.ViewHolder. unbind
 * nulls them all and marks the binding as cleared, so a second unbind throws.
 */
package com.zalritix.videoplus.client.core.view.person.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendListAdapter$ViewHolder_ViewBinding<T extends FriendListAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public FriendListAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // The head image must be a CircleImageView from the de.hdodenhof library, or this lookup
    // throws.
    target.civIconFriHead = Utils.findRequiredViewAsType(source, R.id.civIcon_friHead, "field 'civIconFriHead'", CircleImageView.class);
    target.tvFriNick = Utils.findRequiredViewAsType(source, R.id.tv_friNick, "field 'tvFriNick'", TextView.class);
    target.iconDeviceType = Utils.findRequiredViewAsType(source, R.id.icon_deviceType, "field 'iconDeviceType'", ImageView.class);
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_proName, "field 'tvProName'", TextView.class);
    target.llFriendIsWatching = Utils.findRequiredViewAsType(source, R.id.ll_friend_isWatching, "field 'llFriendIsWatching'", LinearLayout.class);
    // The glance control is declared as an ImageView, so the layout view behind btn_glance must be
    // one.
    target.btnGlance = Utils.findRequiredViewAsType(source, R.id.btn_glance, "field 'btnGlance'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    // A null target here means unbind already ran once.
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.civIconFriHead = null;
    target.tvFriNick = null;
    target.iconDeviceType = null;
    target.tvProName = null;
    target.llFriendIsWatching = null;
    target.btnGlance = null;
    this.target = null;
  }
}
