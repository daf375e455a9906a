// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.home.ui;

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
 * Butter Knife binder for HomePageFragment: it fills mRecyclerView and mLoadView from source and
 * routes clicks on the load view to target.onClick().
 */
public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  protected T target;

  private View view2131624634;

  @UiThread
  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if recyclerView is missing from the layout or is not a VpRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", VpRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.home_load_view, "field 'mLoadView' and method 'onClick'");
    target.mLoadView = Utils.castView(view, R.id.home_load_view, "field 'mLoadView'", LoadResultView.class);
    view2131624634 = view;
    // Clicks are debounced, and the handler calls target.onClick() without the view, because only
    // this one view is bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mLoadView = null;

    // Removing the listener drops its reference to target before the binder forgets the view.
    view2131624634.setOnClickListener(null);
    view2131624634 = null;

    this.target = null;
  }
}
