/*
 * Wires the six views of a live recommendation row into the matching fields of a
 * RecommendMediaAdapter.LiveViewHolder and later clears them. The constructor looks up each view
 * by id under the given root and stores it on the target. unbind nulls those fields and drops the
 * target, so it may be called only once per binding.
 */
package com.zalritix.videoplus.client.core.view.play.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class RecommendMediaAdapter$LiveViewHolder_ViewBinding<T extends RecommendMediaAdapter.LiveViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendMediaAdapter$LiveViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the lookup fail,
    // naming the field in the message.
    target.ivLive = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'ivLive'", ImageView.class);
    target.ivItemChannelLogo = Utils.findRequiredViewAsType(source, R.id.iv_item_channelLogo, "field 'ivItemChannelLogo'", ImageView.class);
    target.tvItemChannelName = Utils.findRequiredViewAsType(source, R.id.tv_item_channelName, "field 'tvItemChannelName'", TextView.class);
    target.tvItemProgramName = Utils.findRequiredViewAsType(source, R.id.tv_item_programName, "field 'tvItemProgramName'", TextView.class);
    target.tvItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_desc, "field 'tvItemDesc'", TextView.class);
    target.tvItemReason = Utils.findRequiredViewAsType(source, R.id.tv_item_reason, "field 'tvItemReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLive = null;
    target.ivItemChannelLogo = null;
    target.tvItemChannelName = null;
    target.tvItemProgramName = null;
    target.tvItemDesc = null;
    target.tvItemReason = null;

    this.target = null;
  }
}
