// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Made with the dialog target and its root view. It fills the target's three view fields, and
 * unbind must run at most once to clear them again.
 */
public class DialogManager_ViewBinding<T extends DialogManager> implements Unbinder {
  protected T target;

  @UiThread
  public DialogManager_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing or the view has the wrong
    // type; the quoted field name goes into that error.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImg = null;
    target.ivVoice = null;
    target.tvContent = null;

    // Dropping the target reference lets the dialog's views be collected and arms the check above.
    this.target = null;
  }
}
