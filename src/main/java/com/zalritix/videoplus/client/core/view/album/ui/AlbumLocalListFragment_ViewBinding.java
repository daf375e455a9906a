/*
 * Connects the album list fragment's layout to its fields through ButterKnife. It looks up the
 * recycler view and the load-result view in the inflated view and stores them on the fragment. No
 * listeners are attached, so unbind only clears those two fields.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

public class AlbumLocalListFragment_ViewBinding<T extends AlbumLocalListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumLocalListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_album_local_list, "field 'mRecyclerView'", VpRecyclerView.class);
    target.loadResultView = Utils.findRequiredViewAsType(source, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind; target becomes null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.loadResultView = null;

    this.target = null;
  }
}
