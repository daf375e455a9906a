/*
 * Binds ChatRoomMemberActivity's rvFriends and btLeave by id and sends leave-button clicks to
 * target.onClick. unbind reverses every assignment and may be called only once.
 */
package com.zalritix.videoplus.client.core.view.play.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class ChatRoomMemberActivity_ViewBinding<T extends ChatRoomMemberActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the leave button so unbind can detach its click listener.
   */
  private View view2131624152;

  @UiThread
  public ChatRoomMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id, so a missing view fails at bind
    // time, not on first use.
    target.rvFriends = Utils.findRequiredViewAsType(source, R.id.rv_friends, "field 'rvFriends'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_leave, "field 'btLeave' and method 'onClick'");
    target.btLeave = Utils.castView(view, R.id.bt_leave, "field 'btLeave'", Button.class);
    view2131624152 = view;
    // DebouncingOnClickListener ignores clicks that follow one it has just handled, so a quick
    // double tap posts the leave event once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFriends = null;
    target.btLeave = null;

    view2131624152.setOnClickListener(null);
    view2131624152 = null;

    this.target = null;
  }
}
