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
 * Binds ChatSquareFragment's count text and chat list without listeners, so unbind has only fields
 * to clear.
 */
public class ChatSquareFragment_ViewBinding<T extends ChatSquareFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChatSquareFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, and the message names the field.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNum = null;
    target.rvChat = null;

    this.target = null;
  }
}
