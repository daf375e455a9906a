/*
 * Binds AlbumYunListActivity's annotated fields to views in its layout and routes taps on the
 * upload icon and the load result view to the activity's onClick. The constructor must run with
 * the inflated layout as source. The three popup buttons are optional and stay null when the
 * activity layout lacks them. unbind clears the fields and listeners, and calling it a second time
 * throws.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.SwipeRecyclerView;

public class AlbumYunListActivity_ViewBinding<T extends AlbumYunListActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the upload icon view so that unbind can remove its click listener. view2131624123 does
   * the same for the load result view.
   */
  private View view2131624121;

  private View view2131624123;

  @UiThread
  public AlbumYunListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_upload_image, "field 'ivUploadImage' and method 'onClick'");
    target.ivUploadImage = Utils.castView(view, R.id.iv_upload_image, "field 'ivUploadImage'", ImageView.class);
    view2131624121 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished,
    // so onClick cannot fire twice from one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_album_yun_list, "field 'mRecyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.load_result_view, "field 'loadResultView' and method 'onClick'");
    target.loadResultView = Utils.castView(view, R.id.load_result_view, "field 'loadResultView'", LoadResultView.class);
    view2131624123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These lookups return null instead of failing, which matches the @Nullable fields in the
    // activity.
    target.btnTakePhoto = Utils.findOptionalViewAsType(source, R.id.btn_take_photo, "field 'btnTakePhoto'", Button.class);
    target.btnTakeVideo = Utils.findOptionalViewAsType(source, R.id.btn_take_video, "field 'btnTakeVideo'", Button.class);
    target.btnCancel = Utils.findOptionalViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUploadImage = null;
    target.mRecyclerView = null;
    target.loadResultView = null;
    target.btnTakePhoto = null;
    target.btnTakeVideo = null;
    target.btnCancel = null;

    // Removing the listeners drops their references to the target, so the activity is not held by
    // its views.
    view2131624121.setOnClickListener(null);
    view2131624121 = null;
    view2131624123.setOnClickListener(null);
    view2131624123 = null;

    this.target = null;
  }
}
