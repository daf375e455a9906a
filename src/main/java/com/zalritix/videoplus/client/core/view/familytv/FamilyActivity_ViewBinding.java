// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.familytv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the list, its layout and the load-result view of FamilyActivity, and sends clicks on the
 * load-result view and the toolbar's right icon to target.onClick(View).
 */
public class FamilyActivity_ViewBinding<T extends FamilyActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the load-result view so unbind can remove its listener.
   */
  private View view2131624893;

  /**
   * Keeps the toolbar's right icon for the same reason.
   */
  private View view2131625525;

  @UiThread
  public FamilyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has the
    // wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", VpRecyclerView.class);
    target.llListLayout = Utils.findRequiredViewAsType(source, R.id.ll_list_layout, "field 'llListLayout'", LinearLayout.class);
    // The load-result view is both bound to a field and wired for clicks, so it is looked up once
    // and cast afterward.
    view = Utils.findRequiredView(source, R.id.load_result_view, "field 'loadResultView' and method 'onClick'");
    target.loadResultView = Utils.castView(view, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
    view2131624893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same onClick and pass the clicked view, so the target must tell
        // the two sources apart by the view itself, for example by its id.
        target.onClick(p0);
      }
    });
    // The right icon is only wired for clicks and is not stored in any target field.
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
    // Calling unbind a second time throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.llListLayout = null;
    target.loadResultView = null;

    // Removing the listeners lets go of the target that the anonymous listeners hold.
    view2131624893.setOnClickListener(null);
    view2131624893 = null;
    view2131625525.setOnClickListener(null);
    view2131625525 = null;

    // Clearing target last is what makes a later unbind call fail fast.
    this.target = null;
  }
}
