/*
 * Connects a WatchListFriendFragment to its inflated layout. The constructor finds the load-result
 * view and the recycler view by id and stores them in the fragment's fields. It also sends clicks
 * on the load view to the fragment's onClick through a debouncing listener. unbind undoes all of
 * this and clears target, so a binding can be unbound only once; a second call throws
 * IllegalStateException.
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

public class WatchListFriendFragment_ViewBinding<T extends WatchListFriendFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind tests it for null to detect a repeated call.
   */
  protected T target;

  /**
   * Held here as well because unbind nulls the fragment's own field first, yet still has to detach
   * the click listener from this view afterwards.
   */
  private View fgWatchlistFriendLoadView;

  @UiThread
  public WatchListFriendFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fg_watchlist_friend_load, "field 'loadResultView' and method 'onClick'");
    target.loadResultView = Utils.castView(view, R.id.fg_watchlist_friend_load, "field 'loadResultView'", LoadResultView.class);
    fgWatchlistFriendLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fgWatchlistFriendRv = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_friend_rv, "field 'fgWatchlistFriendRv'", VpRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadResultView = null;
    target.fgWatchlistFriendRv = null;

    fgWatchlistFriendLoadView.setOnClickListener(null);
    fgWatchlistFriendLoadView = null;

    this.target = null;
  }
}
