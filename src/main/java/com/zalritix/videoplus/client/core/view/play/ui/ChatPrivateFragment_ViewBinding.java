// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.play.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ChatPrivateFragment's RecyclerView and text view from the fragment's root view. Neither
 * view gets a listener, so no views are kept for unbind.
 */
public class ChatPrivateFragment_ViewBinding<T extends ChatPrivateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChatPrivateFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw at bind time, naming the field, if the id is absent or the view has
    // another type.
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvChat = null;
    target.tvInvite = null;

    this.target = null;
  }
}
