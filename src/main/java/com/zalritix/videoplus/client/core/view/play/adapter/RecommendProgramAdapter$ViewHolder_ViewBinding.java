/*
 * Finds the rounded poster image and caption text of a recommended program tile and stores them on
 * a RecommendProgramAdapter.ViewHolder, then clears both fields and the target on unbind.
 */
package com.zalritix.videoplus.client.core.view.play.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.RoundedImageView;

public class RecommendProgramAdapter$ViewHolder_ViewBinding<T extends RecommendProgramAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendProgramAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both views are required; a missing id or wrong view type fails the lookup with the field
    // name in its message.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'mIcon'", RoundedImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.grid_text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mText = null;

    this.target = null;
  }
}
