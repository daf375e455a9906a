/*
 * Binds the poster image, name text and reason text of a VOD recommendation row to the fields of a
 * RecommendMediaAdapter.VodViewHolder, and clears them again on unbind.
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

public class RecommendMediaAdapter$VodViewHolder_ViewBinding<T extends RecommendMediaAdapter.VodViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendMediaAdapter$VodViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups run in the constructor, so the holder's fields are set before the adapter binds
    // any data to it.
    target.ivVodItem = Utils.findRequiredViewAsType(source, R.id.iv_vod_item, "field 'ivVodItem'", ImageView.class);
    target.tvVodItemName = Utils.findRequiredViewAsType(source, R.id.tv_vod_item_name, "field 'tvVodItemName'", TextView.class);
    target.tvVodItemReason = Utils.findRequiredViewAsType(source, R.id.tv_vod_item_reason, "field 'tvVodItemReason'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivVodItem = null;
    target.tvVodItemName = null;
    target.tvVodItemReason = null;

    // Clearing target last marks the binding as used up, so any later unbind throws.
    this.target = null;
  }
}
