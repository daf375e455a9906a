// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds fifteen views of MsgDetailActivity to fields of T, including a JCVideoPlayerStandard and a
 * ProgressBar. Three views get debounced click handlers that call into T.
 */
public class MsgDetailActivity_ViewBinding<T extends MsgDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clickable views so unbind can clear their listeners.
   */
  private View view2131624893;

  private View view2131625049;

  private View view2131625052;

  /**
   * Runs on the main thread. Any missing or wrongly typed id throws IllegalStateException, and the
   * fields assigned before it stay set.
   */
  @UiThread
  public MsgDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The load view is bound first and forwards its taps to onClick(View).
    view = Utils.findRequiredView(source, R.id.load_result_view, "field 'loadResultView' and method 'onClick'");
    target.loadResultView = Utils.castView(view, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
    view2131624893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    // The bottom button is found and cast like the other clickable views, but its listener calls a
    // different method.
    view = Utils.findRequiredView(source, R.id.btn_bottm, "field 'btnBottm' and method 'onClick'");
    target.btnBottm = Utils.castView(view, R.id.btn_bottm, "field 'btnBottm'", Button.class);
    view2131625049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This calls the target's no-argument onClick, so the tapped view is not passed on, unlike
        // the other two listeners in this binding.
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.fl1 = Utils.findRequiredViewAsType(source, R.id.fl_1, "field 'fl1'", FrameLayout.class);
    target.fl2 = Utils.findRequiredViewAsType(source, R.id.fl_2, "field 'fl2'", FrameLayout.class);
    // The play ImageButton forwards taps, with the view, to onClick(View).
    view = Utils.findRequiredView(source, R.id.ib_shijia_play, "field 'ibShijiaPlay' and method 'onClick'");
    target.ibShijiaPlay = Utils.castView(view, R.id.ib_shijia_play, "field 'ibShijiaPlay'", ImageButton.class);
    view2131625052 = view;
    // The debounce wrapper filters rapid repeat taps on the play button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvVideoDirector = Utils.findRequiredViewAsType(source, R.id.tv_video_director, "field 'tvVideoDirector'", TextView.class);
    target.tvVideoActor = Utils.findRequiredViewAsType(source, R.id.tv_video_actor, "field 'tvVideoActor'", TextView.class);
    // The video player is bound as a typed field only; this binding attaches no player callbacks.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoview_mediaplayer, "field 'mVideoView'", JCVideoPlayerStandard.class);
    // The progress bar is the last lookup and has no listener.
    target.pbVideo = Utils.findRequiredViewAsType(source, R.id.pb_video, "field 'pbVideo'", ProgressBar.class);
  }

  /**
   * Because of CallSuper, overriding subclasses must call this. A second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All fifteen fields are nulled so the target no longer reaches the views.
    target.loadResultView = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.ivShare = null;
    target.btnBottm = null;
    target.tvTitle = null;
    target.fl1 = null;
    target.fl2 = null;
    target.ibShijiaPlay = null;
    target.ivBg = null;
    target.tvVideoTitle = null;
    target.tvVideoDirector = null;
    target.tvVideoActor = null;
    target.mVideoView = null;
    target.pbVideo = null;

    view2131624893.setOnClickListener(null);
    view2131624893 = null;
    // The bottom button's listener is removed in the same way as the other two, whichever onClick
    // overload it called.
    view2131625049.setOnClickListener(null);
    view2131625049 = null;
    view2131625052.setOnClickListener(null);
    view2131625052 = null;

    // The target is cleared last, and the null check at the top of unbind depends on that.
    this.target = null;
  }
}
