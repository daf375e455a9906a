/*
 * Wires the eight views of one cloud-album row into the fields of an
 * AlbumYunListAdapter.SingleDeleteHolder, then clears them again on unbind. The constructor looks
 * up each view by id in the given row view and stores it in the holder, and unbind sets those same
 * fields back to null. After one unbind, any further unbind is rejected.
 */
package com.zalritix.videoplus.client.core.view.album.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AlbumYunListAdapter$SingleDeleteHolder_ViewBinding<T extends AlbumYunListAdapter.SingleDeleteHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumYunListAdapter$SingleDeleteHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing any of these ids fails here, and the
    // message names the holder field that could not be filled.
    target.negative = Utils.findRequiredViewAsType(source, R.id.negative, "field 'negative'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.civ_album_friend_face, "field 'ivHead'", CircleImageView.class);
    target.fromName = Utils.findRequiredViewAsType(source, R.id.tv_album_friend_face_name, "field 'fromName'", TextView.class);
    target.tvAlbumYunImgFrom = Utils.findRequiredViewAsType(source, R.id.tv_album_yun_img_from, "field 'tvAlbumYunImgFrom'", TextView.class);
    target.fromTime = Utils.findRequiredViewAsType(source, R.id.tv_album_yun_img_upload_time, "field 'fromTime'", TextView.class);
    target.ivYunImg = Utils.findRequiredViewAsType(source, R.id.iv_yun_img, "field 'ivYunImg'", ImageView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.ll_yun_video_item_duration, "field 'totalTime'", TextView.class);
    target.videoTimeTag = Utils.findRequiredViewAsType(source, R.id.ll_yun_video_tag, "field 'videoTimeTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local before the null check, so the fields below are cleared on
    // the holder this binding was made for.
    T target = this.target;
    // A null target means unbind already ran, so a second call throws IllegalStateException
    // instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.negative = null;
    target.ivHead = null;
    target.fromName = null;
    target.tvAlbumYunImgFrom = null;
    target.fromTime = null;
    target.ivYunImg = null;
    target.totalTime = null;
    target.videoTimeTag = null;

    // Dropping the holder reference here is what makes a later unbind throw.
    this.target = null;
  }
}
