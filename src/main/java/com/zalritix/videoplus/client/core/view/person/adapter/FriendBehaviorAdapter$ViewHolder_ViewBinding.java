/*
 * Connects FriendBehaviorAdapter.ViewHolder's poster image and title text to views in an inflated
 * row, and clears them on unbind. A second unbind throws because target is already null.
 */
package com.zalritix.videoplus.client.core.view.person.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class FriendBehaviorAdapter$ViewHolder_ViewBinding<T extends FriendBehaviorAdapter.ViewHolder>
  implements Unbinder
{
  /**
   * Set by the constructor and nulled by unbind, which is how repeated unbinds are detected.
   */
  protected T target;

  @UiThread
  public FriendBehaviorAdapter$ViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // Throws if the id is missing from the row layout or the view is not of the expected class.
    target.ivMoive = Utils.findRequiredViewAsType(source, R.id.iv_moive, "field 'ivMoive'", ImageView.class);
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_proName, "field 'tvProName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.ivMoive = null;
    target.tvProName = null;
    this.target = null;
  }
}
