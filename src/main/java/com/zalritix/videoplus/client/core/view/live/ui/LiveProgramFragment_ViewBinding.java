/*
 * Connects a LiveProgramFragment to its layout. The constructor finds R.id.rv_program in the given
 * view as a VpRecyclerView and stores it in the fragment's rvProgram field. unbind clears that
 * field and the stored target.
 */
package com.zalritix.videoplus.client.core.view.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

public class LiveProgramFragment_ViewBinding<T extends LiveProgramFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveProgramFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvProgram = Utils.findRequiredViewAsType(source, R.id.rv_program, "field 'rvProgram'", VpRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvProgram = null;

    this.target = null;
  }
}
