/*
 * Binds a WatchListTodayFragment to its layout. The constructor finds the recycler view, the
 * load-result view and the title text by id and assigns them to the fragment. It hooks both the
 * load view and the select-favorite view to the fragment's single onClick through debouncing
 * listeners. The select-favorite view has no fragment field, so only this binding holds it. unbind
 * clears the three fragment fields and both listeners and nulls target, so a second call throws
 * IllegalStateException.
 */
package com.zalritix.videoplus.client.core.view.watchlist.ui;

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

public class WatchListTodayFragment_ViewBinding<T extends WatchListTodayFragment> implements Unbinder {
  /**
   * Non-null until unbind; its null check guards against unbinding twice.
   */
  protected T target;

  /**
   * Held separately so the listener can be removed after the fragment's field has been nulled in
   * unbind.
   */
  private View fgWatchlistTodayLoadView;

  /**
   * The only reference to the favorite view, needed so unbind can remove its click listener.
   */
  private View fgWatchlistTodaySelectfavView;

  @UiThread
  public WatchListTodayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.fgWatchlistTodayRv = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_rv, "field 'fgWatchlistTodayRv'", VpRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fg_watchlist_today_load, "field 'fgWatchlistTodayLoad' and method 'onClick'");
    target.fgWatchlistTodayLoad = Utils.castView(view, R.id.fg_watchlist_today_load, "field 'fgWatchlistTodayLoad'", LoadResultView.class);
    fgWatchlistTodayLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fgTodayTitle = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_title, "field 'fgTodayTitle'", TextView.class);
    // Found without a cast, because only its click is bound and no field receives it.
    view = Utils.findRequiredView(source, R.id.fg_watchlist_today_selectfav, "method 'onClick'");
    fgWatchlistTodaySelectfavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fgWatchlistTodayRv = null;
    target.fgWatchlistTodayLoad = null;
    target.fgTodayTitle = null;

    fgWatchlistTodayLoadView.setOnClickListener(null);
    fgWatchlistTodayLoadView = null;
    fgWatchlistTodaySelectfavView.setOnClickListener(null);
    fgWatchlistTodaySelectfavView = null;

    this.target = null;
  }
}
