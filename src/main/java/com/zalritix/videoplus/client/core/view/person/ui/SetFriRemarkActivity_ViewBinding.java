/*
 * Binds the friend-remark screen's views to fields on SetFriRemarkActivity and routes their events
 * to it. The constructor runs on the UI thread. It looks up five required views and assigns them
 * to the activity. It attaches debounced click listeners to the right toolbar text and the delete
 * icon, and a text watcher to the nickname field. unbind() reverses all of this: it clears the
 * activity's fields, detaches the listeners, drops its own references, and may be called only
 * once.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class SetFriRemarkActivity_ViewBinding<T extends SetFriRemarkActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  private View rightTvView;

  private View etNickModifyView;

  /**
   * Kept so unbind can remove this exact watcher instance; a new instance would not match, and the
   * original would stay attached to the field.
   */
  private TextWatcher etNickModifyWatcher;

  private View ivDeleteView;

  /**
   * If the layout lacks one of these ids, or the view has another type, Utils fails with an error
   * naming the quoted field and methods, so the layout must contain all five ids.
   */
  @UiThread
  public SetFriRemarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_title, "field 'toolbarTitleLayoutTitle'", TextView.class);
    target.toolbarTitleLayoutRightIv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_iv, "field 'toolbarTitleLayoutRightIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title_layout_right_tv, "field 'toolbarTitleLayoutRightTv' and method 'onClick'");
    target.toolbarTitleLayoutRightTv = Utils.castView(view, R.id.toolbar_title_layout_right_tv, "field 'toolbarTitleLayoutRightTv'", TextView.class);
    rightTvView = view;
    // Both the right text view and the delete icon forward to the same target.onClick(View); the
    // activity tells them apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_nickModify, "field 'etNickModify', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.etNickModify = Utils.castView(view, R.id.et_nickModify, "field 'etNickModify'", EditText.class);
    etNickModifyView = view;
    // All three TextWatcher callbacks are passed on unchanged, with the same arguments, to the
    // matching methods on the activity.
    etNickModifyWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.beforeTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etNickModifyWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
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
    // A cleared target means the bindings were already released, so a second call throws instead
    // of touching null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitleLayoutTitle = null;
    target.toolbarTitleLayoutRightIv = null;
    target.toolbarTitleLayoutRightTv = null;
    target.etNickModify = null;
    target.ivDelete = null;

    // Listeners are detached as well as fields cleared, because each listener holds the activity
    // and would keep calling into it while the view lives.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    ((TextView) etNickModifyView).removeTextChangedListener(etNickModifyWatcher);
    etNickModifyWatcher = null;
    etNickModifyView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;

    this.target = null;
  }
}
