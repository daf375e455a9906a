/*
 * Connects each annotated view field of a WatchListViewHolder to its view in an inflated row, and
 * later disconnects them. The constructor looks up all twenty-four views by resource id in source,
 * casts each one to its declared type and stores it on target. unbind nulls the same fields and
 * then drops the target reference. Binding must come before unbinding, and unbind may run only
 * once per instance, because a second call finds target already null and throws.
 */
package com.zalritix.videoplus.client.core.view.watchlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.RoundedImageView;

/**
 * Generic over the holder type, so a subclass of WatchListViewHolder can be bound with the same
 * lookups. Implementing Unbinder is what lets a caller release the views later.
 */
public class WatchListTodayAdapter$WatchListViewHolder_ViewBinding<T extends WatchListTodayAdapter.WatchListViewHolder> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind. unbind uses that null as its signal
     * to reject a repeated call.
     */
    protected T target;

    /**
     * Touches views, so it must run on the UI thread. It assigns straight into the holder's
     * package-private fields, so this list of assignments must stay in step with the holder's
     * annotated fields.
     */
    @UiThread
    public WatchListTodayAdapter$WatchListViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails fast: if the id is absent from source or the view has a different
        // class, Butter Knife throws an IllegalStateException naming the quoted field. A layout
        // change that drops or retypes a view therefore surfaces here, not as a later
        // NullPointerException.
        target.fgwlTvRight = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_title_tv_right, "field 'fgwlTvRight'", TextView.class);
        target.fgwlRimg = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_rimg, "field 'fgwlRimg'", RoundedImageView.class);
        target.fgwlVodTitle = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_vod_title, "field 'fgwlVodTitle'", TextView.class);
        target.fgwlVodRm = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_vod_rm, "field 'fgwlVodRm'", TextView.class);
        target.fgwlVod = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_vod, "field 'fgwlVod'", LinearLayout.class);
        target.fgwlContentChannel = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_content_channel, "field 'fgwlContentChannel'", ImageView.class);
        target.fgwlContentChannelTv = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_content_channel_tv, "field 'fgwlContentChannelTv'", TextView.class);
        target.fgwlContentTitle = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_content_title, "field 'fgwlContentTitle'", TextView.class);
        target.fgwlContentDs = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_content_ds, "field 'fgwlContentDs'", TextView.class);
        target.fgwlContentRm = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_content_rm, "field 'fgwlContentRm'", TextView.class);
        target.fgwlContentJi = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_content_ji, "field 'fgwlContentJi'", TextView.class);
        target.fgwlContentPb = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_content_pb, "field 'fgwlContentPb'", ProgressBar.class);
        target.fgwlContent = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_content, "field 'fgwlContent'", LinearLayout.class);
        target.fgRightdelete = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_rightdelete, "field 'fgRightdelete'", ImageView.class);
        target.fgLeftzuixin = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_leftzuixin, "field 'fgLeftzuixin'", TextView.class);
        target.fgTitleTvLeft = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_title_tv_left, "field 'fgTitleTvLeft'", TextView.class);
        target.fgTodayLeftIv = Utils.findRequiredViewAsType(source, R.id.fg_today_left_iv, "field 'fgTodayLeftIv'", ImageView.class);
        target.fgTodayLeftRl = Utils.findRequiredViewAsType(source, R.id.fg_today_left_rl, "field 'fgTodayLeftRl'", RelativeLayout.class);
        target.fgTodayRightIv = Utils.findRequiredViewAsType(source, R.id.fg_today_right_iv, "field 'fgTodayRightIv'", ImageView.class);
        target.fgTodayRightRl = Utils.findRequiredViewAsType(source, R.id.fg_today_right_rl, "field 'fgTodayRightRl'", RelativeLayout.class);
        target.fgWatchlistTodayVodimg = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_today_vodimg, "field 'fgWatchlistTodayVodimg'", RoundedImageView.class);
        target.fgVisittv = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_visittv, "field 'fgVisittv'", TextView.class);
        target.fgVisitimg = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_visitimg, "field 'fgVisitimg'", ImageView.class);
        target.fgWatchlistTitle = Utils.findRequiredViewAsType(source, R.id.fg_watchlist_title, "field 'fgWatchlistTitle'", LinearLayout.class);
    }

    /**
     * CallSuper requires any overriding subclass binding to call this too, so these fields are
     * still cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, since target is only null after a previous call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field means the holder no longer references its views, so they can be
        // collected once the row is discarded.
        target.fgwlTvRight = null;
        target.fgwlRimg = null;
        target.fgwlVodTitle = null;
        target.fgwlVodRm = null;
        target.fgwlVod = null;
        target.fgwlContentChannel = null;
        target.fgwlContentChannelTv = null;
        target.fgwlContentTitle = null;
        target.fgwlContentDs = null;
        target.fgwlContentRm = null;
        target.fgwlContentJi = null;
        target.fgwlContentPb = null;
        target.fgwlContent = null;
        target.fgRightdelete = null;
        target.fgLeftzuixin = null;
        target.fgTitleTvLeft = null;
        target.fgTodayLeftIv = null;
        target.fgTodayLeftRl = null;
        target.fgTodayRightIv = null;
        target.fgTodayRightRl = null;
        target.fgWatchlistTodayVodimg = null;
        target.fgVisittv = null;
        target.fgVisitimg = null;
        target.fgWatchlistTitle = null;

        // Cleared last, after the fields, so that a second call trips the check above.
        this.target = null;
    }
}
