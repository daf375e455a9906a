// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.SideBar;
import java.lang.CharSequence;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AddFriendActivity_ViewBinding<T extends AddFriendActivity> implements Unbinder {
  protected T target;

  private View view2131625525;

  private View view2131624863;

  private TextWatcher view2131624863TextWatcher;

  private View view2131624864;

  private View view2131624865;

  private View view2131624866;

  private View view2131624868;

  private View view2131624872;

  @UiThread
  public AddFriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup order follows the statements; if an id is missing from source, the lookup throws and
    // every field assigned before it stays set on target. The quoted description only feeds that
    // exception's message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This uses findRequiredView and then castView instead of findRequiredViewAsType because the
    // untyped view is still needed afterwards, for the listener field and for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.toolbar_title_layout_right_iv, "field 'toolbarTitleLayoutRightIv' and method 'onClick'");
    target.toolbarTitleLayoutRightIv = Utils.castView(view, R.id.toolbar_title_layout_right_iv, "field 'toolbarTitleLayoutRightIv'", ImageView.class);
    view2131625525 = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling doClick. The anonymous
    // class captures the constructor's final target, so this view keeps the target reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through as p0. Six views in this binding call this same
        // onClick, so p0 is the only thing that tells those calls apart.
        target.onClick(p0);
      }
    });
    target.toolbarTitleLayoutRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_tv, "field 'toolbarTitleLayoutRightTv'", TextView.class);
    target.toolbarTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_title, "field 'toolbarTitleLayoutTitle'", TextView.class);
    // A single lookup serves the EditText field and both the editor-action and text-change hooks,
    // as its description string lists.
    view = Utils.findRequiredView(source, R.id.et_frisearch, "field 'etFrisearch', method 'onEditorAction', and method 'afterTextChanged'");
    target.etFrisearch = Utils.castView(view, R.id.et_frisearch, "field 'etFrisearch'", EditText.class);
    view2131624863 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The target's boolean is returned unchanged, so the target decides whether the TextView
        // treats the editor action as consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // The watcher is built as a separate object and stored before being added. Only
    // afterTextChanged forwards anything; the other two callbacks are required by TextWatcher and
    // are left empty.
    view2131624863TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // The target receives the Editable after each change to the search text.
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131624863TextWatcher);
    // The search icon, the delete icon and the search button below are bound the same way. Each
    // one feeds the shared onClick.
    view = Utils.findRequiredView(source, R.id.iv_frisearch, "field 'ivFrisearch' and method 'onClick'");
    target.ivFrisearch = Utils.castView(view, R.id.iv_frisearch, "field 'ivFrisearch'", ImageView.class);
    view2131624864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_frisearch_delete, "field 'ivFrisearchDelete' and method 'onClick'");
    target.ivFrisearchDelete = Utils.castView(view, R.id.iv_frisearch_delete, "field 'ivFrisearchDelete'", ImageView.class);
    view2131624865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    view2131624866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rvContacts is bound as a FrameLayout and gets no listener, so unbind only has to null it.
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", FrameLayout.class);
    // The LoadResultView takes clicks like the buttons, and its taps reach the same onClick.
    view = Utils.findRequiredView(source, R.id.lrv_friend, "field 'lrvFriend' and method 'onClick'");
    target.lrvFriend = Utils.castView(view, R.id.lrv_friend, "field 'lrvFriend'", LoadResultView.class);
    view2131624868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lvContactsList and sideBar are plain field bindings. Any coupling between them is left to
    // the target.
    target.lvContactsList = Utils.findRequiredViewAsType(source, R.id.lv_contacts_list, "field 'lvContactsList'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.btn_opencontact, "field 'btnOpencontact' and method 'onClick'");
    target.btnOpencontact = Utils.castView(view, R.id.btn_opencontact, "field 'btnOpencontact'", Button.class);
    view2131624872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llOpencontact is the last lookup. Because it has no listener, it has no viewNNN field
    // either.
    target.llOpencontact = Utils.findRequiredViewAsType(source, R.id.ll_opencontact, "field 'llOpencontact'", LinearLayout.class);
  }

  /**
   * Because of CallSuper, an overriding subclass must call this method. The null check makes a
   * second call throw IllegalStateException instead of failing on the already-cleared view fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the target from reaching its views after unbinding. After this,
    // listeners are detached and the target reference is dropped last.
    target.toolbar = null;
    target.toolbarTitleLayoutRightIv = null;
    target.toolbarTitleLayoutRightTv = null;
    target.toolbarTitleLayoutTitle = null;
    target.etFrisearch = null;
    target.ivFrisearch = null;
    target.ivFrisearchDelete = null;
    target.btnSearch = null;
    target.rvContacts = null;
    target.lrvFriend = null;
    target.lvContactsList = null;
    target.sideBar = null;
    target.btnOpencontact = null;
    target.llOpencontact = null;

    // Clearing the click listener breaks the chain from the view through the anonymous listener to
    // target.
    view2131625525.setOnClickListener(null);
    view2131625525 = null;
    ((TextView) view2131624863).setOnEditorActionListener(null);
    ((TextView) view2131624863).removeTextChangedListener(view2131624863TextWatcher);
    // The watcher is removed by identity, so this field may only be nulled after the
    // removeTextChangedListener call above.
    view2131624863TextWatcher = null;
    view2131624863 = null;
    view2131624864.setOnClickListener(null);
    view2131624864 = null;
    view2131624865.setOnClickListener(null);
    view2131624865 = null;
    view2131624866.setOnClickListener(null);
    view2131624866 = null;
    view2131624868.setOnClickListener(null);
    view2131624868 = null;
    view2131624872.setOnClickListener(null);
    view2131624872 = null;

    // This is cleared last because the preceding statements still need target. Its null value is
    // what the check at the top of unbind tests on a repeat call.
    this.target = null;
  }
}
