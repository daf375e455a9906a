/*
 * Connects the local album screen's layout to its activity through ButterKnife. It fills in the
 * pager, the two tab radio buttons and the radio group on the activity. It sends pager page
 * selection and clicks on both radio buttons to the activity's onPageSelected and onClick. It
 * keeps each listener-bearing view so unbind can detach those listeners and then clear every
 * field.
 */
package com.zalritix.videoplus.client.core.view.album.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class AlbumLocalListActivity_ViewBinding<T extends AlbumLocalListActivity> implements Unbinder {
  protected T target;

  private View viewPagerView;

  /**
   * The same listener instance has to be kept, because unbind can only remove the object that was
   * added.
   */
  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

  private View imageTabView;

  private View videoTabView;

  @UiThread
  public AlbumLocalListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the pager id is missing from source; the text lists the field and method that
    // depend on it, for the error message.
    view = Utils.findRequiredView(source, R.id.vp_album_pager, "field 'mViewPager' and method 'onPageSelected'");
    target.mViewPager = Utils.castView(view, R.id.vp_album_pager, "field 'mViewPager'", ViewPager.class);
    viewPagerView = view;
    viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      // Only page selection is passed to the activity, so both scroll callbacks are left empty.
      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerPageChangeListener);
    view = Utils.findRequiredView(source, R.id.rb_album_image, "field 'rbAlbumImage' and method 'onClick'");
    target.rbAlbumImage = Utils.castView(view, R.id.rb_album_image, "field 'rbAlbumImage'", RadioButton.class);
    imageTabView = view;
    // Each radio click goes to the activity's single onClick, which tells the two apart by view
    // id; the debouncing listener drops a quick second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_album_video, "field 'rbAlbumVideo' and method 'onClick'");
    target.rbAlbumVideo = Utils.castView(view, R.id.rb_album_video, "field 'rbAlbumVideo'", RadioButton.class);
    videoTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio group is only stored as a field and gets no listener, so unbind merely nulls it.
    target.mAlbumTab = Utils.findRequiredViewAsType(source, R.id.rg_album_tab, "field 'mAlbumTab'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a repeated unbind, since target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's fields are cleared before the listeners are detached; target is nulled last
    // so the check above fires only after a complete unbind.
    target.mViewPager = null;
    target.rbAlbumImage = null;
    target.rbAlbumVideo = null;
    target.mAlbumTab = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChangeListener);
    viewPagerPageChangeListener = null;
    viewPagerView = null;
    imageTabView.setOnClickListener(null);
    imageTabView = null;
    videoTabView.setOnClickListener(null);
    videoTabView = null;

    this.target = null;
  }
}
