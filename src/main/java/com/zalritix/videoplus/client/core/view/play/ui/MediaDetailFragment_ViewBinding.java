/*
 * Connects a MediaDetailFragment to its inflated layout: the constructor looks up each view by id,
 * stores it in the fragment's fields and sends clicks on the VIP, summary-expand and "more
 * episodes" views to the fragment's onClick. The three clickable views are also kept here so that
 * unbind can detach their listeners, clear every bound field and release the fragment.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class MediaDetailFragment_ViewBinding<T extends MediaDetailFragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  protected T target;

  private View ivVodSpreadView;

  private View btSeriesMoreView;

  private View ivOpenVipView;

  /**
   * Each lookup fails with an error naming the field if the view is missing or has the wrong type,
   * so the layout must contain all twelve ids.
   */
  @UiThread
  public MediaDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.tvVodSummary = Utils.findRequiredViewAsType(source, R.id.tv_vod_summary, "field 'tvVodSummary'", TextView.class);
    target.rlVodIntroduce = Utils.findRequiredViewAsType(source, R.id.rl_vod_introduce, "field 'rlVodIntroduce'", RelativeLayout.class);
    target.ivChannelIcon = Utils.findRequiredViewAsType(source, R.id.iv_channel_icon, "field 'ivChannelIcon'", ImageView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tv_channel_name, "field 'tvChannelName'", TextView.class);
    target.llLiveIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_live_introduce, "field 'llLiveIntroduce'", LinearLayout.class);
    // Found and cast in two steps so the plain View can be kept for removing its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_vod_spread, "field 'ivVodSpread' and method 'onClick'");
    target.ivVodSpread = Utils.castView(view, R.id.iv_vod_spread, "field 'ivVodSpread'", ImageView.class);
    ivVodSpreadView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSeriesGridView = Utils.findRequiredViewAsType(source, R.id.gridview_series, "field 'mSeriesGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.bt_series_more, "field 'btSeriesMore' and method 'onClick'");
    target.btSeriesMore = Utils.castView(view, R.id.bt_series_more, "field 'btSeriesMore'", Button.class);
    btSeriesMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRmdListGrid = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'mRmdListGrid'", RecyclerView.class);
    target.llMovieList = Utils.findRequiredViewAsType(source, R.id.ll_movie_list, "field 'llMovieList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_open_vip, "field 'ivOpenVip' and method 'onClick'");
    target.ivOpenVip = Utils.castView(view, R.id.iv_open_vip, "field 'ivOpenVip'", ImageView.class);
    ivOpenVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind twice throws because target is already null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIntroduce = null;
    target.tvVodSummary = null;
    target.rlVodIntroduce = null;
    target.ivChannelIcon = null;
    target.tvChannelName = null;
    target.llLiveIntroduce = null;
    target.ivVodSpread = null;
    target.mSeriesGridView = null;
    target.btSeriesMore = null;
    target.mRmdListGrid = null;
    target.llMovieList = null;
    target.ivOpenVip = null;

    // Listeners are removed before the saved views are dropped, so the views no longer point back
    // at the fragment.
    ivVodSpreadView.setOnClickListener(null);
    ivVodSpreadView = null;
    btSeriesMoreView.setOnClickListener(null);
    btSeriesMoreView = null;
    ivOpenVipView.setOnClickListener(null);
    ivOpenVipView = null;

    this.target = null;
  }
}
