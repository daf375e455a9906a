/*
 * Binds a WatchListFriendAdapter row holder to the views of its inflated layout, and later
 * releases them. The constructor looks up nine views by id in source, casts each to its expected
 * class and stores it on the holder's fields. unbind sets those same fields to null and drops the
 * holder reference. Binding must come before unbind, and unbind may run only once per binding.
 */
package com.zalritix.videoplus.client.core.view.watchlist.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class WatchListFriendAdapter$WatchListViewHolder_ViewBinding<T extends WatchListFriendAdapter.WatchListViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. It becomes null once unbind has run, which is how a second
   * unbind call is detected.
   */
  protected T target;

  @UiThread
  public WatchListFriendAdapter$WatchListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another class stops construction
    // instead of leaving the field null. The quoted text names the field in that failure's
    // message.
    target.leftImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'leftImg'", ImageView.class);
    target.leftZhibo = Utils.findRequiredViewAsType(source, R.id.left_zhibo, "field 'leftZhibo'", TextView.class);
    target.whFriendRightImg = Utils.findRequiredViewAsType(source, R.id.wh_friend_right_img, "field 'whFriendRightImg'", ImageView.class);
    target.whFriendRifhtImgTitle = Utils.findRequiredViewAsType(source, R.id.wh_friend_rifht_img_title, "field 'whFriendRifhtImgTitle'", TextView.class);
    target.whFriendRifhtTitle = Utils.findRequiredViewAsType(source, R.id.wh_friend_rifht_title, "field 'whFriendRifhtTitle'", TextView.class);
    target.whFriendRightTime = Utils.findRequiredViewAsType(source, R.id.wh_friend_right_time, "field 'whFriendRightTime'", TextView.class);
    target.whFriendRightImgtwo = Utils.findRequiredViewAsType(source, R.id.wh_friend_right_imgtwo, "field 'whFriendRightImgtwo'", ImageView.class);
    target.whFriendRightImgtwoTitle = Utils.findRequiredViewAsType(source, R.id.wh_friend_right_imgtwo_title, "field 'whFriendRightImgtwoTitle'", TextView.class);
    target.whFriendRightProgressbar = Utils.findRequiredViewAsType(source, R.id.wh_friend_right_progressbar, "field 'whFriendRightProgressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same set the constructor filled, so that the holder no longer
    // keeps the views.
    target.leftImg = null;
    target.leftZhibo = null;
    target.whFriendRightImg = null;
    target.whFriendRifhtImgTitle = null;
    target.whFriendRifhtTitle = null;
    target.whFriendRightTime = null;
    target.whFriendRightImgtwo = null;
    target.whFriendRightImgtwoTitle = null;
    target.whFriendRightProgressbar = null;

    this.target = null;
  }
}
