/*
 * Wires MediaControl's view fields to views found in source by id, and sends clicks on seven of
 * them to target.onClick. The clickable views are kept in private fields so unbind can detach
 * their listeners. unbind clears every bound field and listener and then drops the target, so it
 * must follow the constructor and can run only once.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class MediaControl_ViewBinding<T extends MediaControl> implements Unbinder {
  /**
   * Non-null while bindings are active; unbind sets it to null to mark them cleared.
   */
  protected T target;

  /**
   * Each of these holds one clickable view so unbind can remove its listener; non-clickable views
   * are not kept here.
   */
  private View view2131624863;

  private View view2131624868;

  private View view2131624869;

  private View view2131624870;

  private View view2131624872;

  private View view2131624874;

  private View view2131624878;

  @UiThread
  public MediaControl_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.media_control_iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.media_control_iv_back, "field 'ivBack'", ImageView.class);
    view2131624863 = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step with findRequiredViewAsType.
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.media_control_btn_barrage, "field 'btnBarrage' and method 'onClick'");
    target.btnBarrage = Utils.castView(view, R.id.media_control_btn_barrage, "field 'btnBarrage'", Button.class);
    view2131624868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_control_btn_series, "field 'btnSeries' and method 'onClick'");
    target.btnSeries = Utils.castView(view, R.id.media_control_btn_series, "field 'btnSeries'", Button.class);
    view2131624869 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_control_iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.media_control_iv_more, "field 'ivMore'", ImageView.class);
    view2131624870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.media_control_tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_screenlock, "field 'ivScreenlock' and method 'onClick'");
    target.ivScreenlock = Utils.castView(view, R.id.iv_screenlock, "field 'ivScreenlock'", ImageView.class);
    view2131624872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.media_control_play_iv, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.media_control_play_iv, "field 'ivPlay'", ImageView.class);
    view2131624874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seek bar and time labels are bound without any listener here.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.media_control_seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvCurTime = Utils.findRequiredViewAsType(source, R.id.media_control_cur_time, "field 'tvCurTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.media_control_cur_total_time, "field 'tvTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.media_control_zoomin_iv, "field 'ivZoomin' and method 'onClick'");
    target.ivZoomin = Utils.castView(view, R.id.media_control_zoomin_iv, "field 'ivZoomin'", ImageView.class);
    view2131624878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.media_control_top, "field 'mTopView'", RelativeLayout.class);
    target.mTopViewAll = Utils.findRequiredViewAsType(source, R.id.media_control_top_all, "field 'mTopViewAll'", RelativeLayout.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.media_control_bottom, "field 'mBottomView'", LinearLayout.class);
    target.mediaControlImgLandLive = Utils.findRequiredViewAsType(source, R.id.media_control_img_land_live, "field 'mediaControlImgLandLive'", ImageView.class);
    target.mediaControlImgLive = Utils.findRequiredViewAsType(source, R.id.media_control_img_live, "field 'mediaControlImgLive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets target release its references to the views.
    target.ivBack = null;
    target.tvVideoName = null;
    target.btnBarrage = null;
    target.btnSeries = null;
    target.ivMore = null;
    target.tvTime = null;
    target.ivScreenlock = null;
    target.ivPlay = null;
    target.seekBar = null;
    target.tvCurTime = null;
    target.tvTotalTime = null;
    target.ivZoomin = null;
    target.mTopView = null;
    target.mTopViewAll = null;
    target.mBottomView = null;
    target.mediaControlImgLandLive = null;
    target.mediaControlImgLive = null;

    // Each listener is removed before its reference is dropped, since the listener holds target.
    view2131624863.setOnClickListener(null);
    view2131624863 = null;
    view2131624868.setOnClickListener(null);
    view2131624868 = null;
    view2131624869.setOnClickListener(null);
    view2131624869 = null;
    view2131624870.setOnClickListener(null);
    view2131624870 = null;
    view2131624872.setOnClickListener(null);
    view2131624872 = null;
    view2131624874.setOnClickListener(null);
    view2131624874 = null;
    view2131624878.setOnClickListener(null);
    view2131624878 = null;

    this.target = null;
  }
}
