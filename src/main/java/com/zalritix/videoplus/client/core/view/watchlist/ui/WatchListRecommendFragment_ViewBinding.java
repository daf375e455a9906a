/*
 * Connects a WatchListRecommendFragment to its layout. It looks up the load-result view and the
 * grid recycler view by id, assigns them to the fragment, and forwards load-view taps to the
 * fragment's onClick through a debouncing listener. The required-view lookups fail with an
 * exception if the layout lacks either id. Calling unbind clears those fields, the listener and
 * target, so a second call throws IllegalStateException.
 */
package com.zalritix.videoplus.client.core.view.watchlist.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

public class WatchListRecommendFragment_ViewBinding<T extends WatchListRecommendFragment> implements Unbinder {
  /**
   * Non-null until unbind; checking it for null is how a repeated unbind is caught.
   */
  protected T target;

  /**
   * Kept apart from the fragment field, which unbind nulls first, so the listener can still be
   * removed afterwards.
   */
  private View fgWatchlistRmLoadView;

  @UiThread
  public WatchListRecommendFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fg_watchlist_recommend_load, "field 'fgWatchlistRmLoad' and method 'onClick'");
    target.fgWatchlistRmLoad = Utils.castView(view, R.id.fg_watchlist_recommend_load, "field 'fgWatchlistRmLoad'", LoadResultView.class);
    fgWatchlistRmLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fgWatchlistRmRv = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_recommend_rv, "field 'fgWatchlistRmRv'", VpRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fgWatchlistRmLoad = null;
    target.fgWatchlistRmRv = null;

    fgWatchlistRmLoadView.setOnClickListener(null);
    fgWatchlistRmLoadView = null;

    this.target = null;
  }
}
