/*
 * Connects SearchActivity's views and listeners. The constructor finds each required view by id,
 * casts it into the activity's field, and routes clicks, editor actions and after-text-change
 * events to the activity's onClick, onEditorAction and afterTextChanged. Each view that gets a
 * listener is kept in a field, so unbind can detach exactly those listeners. unbind nulls the
 * activity's view fields, removes the listeners and may run only once.
 */
package com.zalritix.videoplus.client.core.view.vod.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

/**
 * T is the bound activity; target is held until unbind clears it.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * Views that get listeners are stored so unbind can later remove them.
   */
  private View view2131624388;

  private View view2131624389;

  /**
   * The watcher is stored because removeTextChangedListener needs the same instance that was
   * added.
   */
  private TextWatcher view2131624389TextWatcher;

  private View view2131624390;

  private View view2131624391;

  private View view2131624394;

  private View view2131624395;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so every bound id
    // must exist in the layout.
    view = Utils.findRequiredView(source, R.id.activity_search_content_et, "field 'mSearchEt', method 'onEditorAction', and method 'afterTextChanged'");
    target.mSearchEt = Utils.castView(view, R.id.activity_search_content_et, "field 'mSearchEt'", EditText.class);
    view2131624389 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // Only afterTextChanged is forwarded; the other two callbacks do nothing.
    view2131624389TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131624389TextWatcher);
    view = Utils.findRequiredView(source, R.id.activity_search_btn, "field 'mSearchBtn' and method 'onClick'");
    target.mSearchBtn = Utils.castView(view, R.id.activity_search_btn, "field 'mSearchBtn'", ImageView.class);
    view2131624388 = view;
    // DebouncingOnClickListener forwards clicks to doClick; all five clickable views share the
    // activity's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_voice_btn, "field 'mVoiceBtn' and method 'onClick'");
    target.mVoiceBtn = Utils.castView(view, R.id.activity_voice_btn, "field 'mVoiceBtn'", ImageView.class);
    view2131624390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_search_reset_content_btn, "field 'mSearchResetBtn' and method 'onClick'");
    target.mSearchResetBtn = Utils.castView(view, R.id.activity_search_reset_content_btn, "field 'mSearchResetBtn'", ImageView.class);
    view2131624391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two lists have no listeners, so they are found and cast in one step and not stored.
    target.mSearchResultList = Utils.findRequiredViewAsType(source, R.id.activity_search_resultlist, "field 'mSearchResultList'", VpRecyclerView.class);
    target.mHotTagAndSearchHistory = Utils.findRequiredViewAsType(source, R.id.activity_search_hottags_searchhistory, "field 'mHotTagAndSearchHistory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clearall_history_btn, "field 'mClearAllHistoryBtn' and method 'onClick'");
    target.mClearAllHistoryBtn = Utils.castView(view, R.id.clearall_history_btn, "field 'mClearAllHistoryBtn'", Button.class);
    view2131624394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_search_loadview, "field 'mLoadView' and method 'onClick'");
    target.mLoadView = Utils.castView(view, R.id.activity_search_loadview, "field 'mLoadView'", LoadResultView.class);
    view2131624395 = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchEt = null;
    target.mSearchBtn = null;
    target.mVoiceBtn = null;
    target.mSearchResetBtn = null;
    target.mSearchResultList = null;
    target.mHotTagAndSearchHistory = null;
    target.mClearAllHistoryBtn = null;
    target.mLoadView = null;

    ((TextView) view2131624389).setOnEditorActionListener(null);
    ((TextView) view2131624389).removeTextChangedListener(view2131624389TextWatcher);
    // Listeners are removed through the stored views, and then the references are dropped.
    view2131624389TextWatcher = null;
    view2131624389 = null;
    view2131624388.setOnClickListener(null);
    view2131624388 = null;
    view2131624390.setOnClickListener(null);
    view2131624390 = null;
    view2131624391.setOnClickListener(null);
    view2131624391 = null;
    view2131624394.setOnClickListener(null);
    view2131624394 = null;
    view2131624395.setOnClickListener(null);
    view2131624395 = null;

    // Clearing target marks the bindings as released.
    this.target = null;
  }
}
