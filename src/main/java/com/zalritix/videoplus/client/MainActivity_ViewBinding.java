/*
 * Wires MainActivity's layout to its fields and click handlers. The constructor looks up each view
 * by id under the given root view and stores it on the target. For clickable views it also
 * attaches a listener that forwards to the activity's onClick. Clickable views are kept in private
 * fields as well, so unbind can still detach their listeners after the target's fields are
 * cleared. Construct it on the UI thread for an inflated layout, then call unbind once when the
 * views are torn down; a second call throws.
 */
package com.zalritix.videoplus.client;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, which is how it detects a
   * repeated call.
   */
  protected T target;

  /**
   * These private View fields hold clickable views only so unbind can remove their listeners,
   * independently of the target's own fields.
   */
  private View llWatchlistView;

  private View llVodView;

  private View llLivingView;

  private View llFlowView;

  private View llPersonView;

  private View ivRemoteView;

  private View ivYkqGuideView;

  private View llHotView;

  private View llHomepageView;

  /**
   * Runs every lookup in order and stops at the first missing id or wrong view type, because the
   * required lookups throw rather than return null. Each message string names the field or method
   * that needed the view, so the error points at the binding that broke. target is final because
   * the anonymous listeners capture it.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.ivWatchlist = Utils.findRequiredViewAsType(source, R.id.iv_watchlist, "field 'ivWatchlist'", ImageView.class);
    target.tvWatchlist = Utils.findRequiredViewAsType(source, R.id.tv_watchlist, "field 'tvWatchlist'", TextView.class);
    // For a view that is both a field and a click target, a plain lookup comes first and the cast
    // second, so the same View instance is stored on the target and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_watchlist, "field 'llWatchlist' and method 'onClick'");
    target.llWatchlist = Utils.castView(view, R.id.ll_watchlist, "field 'llWatchlist'", LinearLayout.class);
    llWatchlistView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables, then calls
    // doClick, which passes the clicked view to onClick so the activity can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVod = Utils.findRequiredViewAsType(source, R.id.iv_vod, "field 'ivVod'", ImageView.class);
    target.tvVod = Utils.findRequiredViewAsType(source, R.id.tv_vod, "field 'tvVod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_vod, "field 'llVod' and method 'onClick'");
    target.llVod = Utils.castView(view, R.id.ll_vod, "field 'llVod'", LinearLayout.class);
    llVodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLiving = Utils.findRequiredViewAsType(source, R.id.iv_living, "field 'ivLiving'", ImageView.class);
    target.tvLiving = Utils.findRequiredViewAsType(source, R.id.tv_living, "field 'tvLiving'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_living, "field 'llLiving' and method 'onClick'");
    target.llLiving = Utils.castView(view, R.id.ll_living, "field 'llLiving'", LinearLayout.class);
    llLivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFlow = Utils.findRequiredViewAsType(source, R.id.iv_flow, "field 'ivFlow'", ImageView.class);
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tvFlow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_flow, "field 'llFlow' and method 'onClick'");
    target.llFlow = Utils.castView(view, R.id.ll_flow, "field 'llFlow'", LinearLayout.class);
    llFlowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newMsgTipImg = Utils.findRequiredViewAsType(source, R.id.newMsgTip_img, "field 'newMsgTipImg'", ImageView.class);
    target.ivPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'ivPerson'", ImageView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_person, "field 'llPerson' and method 'onClick'");
    target.llPerson = Utils.castView(view, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    llPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_remote, "field 'ivRemote' and method 'onClick'");
    target.ivRemote = Utils.castView(view, R.id.iv_remote, "field 'ivRemote'", ImageView.class);
    ivRemoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The remote icon calls the no-argument onClick overload instead of the view-taking
        // handler used by the other clickable views.
        target.onClick();
      }
    });
    // These four icon and label views are bound as fields only and get no listener of their own
    // here.
    target.ivHomepage = Utils.findRequiredViewAsType(source, R.id.iv_homepage, "field 'ivHomepage'", ImageView.class);
    target.tvHomepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tvHomepage'", TextView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_ykq_guide, "field 'ivYkqGuide' and method 'onClick'");
    target.ivYkqGuide = Utils.castView(view, R.id.iv_ykq_guide, "field 'ivYkqGuide'", ImageView.class);
    ivYkqGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hot, "field 'll_hot' and method 'onClick'");
    target.ll_hot = Utils.castView(view, R.id.ll_hot, "field 'll_hot'", LinearLayout.class);
    llHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The homepage container has no matching field on the activity, only a click handler. It is
    // therefore kept only in llHomepageView, and unbind has no target field to clear for it.
    view = Utils.findRequiredView(source, R.id.ll_homepage, "method 'onClick'");
    llHomepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every bound field on the activity, then detaches each stored listener. Subclasses that
   * override this must call it. It throws IllegalStateException if called again after clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.ivWatchlist = null;
    target.tvWatchlist = null;
    target.llWatchlist = null;
    target.ivVod = null;
    target.tvVod = null;
    target.llVod = null;
    target.ivLiving = null;
    target.tvLiving = null;
    target.llLiving = null;
    target.ivFlow = null;
    target.tvFlow = null;
    target.llFlow = null;
    target.newMsgTipImg = null;
    target.ivPerson = null;
    target.tvPerson = null;
    target.llPerson = null;
    target.ivRemote = null;
    target.ivHomepage = null;
    target.tvHomepage = null;
    target.ivHot = null;
    target.tvHot = null;
    target.ivYkqGuide = null;
    target.ll_hot = null;

    // Listeners are set to null before the references are dropped. Each anonymous listener
    // captures target, so a listener left attached would keep the activity reachable from its
    // view.
    llWatchlistView.setOnClickListener(null);
    llWatchlistView = null;
    llVodView.setOnClickListener(null);
    llVodView = null;
    llLivingView.setOnClickListener(null);
    llLivingView = null;
    llFlowView.setOnClickListener(null);
    llFlowView = null;
    llPersonView.setOnClickListener(null);
    llPersonView = null;
    ivRemoteView.setOnClickListener(null);
    ivRemoteView = null;
    ivYkqGuideView.setOnClickListener(null);
    ivYkqGuideView = null;
    llHotView.setOnClickListener(null);
    llHotView = null;
    llHomepageView.setOnClickListener(null);
    llHomepageView = null;

    // Clearing target last marks the binding as used up, so the null check above rejects a second
    // call.
    this.target = null;
  }
}
