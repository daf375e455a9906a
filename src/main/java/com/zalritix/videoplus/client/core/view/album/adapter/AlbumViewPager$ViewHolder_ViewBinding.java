/*
 * Binds the eight views of an AlbumViewPager.ViewHolder by id from a page view, and releases them
 * on unbind. The constructor fills the photo image, the video thumbnail and its layout, the
 * uploader avatar and name, the source text, the upload time and the bottom message layout. It
 * throws if any id is missing or has the wrong view type. unbind clears every field and then the
 * target, so it can succeed only once per binding.
 */
package com.zalritix.videoplus.client.core.view.album.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AlbumViewPager$ViewHolder_ViewBinding<T extends AlbumViewPager.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AlbumViewPager$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imgItem = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imgItem'", ImageView.class);
    target.videoThumb = Utils.findRequiredViewAsType(source, R.id.iv_castscreen_video_img, "field 'videoThumb'", ImageView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.fl_castscreen_video_layout, "field 'videoLayout'", FrameLayout.class);
    // The avatar is cast to CircleImageView, so the page layout must use that view class for this
    // id.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.iv_yun_master_icon, "field 'userHead'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_yun_master_name, "field 'userName'", TextView.class);
    target.imgFrom = Utils.findRequiredViewAsType(source, R.id.tv_album_yun_img_from, "field 'imgFrom'", TextView.class);
    target.imgUploadTime = Utils.findRequiredViewAsType(source, R.id.tv_album_yun_img_upload_time, "field 'imgUploadTime'", TextView.class);
    target.rlAlbumBottomMsg = Utils.findRequiredViewAsType(source, R.id.rl_album_bottom_msg, "field 'rlAlbumBottomMsg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the target is nulled at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgItem = null;
    target.videoThumb = null;
    target.videoLayout = null;
    target.userHead = null;
    target.userName = null;
    target.imgFrom = null;
    target.imgUploadTime = null;
    target.rlAlbumBottomMsg = null;

    this.target = null;
  }
}
