/*
 * Binds three views of FilterSortResultActivity and sends clicks on the load result view to
 * target.onClick(). unbind clears the fields and removes that click listener. After unbind the
 * binding can't be used again, since a second call throws IllegalStateException.
 */
package com.zalritix.videoplus.client.core.view.vod.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

public class FilterSortResultActivity_ViewBinding<T extends FilterSortResultActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view so that unbind can remove its listener after the target field has been
   * nulled.
   */
  private View view2131624123;

  @UiThread
  public FilterSortResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvSortKey = Utils.findRequiredViewAsType(source, R.id.tv_sort_key, "field 'tvSortKey'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sort_list, "field 'mRecyclerView'", VpRecyclerView.class);
    View view;
    // One lookup serves both the field and the click handler, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.load_result_view, "field 'loadResultView' and method 'onClick'");
    target.loadResultView = Utils.castView(view, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
    view2131624123 = view;
    // DebouncingOnClickListener drops a second tap that comes in quick succession, so onClick
    // isn't started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSortKey = null;
    target.mRecyclerView = null;
    target.loadResultView = null;

    // Removing the listener drops the anonymous listener's hold on the target.
    view2131624123.setOnClickListener(null);
    view2131624123 = null;

    this.target = null;
  }
}
