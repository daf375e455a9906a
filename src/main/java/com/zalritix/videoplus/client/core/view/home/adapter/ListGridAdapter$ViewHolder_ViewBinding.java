/*
 * Binds the nine views of one grid row to the fields of a ListGridAdapter.ViewHolder. The
 * constructor looks each one up by id in the row view and stores it on the holder, and unbind sets
 * every field back to null.
 */
package com.zalritix.videoplus.client.core.view.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class ListGridAdapter$ViewHolder_ViewBinding<T extends ListGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ListGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field when the id is absent from the row
    // layout or the view found is not of the requested class, so a layout edit that drops or
    // retypes one of these views fails at bind time.
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.ivTopLeft = Utils.findRequiredViewAsType(source, R.id.iv_top_left, "field 'ivTopLeft'", ImageView.class);
    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.ivBottomLeft = Utils.findRequiredViewAsType(source, R.id.iv_bottom_left, "field 'ivBottomLeft'", ImageView.class);
    target.ivBottomRight = Utils.findRequiredViewAsType(source, R.id.iv_bottom_right, "field 'ivBottomRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
    target.rlMovie = Utils.findRequiredViewAsType(source, R.id.rl_movie, "field 'rlMovie'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The holder reference is cleared at the very end of unbind, so a second unbind call lands
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivContent = null;
    target.ivTopLeft = null;
    target.ivTopRight = null;
    target.ivBottomLeft = null;
    target.ivBottomRight = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvSubtitle = null;
    target.rlMovie = null;

    this.target = null;
  }
}
