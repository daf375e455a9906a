/*
 * Connects the album detail screen's layout to its activity through ButterKnife. The constructor
 * looks up each view in source, casts it and stores it in the matching field of target. It also
 * routes pager page-selection and scroll-state events, and clicks on seven controls, to the
 * activity's handler methods. It keeps its own reference to every view that got a listener so that
 * unbind can detach those listeners later. Build it once on the UI thread after the layout exists,
 * and call unbind once when the screen goes away.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.zalritix.videoplus.client.R;

public class AlbumDetailActivity_ViewBinding<T extends AlbumDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * Held so unbind can remove this exact listener instance from the pager, because
   * removeOnPageChangeListener matches by instance and would do nothing with a new one.
   */
  private View viewPagerView;

  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

  private View rightRotateView;

  private View leftRotateView;

  private View pauseView;

  private View screenCastView;

  private View shareView;

  private View downloadView;

  private View titleRightView;

  @UiThread
  public AlbumDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the text names the field and
    // methods that needed it, so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.vp_photo_detail_viewPager, "field 'mViewPager', method 'onPageSelected', and method 'onPageScrollStateChanged'");
    target.mViewPager = Utils.castView(view, R.id.vp_photo_detail_viewPager, "field 'mViewPager'", ViewPager.class);
    viewPagerView = view;
    // Only page selection and scroll-state changes reach the activity; onPageScrolled fires on
    // every frame of a swipe and is left empty.
    viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        target.onPageScrollStateChanged(state);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerPageChangeListener);
    view = Utils.findRequiredView(source, R.id.tv_right_rotate, "field 'tvRightRotate' and method 'onClick'");
    target.tvRightRotate = Utils.castView(view, R.id.tv_right_rotate, "field 'tvRightRotate'", TextView.class);
    rightRotateView = view;
    // ButterKnife's debouncing listener drops a rapid second tap, so one tap gives one onClick
    // call; every control here calls the same onClick, which has to tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_rotate, "field 'tvLeftRotate' and method 'onClick'");
    target.tvLeftRotate = Utils.castView(view, R.id.tv_left_rotate, "field 'tvLeftRotate'", TextView.class);
    leftRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only become fields and get no listener, so no extra reference is kept and unbind
    // only nulls the target field.
    target.rotateLayout = Utils.findRequiredViewAsType(source, R.id.fl_photo_rotate_layout, "field 'rotateLayout'", FrameLayout.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.fl_album_photo_layout, "field 'photoLayout'", FrameLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoview_mediaplayer, "field 'mVideoView'", EMVideoView.class);
    target.mCacheProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_mediaplayer_cacheprogess, "field 'mCacheProgressBar'", ProgressBar.class);
    target.mVideoImage = Utils.findRequiredViewAsType(source, R.id.iv_castscreen_video_img, "field 'mVideoImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_castscreen_video_pause, "field 'imgPause' and method 'onClick'");
    target.imgPause = Utils.castView(view, R.id.iv_castscreen_video_pause, "field 'imgPause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.fl_album_video_layout, "field 'videoLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_album_bottom_screencast, "field 'mImageScreenCast' and method 'onClick'");
    target.mImageScreenCast = Utils.castView(view, R.id.iv_album_bottom_screencast, "field 'mImageScreenCast'", ImageView.class);
    screenCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album_bottom_share, "field 'tvBottomShare' and method 'onClick'");
    target.tvBottomShare = Utils.castView(view, R.id.iv_album_bottom_share, "field 'tvBottomShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_album_bottom_download, "field 'ivBottomDownload' and method 'onClick'");
    target.ivBottomDownload = Utils.castView(view, R.id.iv_album_bottom_download, "field 'ivBottomDownload'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAlbumBottomDownload = Utils.findRequiredViewAsType(source, R.id.ll_album_bottom_download, "field 'llAlbumBottomDownload'", LinearLayout.class);
    // The toolbar's right icon is bound only for its click and has no field on the activity, so
    // after unbind nothing but this listener held it.
    view = Utils.findRequiredView(source, R.id.toolbar_title_layout_right_iv, "method 'onClick'");
    titleRightView = view;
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
    // A second unbind, or one after a failed bind, stops here with an exception instead of
    // dereferencing the null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are cleared first, and each listener is detached afterwards, so
    // the views stop calling back into an activity that is being torn down.
    target.mViewPager = null;
    target.tvRightRotate = null;
    target.tvLeftRotate = null;
    target.rotateLayout = null;
    target.photoLayout = null;
    target.mVideoView = null;
    target.mCacheProgressBar = null;
    target.mVideoImage = null;
    target.imgPause = null;
    target.videoLayout = null;
    target.mImageScreenCast = null;
    target.tvBottomShare = null;
    target.ivBottomDownload = null;
    target.llAlbumBottomDownload = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChangeListener);
    viewPagerPageChangeListener = null;
    viewPagerView = null;
    rightRotateView.setOnClickListener(null);
    rightRotateView = null;
    leftRotateView.setOnClickListener(null);
    leftRotateView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    screenCastView.setOnClickListener(null);
    screenCastView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;

    // Cleared last, so the null check above only trips once every field and listener has been
    // released.
    this.target = null;
  }
}
