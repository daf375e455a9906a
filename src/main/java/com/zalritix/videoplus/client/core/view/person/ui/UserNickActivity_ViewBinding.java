/*
 * Butter Knife binding for UserNickActivity. The constructor looks up each required view in
 * source, stores it in the activity's fields, and attaches listeners that forward to the
 * activity's annotated methods. unbind undoes this in the same set of views: it clears the fields,
 * detaches the listeners and drops every reference. It can be called only once, because it nulls
 * target at the end.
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

public class UserNickActivity_ViewBinding<T extends UserNickActivity> implements Unbinder {
  protected T target;

  /**
   * The field and its watcher are kept together because removeTextChangedListener needs the same
   * watcher instance that was added.
   */
  private View view2131624462;
  private TextWatcher view2131624462TextWatcher;

  /**
   * Views that carry click listeners are kept so unbind can detach them.
   */
  private View view2131624952;

  private View view2131624144;

  @UiThread
  public UserNickActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is missing from source or the view has the wrong
    // type, so a layout change fails at bind time.
    target.toolbarTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_title, "field 'toolbarTitleLayoutTitle'", TextView.class);
    target.toolbarTitleLayoutRightIv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_iv, "field 'toolbarTitleLayoutRightIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title_layout_right_tv, "field 'toolbarTitleLayoutRightTv' and method 'onClick'");
    target.toolbarTitleLayoutRightTv = Utils.castView(view, R.id.toolbar_title_layout_right_tv, "field 'toolbarTitleLayoutRightTv'", TextView.class);
    view2131624952 = view;
    // The done text and the delete icon share one onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_nickModify, "field 'etNickModify', method 'beforeTextChanged', method 'onTextChanged', and method 'afterTextChanged'");
    target.etNickModify = Utils.castView(view, R.id.et_nickModify, "field 'etNickModify'", EditText.class);
    view2131624462 = view;
    // One watcher forwards all three text callbacks, so the activity's beforeTextChanged always
    // runs before afterTextChanged for the same edit.
    view2131624462TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131624462TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view2131624144 = view;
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
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields frees the activity's hold on the views.
    target.toolbarTitleLayoutTitle = null;
    target.toolbarTitleLayoutRightIv = null;
    target.toolbarTitleLayoutRightTv = null;
    target.etNickModify = null;
    target.ivDelete = null;

    view2131624952.setOnClickListener(null);
    view2131624952 = null;
    ((TextView) view2131624462).removeTextChangedListener(view2131624462TextWatcher);
    view2131624462TextWatcher = null;
    view2131624462 = null;
    view2131624144.setOnClickListener(null);
    view2131624144 = null;

    this.target = null;
  }
}
