// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.home.ui;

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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binder for HotFragment: it fills three view fields from source and sends debounced
 * clicks on tv_load_again to target.onClick().
 */
public class HotFragment_ViewBinding<T extends HotFragment> implements Unbinder {
  protected T target;

  private View view2131625234;

  @UiThread
  public HotFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or of another type, so the layout
    // must contain tv_title, load_result_view and rv_hot.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadResultView = Utils.findRequiredViewAsType(source, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", VpRecyclerView.class);
    // tv_load_again is a click target only, with no field on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_load_again, "method 'onClick'");
    view2131625234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no argument here, unlike the HomeFragment binding, which passes the view.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The three fields are nulled so the fragment does not keep unbound views.
    target.tvTitle = null;
    target.loadResultView = null;
    target.rvHot = null;

    view2131625234.setOnClickListener(null);
    view2131625234 = null;

    this.target = null;
  }
}
