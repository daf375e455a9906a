// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.vod.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the list and load result view of a VodProgramPageFragment and hands clicks on the load
 * result view to its onClick. unbind releases both views and the listener.
 */
public class VodProgramPageFragment_ViewBinding<T extends VodProgramPageFragment> implements Unbinder {
  protected T target;

  private View view2131624893;

  @UiThread
  public VodProgramPageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vod_progrems, "field 'mRecyclerView'", VpRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.load_result_view, "field 'loadResultView' and method 'onClick'");
    target.loadResultView = Utils.castView(view, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
    view2131624893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's onClick takes no argument, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.loadResultView = null;

    // Removing the listener ends the reference it holds to target.
    view2131624893.setOnClickListener(null);
    view2131624893 = null;

    this.target = null;
  }
}
