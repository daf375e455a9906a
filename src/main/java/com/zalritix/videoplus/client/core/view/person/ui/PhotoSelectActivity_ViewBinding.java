/*
 * Connects PhotoSelectActivity's annotated view fields and its grid click handler to views under
 * the given root. The constructor looks up each view by id and fails if one is missing or has the
 * wrong type. Grid item clicks are forwarded to onItemClick, and unbind undoes all of this.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class PhotoSelectActivity_ViewBinding<T extends PhotoSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the grid so that unbind can remove the click listener set on it.
   */
  private View view2131624364;

  @UiThread
  public PhotoSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class.
    // The string names the field in that message.
    target.toolbarTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_title, "field 'toolbarTitleLayoutTitle'", TextView.class);
    target.toolbarTitleLayoutRightIv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_iv, "field 'toolbarTitleLayoutRightIv'", ImageView.class);
    target.toolbarTitleLayoutRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_tv, "field 'toolbarTitleLayoutRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gv_photoAlbum, "field 'gvPhotoAlbum' and method 'onItemClick'");
    target.gvPhotoAlbum = Utils.castView(view, R.id.gv_photoAlbum, "field 'gvPhotoAlbum'", GridView.class);
    view2131624364 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
  }

  /**
   * Nulls the fields and the grid listener so the views are no longer referenced. target is
   * cleared last, and that is what makes a second unbind throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitleLayoutTitle = null;
    target.toolbarTitleLayoutRightIv = null;
    target.toolbarTitleLayoutRightTv = null;
    target.gvPhotoAlbum = null;

    ((AdapterView<?>) view2131624364).setOnItemClickListener(null);
    view2131624364 = null;

    this.target = null;
  }
}
