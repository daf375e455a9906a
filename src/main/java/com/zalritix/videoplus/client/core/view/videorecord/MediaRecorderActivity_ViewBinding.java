/*
 * Wires MediaRecorderActivity's annotated fields and handlers to views found under a given root
 * view, and later clears them. The constructor looks up each required view and casts it into the
 * activity field. For click or touch targets it also installs a listener that calls onClickBtn or
 * onTouch. unbind may run only once; it nulls those fields and removes the listeners.
 */
package com.zalritix.videoplus.client.core.view.videorecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class MediaRecorderActivity_ViewBinding<T extends MediaRecorderActivity> implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each view that received a listener is kept so unbind can detach that listener.
   */
  private View view2131624281;

  private View view2131624284;

  private View view2131624285;

  private View view2131624287;

  private View view2131624288;

  private View view2131624289;

  /**
   * findRequiredView and findRequiredViewAsType throw when a required id is missing, and the
   * descriptive strings name the field and method in that error.
   */
  @UiThread
  public MediaRecorderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecorderView = Utils.findRequiredViewAsType(source, R.id.movieRecorderView, "field 'mRecorderView'", MovieRecorderView.class);
    target.mFocusImage = Utils.findRequiredViewAsType(source, R.id.iv_record_focusing, "field 'mFocusImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.videoview, "field 'mVideoView' and method 'onClickBtn'");
    target.mVideoView = Utils.castView(view, R.id.videoview, "field 'mVideoView'", SurfaceVideoView.class);
    view2131624281 = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which drops further clicks that
    // arrive before the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    target.mPlayerStatus = Utils.findRequiredViewAsType(source, R.id.iv_play_status, "field 'mPlayerStatus'", ImageView.class);
    target.rlCameraLayout = Utils.findRequiredViewAsType(source, R.id.rl_camera_layout, "field 'rlCameraLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "field 'ivTitleBack' and method 'onClickBtn'");
    target.ivTitleBack = Utils.castView(view, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    view2131624284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_camera_switcher, "field 'mCameraSwitch' and method 'onClickBtn'");
    target.mCameraSwitch = Utils.castView(view, R.id.iv_record_camera_switcher, "field 'mCameraSwitch'", ImageView.class);
    view2131624285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rlTitleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_no_button, "field 'mImgCancel' and method 'onClickBtn'");
    target.mImgCancel = Utils.castView(view, R.id.iv_no_button, "field 'mImgCancel'", ImageView.class);
    view2131624287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_controller, "field 'mRecordController' and method 'onTouch'");
    target.mRecordController = Utils.castView(view, R.id.iv_record_controller, "field 'mRecordController'", ImageView.class);
    view2131624288 = view;
    // The record control gets a plain touch listener instead. It returns onTouch's result, so the
    // activity decides whether the gesture is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yes_button, "field 'mImgOk' and method 'onClickBtn'");
    target.mImgOk = Utils.castView(view, R.id.iv_yes_button, "field 'mImgOk'", ImageView.class);
    view2131624289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'rlBottomLayout'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this. It nulls every bound field, removes all six
   * listeners and finally drops target.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecorderView = null;
    target.mFocusImage = null;
    target.mVideoView = null;
    target.mPlayerStatus = null;
    target.rlCameraLayout = null;
    target.ivTitleBack = null;
    target.mCameraSwitch = null;
    target.rlTitleLayout = null;
    target.mImgCancel = null;
    target.mRecordController = null;
    target.mImgOk = null;
    target.mTime = null;
    target.rlBottomLayout = null;

    view2131624281.setOnClickListener(null);
    view2131624281 = null;
    view2131624284.setOnClickListener(null);
    view2131624284 = null;
    view2131624285.setOnClickListener(null);
    view2131624285 = null;
    view2131624287.setOnClickListener(null);
    view2131624287 = null;
    // The record control's listener is removed with setOnTouchListener, matching how it was set.
    view2131624288.setOnTouchListener(null);
    view2131624288 = null;
    view2131624289.setOnClickListener(null);
    view2131624289 = null;

    this.target = null;
  }
}
