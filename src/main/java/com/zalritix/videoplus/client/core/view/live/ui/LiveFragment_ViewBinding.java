// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds LiveFragment's views from source into the target's fields and wires ivRight2,
 * loadResultView and loadResultViewP to target.onClick. unbind undoes both steps and can run only
 * once.
 */
public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled last in unbind; null means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * Holds the ivRight2 view so unbind can detach its click listener.
   */
  private View view2131625229;

  /**
   * Holds the loadResultView view so unbind can detach its click listener.
   */
  private View view2131624893;

  /**
   * Holds the loadResultViewP view so unbind can detach its click listener.
   */
  private View view2131625239;

  @UiThread
  public LiveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_right2, "field 'ivRight2' and method 'onClick'");
    target.ivRight2 = Utils.castView(view, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    view2131625229 = view;
    // Each click reaches doClick, which forwards the clicked view to target.onClick. The three
    // clickable views share that one handler, so it must tell them apart by the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a handler are looked up and cast in one step, again failing if the id is
    // missing or the type differs.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvChannel = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'rvChannel'", RecyclerView.class);
    target.tlDate = Utils.findRequiredViewAsType(source, R.id.tl_date, "field 'tlDate'", TabLayout.class);
    target.vpProgram = Utils.findRequiredViewAsType(source, R.id.vp_program, "field 'vpProgram'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.load_result_view, "field 'loadResultView' and method 'onClick'");
    target.loadResultView = Utils.castView(view, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
    view2131624893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.load_result_view_p, "field 'loadResultViewP' and method 'onClick'");
    target.loadResultViewP = Utils.castView(view, R.id.load_result_view_p, "field 'loadResultViewP'", LoadResultView.class);
    view2131625239 = view;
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
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the target's references to these views.
    target.ivRight2 = null;
    target.tvTitle = null;
    target.rvChannel = null;
    target.tlDate = null;
    target.vpProgram = null;
    target.loadResultView = null;
    target.llView = null;
    target.loadResultViewP = null;

    // Removing the listeners stops the views from calling back into the target after unbind.
    view2131625229.setOnClickListener(null);
    view2131625229 = null;
    view2131624893.setOnClickListener(null);
    view2131624893 = null;
    view2131625239.setOnClickListener(null);
    view2131625239 = null;

    this.target = null;
  }
}
