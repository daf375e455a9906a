// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds four views of MsgActivity to fields of T. The delete button and the load view send
 * debounced clicks to T.onClick(View).
 */
public class MsgActivity_ViewBinding<T extends MsgActivity> implements Unbinder {
  /**
   * This is null once unbind has finished, and a repeat unbind relies on that to throw.
   */
  protected T target;

  private View view2131625045;

  private View view2131624893;

  /**
   * Runs on the main thread. A missing or mistyped view throws IllegalStateException from the
   * lookup.
   */
  @UiThread
  public MsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The recycler view is bound with no callback.
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", VpRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    view2131625045 = view;
    // Taps on the delete button pass through the debounce before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The load view's taps go to the same onClick as the delete button.
    view = Utils.findRequiredView(source, R.id.load_result_view, "field 'loadResultView' and method 'onClick'");
    target.loadResultView = Utils.castView(view, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
    view2131624893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlData is a plain field binding and needs nothing in unbind except being nulled.
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
  }

  /**
   * Overrides must call super because of CallSuper. Calling it after the bindings have been
   * cleared throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMsg = null;
    target.btnDelete = null;
    target.loadResultView = null;
    target.rlData = null;

    // Detaching both listeners releases the views' hold on target through the anonymous classes.
    view2131625045.setOnClickListener(null);
    view2131625045 = null;
    view2131624893.setOnClickListener(null);
    view2131624893 = null;

    // The target is dropped last, after the listeners are gone.
    this.target = null;
  }
}
