/*
 * Connects FriendListActivity's annotated view fields and handlers to the inflated layout using
 * ButterKnife's helpers. The constructor looks up each required view by ID in the source view and
 * assigns it to the target's field. It also sends clicks on three views and text edits in the
 * search box back to the target. Views that get listeners are kept in this object as well, so that
 * unbind can later detach those listeners and clear every reference, after which the binding
 * cannot be used again.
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
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

public class FriendListActivity_ViewBinding<T extends FriendListActivity> implements Unbinder {
  /**
   * Set to null by unbind, and a null value here marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener after the target's own field has been
   * cleared.
   */
  private View toolbarTitleLayoutRightIvView;

  private View lrvFriendView;

  private View etFrisearchView;

  /**
   * Held so that unbind can pass the same watcher instance that was added to
   * removeTextChangedListener.
   */
  private TextWatcher etFrisearchTextWatcher;

  private View ivFrisearchDeleteView;

  @UiThread
  public FriendListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent or the view has another type, and the
    // quoted description appears in that error message.
    target.toolbarTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_title, "field 'toolbarTitleLayoutTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title_layout_right_iv, "field 'toolbarTitleLayoutRightIv' and method 'onClick'");
    target.toolbarTitleLayoutRightIv = Utils.castView(view, R.id.toolbar_title_layout_right_iv, "field 'toolbarTitleLayoutRightIv'", ImageView.class);
    toolbarTitleLayoutRightIvView = view;
    // All three click bindings forward to the single target.onClick, so that method must tell the
    // views apart, for example by ID. The debouncing wrapper drops further clicks that arrive
    // before it re-enables itself after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleLayoutRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_tv, "field 'toolbarTitleLayoutRightTv'", TextView.class);
    target.ivFrisearch = Utils.findRequiredViewAsType(source, R.id.iv_frisearch, "field 'ivFrisearch'", ImageView.class);
    target.rvFeir = Utils.findRequiredViewAsType(source, R.id.rv_feir, "field 'rvFeir'", VpRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lrv_friend, "field 'lrvFriend' and method 'onClick'");
    target.lrvFriend = Utils.castView(view, R.id.lrv_friend, "field 'lrvFriend'", LoadResultView.class);
    lrvFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_frisearch, "field 'etFrisearch' and method 'afterTextChanged'");
    target.etFrisearch = Utils.castView(view, R.id.et_frisearch, "field 'etFrisearch'", EditText.class);
    etFrisearchView = view;
    // Only afterTextChanged reaches the target, so it sees each edit once, after the Editable
    // holds its new content.
    etFrisearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etFrisearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_frisearch_delete, "field 'ivFrisearchDelete' and method 'onClick'");
    target.ivFrisearchDelete = Utils.castView(view, R.id.iv_frisearch_delete, "field 'ivFrisearchDelete'", ImageView.class);
    ivFrisearchDeleteView = view;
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
    // A second unbind call fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitleLayoutTitle = null;
    target.toolbarTitleLayoutRightIv = null;
    target.toolbarTitleLayoutRightTv = null;
    target.ivFrisearch = null;
    target.rvFeir = null;
    target.lrvFriend = null;
    target.etFrisearch = null;
    target.ivFrisearchDelete = null;

    toolbarTitleLayoutRightIvView.setOnClickListener(null);
    toolbarTitleLayoutRightIvView = null;
    lrvFriendView.setOnClickListener(null);
    lrvFriendView = null;
    ((TextView) etFrisearchView).removeTextChangedListener(etFrisearchTextWatcher);
    // Cleared only after the removal above, which needs the original instance.
    etFrisearchTextWatcher = null;
    etFrisearchView = null;
    ivFrisearchDeleteView.setOnClickListener(null);
    ivFrisearchDeleteView = null;

    // Cleared last, so the null check at the top rejects any later call.
    this.target = null;
  }
}
