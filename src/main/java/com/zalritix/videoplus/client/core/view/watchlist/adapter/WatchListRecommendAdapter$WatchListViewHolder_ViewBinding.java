/*
 * Binds a WatchListRecommendAdapter row holder to its three views and releases them. The
 * constructor looks up each view by id, checks its class and assigns it to the holder. unbind
 * nulls those fields and the target, and throws if it is called again.
 */
package com.zalritix.videoplus.client.core.view.watchlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.RoundedImageView;

public class WatchListRecommendAdapter$WatchListViewHolder_ViewBinding<T extends WatchListRecommendAdapter.WatchListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public WatchListRecommendAdapter$WatchListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another class stops construction. The quoted field name goes into
    // that failure's message.
    target.fgWatchlistRecommendImg = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_recommend_img, "field 'fgWatchlistRecommendImg'", RoundedImageView.class);
    target.fgWatchlistRecommendContent = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_recommend_content, "field 'fgWatchlistRecommendContent'", TextView.class);
    target.fgWatchlistRecommendTitle = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_recommend_title, "field 'fgWatchlistRecommendTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fgWatchlistRecommendImg = null;
    target.fgWatchlistRecommendContent = null;
    target.fgWatchlistRecommendTitle = null;

    // Clearing the target is what lets the null check above reject a repeated unbind.
    this.target = null;
  }
}
