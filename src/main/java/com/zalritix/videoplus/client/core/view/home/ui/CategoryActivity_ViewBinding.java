/*
 * Binds CategoryActivity's two grids and its empty-hint text by id from the source view, throwing
 * if any view is missing or of another class. unbind sets these fields to null.
 */
package com.zalritix.videoplus.client.core.view.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class CategoryActivity_ViewBinding<T extends CategoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CategoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvAll = Utils.findRequiredViewAsType(source, R.id.rv_all, "field 'rvAll'", RecyclerView.class);
    target.rvHide = Utils.findRequiredViewAsType(source, R.id.rv_hide, "field 'rvHide'", RecyclerView.class);
    target.tvNone = Utils.findRequiredViewAsType(source, R.id.tv_none, "field 'tvNone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the very end of unbind, so this check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvAll = null;
    target.rvHide = null;
    target.tvNone = null;

    this.target = null;
  }
}
