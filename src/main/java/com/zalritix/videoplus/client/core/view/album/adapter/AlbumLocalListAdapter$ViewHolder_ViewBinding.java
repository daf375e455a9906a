/*
 * Binds the two views of an AlbumLocalListAdapter.ViewHolder by id from an item view, and clears
 * them again on unbind. The constructor looks up the thumbnail image and the duration text. It
 * throws if either id is missing or has the wrong view type. unbind nulls both fields and then the
 * target.
 */
package com.zalritix.videoplus.client.core.view.album.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class AlbumLocalListAdapter$ViewHolder_ViewBinding<T extends AlbumLocalListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumLocalListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivLocalImage = Utils.findRequiredViewAsType(source, R.id.iv_local_image, "field 'ivLocalImage'", ImageView.class);
    target.tvLocalVideDuration = Utils.findRequiredViewAsType(source, R.id.tv_local_vide_duration, "field 'tvLocalVideDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call on the same binding fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLocalImage = null;
    target.tvLocalVideDuration = null;

    this.target = null;
  }
}
