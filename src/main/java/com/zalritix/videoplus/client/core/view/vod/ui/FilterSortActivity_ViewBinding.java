// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.vod.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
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
 * Wires the fields and click handlers of a FilterSortActivity to views found in source. The
 * constructor binds them, and unbind undoes all of it.
 */
public class FilterSortActivity_ViewBinding<T extends FilterSortActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the load result view after the target's
   * field is cleared.
   */
  private View view2131624893;

  private View view2131624954;

  @UiThread
  public FilterSortActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field in the quoted text if the id is missing or the view has
    // another type.
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_tv, "field 'titleRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.load_result_view, "field 'loadResultView' and method 'onClick'");
    target.loadResultView = Utils.castView(view, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
    view2131624893 = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_filter_sort_list, "field 'mRecyclerView'", VpRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131624954 = view;
    // The OK button and the load result view share the same target.onClick, which receives the
    // clicked view.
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
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleRightTv = null;
    target.loadResultView = null;
    target.mRecyclerView = null;
    target.btnOk = null;

    // Removing the listeners drops the anonymous listeners that hold a reference to target.
    view2131624893.setOnClickListener(null);
    view2131624893 = null;
    view2131624954.setOnClickListener(null);
    view2131624954 = null;

    this.target = null;
  }
}
