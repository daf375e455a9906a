// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.familytv;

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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for RemoteActivity. The constructor looks up each view in source and stores
 * it in the target's fields. It routes clicks to target.onClick and, for the arrow, add and minus
 * keys, touches to target.onTouch; unbind undoes both.
 */
public class RemoteActivity_ViewBinding<T extends RemoteActivity> implements Unbinder {
  /**
   * The bound object; unbind sets it to null, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * These view fields each keep one view that got a listener, only so that unbind can detach it
   * again.
   */
  private View view2131625524;

  private View view2131625134;

  private View view2131625135;

  private View view2131625136;

  private View view2131625137;

  private View view2131625138;

  private View view2131625139;

  private View view2131625140;

  private View view2131625141;

  private View view2131625142;

  private View view2131625143;

  private View view2131625144;

  private View view2131625145;

  private View view2131625526;

  private View view2131625525;

  @UiThread
  public RemoteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_title_layout_title, "field 'mTitle' and method 'onClick'");
    target.mTitle = Utils.castView(view, R.id.toolbar_title_layout_title, "field 'mTitle'", TextView.class);
    view2131625524 = view;
    // Butter Knife debounces this listener, so rapid repeat taps are dropped instead of each
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener calls the same target.onClick with the tapped view, so the target
        // has to tell the views apart from that argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    view2131625134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'onClick'");
    target.ivHome = Utils.castView(view, R.id.iv_home, "field 'ivHome'", ImageView.class);
    view2131625135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131625136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_unmute, "field 'ivUnMute' and method 'onClick'");
    target.ivUnMute = Utils.castView(view, R.id.iv_unmute, "field 'ivUnMute'", ImageView.class);
    view2131625137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onClick'");
    target.ivMute = Utils.castView(view, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    view2131625138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four arrow keys and the add and minus keys get both a click and a touch listener, unlike
    // the other image views.
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop', method 'onClick', and method 'onTouch'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    view2131625139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // If target.onTouch returns true the touch is consumed and Android does not run the click
    // listener for that gesture, so which handler fires depends on that return value.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bottom, "field 'ivBottom', method 'onClick', and method 'onTouch'");
    target.ivBottom = Utils.castView(view, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    view2131625140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft', method 'onClick', and method 'onTouch'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view2131625141 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight', method 'onClick', and method 'onTouch'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view2131625142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd', method 'onClick', and method 'onTouch'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view2131625143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_minus, "field 'ivMinus', method 'onClick', and method 'onTouch'");
    target.ivMinus = Utils.castView(view, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    view2131625144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // The OK key, like menu, home, back and the two mute keys, has no touch handling.
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'onClick'");
    target.ivOk = Utils.castView(view, R.id.iv_ok, "field 'ivOk'", ImageView.class);
    view2131625145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout containers are bound as fields only; with no listener they need no saved view,
    // and unbind just nulls them.
    target.rlVoice = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'rlVoice'", RelativeLayout.class);
    target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
    // The toolbar's right text and right icon have no field in the target; the binding holds them
    // only to clear their listeners later.
    view = Utils.findRequiredView(source, R.id.toolbar_title_layout_right_tv, "method 'onClick'");
    view2131625526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title_layout_right_iv, "method 'onClick'");
    view2131625525 = view;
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

    // Clearing the fields drops the activity's references to its views; code that uses them after
    // unbind gets a NullPointerException.
    target.mTitle = null;
    target.ivMenu = null;
    target.ivHome = null;
    target.ivBack = null;
    target.ivUnMute = null;
    target.ivMute = null;
    target.ivTop = null;
    target.ivBottom = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivAdd = null;
    target.ivMinus = null;
    target.ivOk = null;
    target.rlVoice = null;
    target.rlCenter = null;

    // Listeners are removed in the order they were set, and touch listeners only from the six
    // views that had one.
    view2131625524.setOnClickListener(null);
    view2131625524 = null;
    view2131625134.setOnClickListener(null);
    view2131625134 = null;
    view2131625135.setOnClickListener(null);
    view2131625135 = null;
    view2131625136.setOnClickListener(null);
    view2131625136 = null;
    view2131625137.setOnClickListener(null);
    view2131625137 = null;
    view2131625138.setOnClickListener(null);
    view2131625138 = null;
    view2131625139.setOnClickListener(null);
    view2131625139.setOnTouchListener(null);
    view2131625139 = null;
    view2131625140.setOnClickListener(null);
    view2131625140.setOnTouchListener(null);
    view2131625140 = null;
    view2131625141.setOnClickListener(null);
    view2131625141.setOnTouchListener(null);
    view2131625141 = null;
    view2131625142.setOnClickListener(null);
    view2131625142.setOnTouchListener(null);
    view2131625142 = null;
    view2131625143.setOnClickListener(null);
    view2131625143.setOnTouchListener(null);
    view2131625143 = null;
    view2131625144.setOnClickListener(null);
    view2131625144.setOnTouchListener(null);
    view2131625144 = null;
    view2131625145.setOnClickListener(null);
    view2131625145 = null;
    view2131625526.setOnClickListener(null);
    view2131625526 = null;
    view2131625525.setOnClickListener(null);
    view2131625525 = null;

    this.target = null;
  }
}
