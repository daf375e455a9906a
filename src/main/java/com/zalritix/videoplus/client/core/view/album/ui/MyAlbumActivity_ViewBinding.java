/*
 * Connects MyAlbumActivity's annotated view fields to the views in a given layout, and routes
 * clicks on the help text and the load-result view to the activity's onClick. The constructor
 * looks up each view and keeps the two clickable ones, so that unbind can later remove their
 * listeners and null every field it set.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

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

public class MyAlbumActivity_ViewBinding<T extends MyAlbumActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; this field and the next one hold the two
   * views that received listeners.
   */
  private View view2131624952;

  private View view2131624123;

  @UiThread
  public MyAlbumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when a required view is missing
    // from the layout.
    target.toolbarTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_title, "field 'toolbarTitleLayoutTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title_layout_right_tv, "field 'toolbarTitleLayoutRightTv' and method 'onClick'");
    target.toolbarTitleLayoutRightTv = Utils.castView(view, R.id.toolbar_title_layout_right_tv, "field 'toolbarTitleLayoutRightTv'", TextView.class);
    view2131624952 = view;
    // The debouncing listener ignores clicks that follow right after one it has just handled, so a
    // quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_album_list, "field 'mRecyclerView'", VpRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.load_result_view, "field 'loadResultView' and method 'onClick'");
    target.loadResultView = Utils.castView(view, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
    view2131624123 = view;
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
    // A second call has nothing left to clear, so it fails here instead of dereferencing the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitleLayoutTitle = null;
    target.toolbarTitleLayoutRightTv = null;
    target.mRecyclerView = null;
    target.loadResultView = null;

    view2131624952.setOnClickListener(null);
    view2131624952 = null;
    view2131624123.setOnClickListener(null);
    view2131624123 = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
