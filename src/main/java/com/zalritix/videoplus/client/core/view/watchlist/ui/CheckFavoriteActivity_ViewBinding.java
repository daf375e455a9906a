/*
 * Binds the views of CheckFavoriteActivity's layout to its fields and sends taps on the confirm
 * button and the load result view to its onClick. unbind reverses every binding and can be called
 * only once.
 */
package com.zalritix.videoplus.client.core.view.watchlist.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.FlowLayout;
import com.zalritix.videoplus.client.widget.LoadResultView;

public class CheckFavoriteActivity_ViewBinding<T extends CheckFavoriteActivity> implements Unbinder {
  protected T target;

  /**
   * These fields keep the two clickable views so that unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View view2131624155;

  private View view2131624156;

  @UiThread
  public CheckFavoriteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The findRequired helpers throw if the layout lacks the id or the view has another type, so a
    // layout change shows up as soon as the activity binds.
    target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.activity_types_flowlayout, "field 'mFlowlayout'", FlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_confirm_btn, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.activity_confirm_btn, "field 'mConfirmBtn'", Button.class);
    view2131624155 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, and the view itself
    // is passed on so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_loadresult, "field 'mLoadResult' and method 'onClick'");
    target.mLoadResult = Utils.castView(view, R.id.activity_loadresult, "field 'mLoadResult'", LoadResultView.class);
    view2131624156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFlowlayout = null;
    target.mConfirmBtn = null;
    target.mTitle = null;
    target.mLoadResult = null;

    // The listeners are removed so the views no longer refer to the activity through their
    // anonymous listeners.
    view2131624155.setOnClickListener(null);
    view2131624155 = null;
    view2131624156.setOnClickListener(null);
    view2131624156 = null;

    this.target = null;
  }
}
