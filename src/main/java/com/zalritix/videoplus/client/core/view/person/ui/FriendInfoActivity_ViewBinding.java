/*
 * Binds the views of a FriendInfoActivity to its fields and sends their clicks and toggle changes
 * to its onClick and onCheckedChanged methods. It does this with ButterKnife's Utils lookups. The
 * constructor runs on the UI thread against an already inflated view tree (source). Every lookup
 * is "required", so a missing id or a view of the wrong type throws during construction. Views
 * that get listeners are also kept in private fields, so unbind can detach those listeners after
 * it has cleared the target's fields. unbind works once: a second call throws
 * IllegalStateException.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.VpRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendInfoActivity_ViewBinding<T extends FriendInfoActivity> implements Unbinder {
  /**
   * The bound activity, or null once unbind has run; unbind uses null to detect a repeated call.
   */
  protected T target;

  /**
   * This and the following private View fields point to the same objects stored in the matching
   * target fields. They are kept only so unbind can remove the listeners after the target's fields
   * are nulled.
   */
  private View friHistoryListView;

  private View friCollectListView;

  private View friRemarkView;

  private View togBtnSettingView;

  private View btnCancleView;

  private View llIsWatchingView;

  private View friHistoryView;

  private View friCollectionView;

  @UiThread
  public FriendInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field on the target and a listener.
    View view;
    target.toolbarTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_title, "field 'toolbarTitleLayoutTitle'", TextView.class);
    target.toolbarTitleLayoutRightIv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_iv, "field 'toolbarTitleLayoutRightIv'", ImageView.class);
    target.toolbarTitleLayoutRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_tv, "field 'toolbarTitleLayoutRightTv'", TextView.class);
    target.civIconHead = Utils.findRequiredViewAsType(source, R.id.civIcon_head, "field 'civIconHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.icWatchingDevice = Utils.findRequiredViewAsType(source, R.id.ic_Watching_device, "field 'icWatchingDevice'", ImageView.class);
    target.tvIsWatching = Utils.findRequiredViewAsType(source, R.id.tv_isWatching, "field 'tvIsWatching'", TextView.class);
    target.llPersonInfo = Utils.findRequiredViewAsType(source, R.id.ll_personInfo, "field 'llPersonInfo'", LinearLayout.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.rv_friHistory_list, "field 'rvFriHistoryList' and method 'onClick'");
    // castView checks that the found view is a VpRecyclerView before it is assigned; a different
    // class throws here instead of failing later in the activity.
    target.rvFriHistoryList = Utils.castView(view, R.id.rv_friHistory_list, "field 'rvFriHistoryList'", VpRecyclerView.class);
    friHistoryListView = view;
    // A DebouncingOnClickListener drops extra clicks that arrive before the first one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click listener here calls the same target.onClick, so the activity tells the
        // sources apart by the view passed in.
        target.onClick(p0);
      }
    });
    target.tvNullHistory = Utils.findRequiredViewAsType(source, R.id.tv_null_history, "field 'tvNullHistory'", TextView.class);
    target.llFriHistory = Utils.findRequiredViewAsType(source, R.id.ll_fri_history, "field 'llFriHistory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rv_friCollect_list, "field 'rvFriCollectList' and method 'onClick'");
    target.rvFriCollectList = Utils.castView(view, R.id.rv_friCollect_list, "field 'rvFriCollectList'", VpRecyclerView.class);
    friCollectListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNullCollection = Utils.findRequiredViewAsType(source, R.id.tv_null_collection, "field 'tvNullCollection'", TextView.class);
    target.llFriCollection = Utils.findRequiredViewAsType(source, R.id.ll_fri_collection, "field 'llFriCollection'", LinearLayout.class);
    target.tvFriPhone = Utils.findRequiredViewAsType(source, R.id.tv_friPhone, "field 'tvFriPhone'", TextView.class);
    target.tvFriNick = Utils.findRequiredViewAsType(source, R.id.tv_friNick, "field 'tvFriNick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_friRemark, "field 'tvFriRemark' and method 'onClick'");
    target.tvFriRemark = Utils.castView(view, R.id.tv_friRemark, "field 'tvFriRemark'", TextView.class);
    friRemarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvConntionSet = Utils.findRequiredViewAsType(source, R.id.tv_conntionSet, "field 'tvConntionSet'", TextView.class);
    // The toggle is bound to a field and two methods, so it gets two separate listeners.
    view = Utils.findRequiredView(source, R.id.togBtn_setting, "field 'togBtnSetting', method 'onCheckedChanged', and method 'onClick'");
    target.togBtnSetting = Utils.castView(view, R.id.togBtn_setting, "field 'togBtnSetting'", ToggleButton.class);
    togBtnSettingView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", Button.class);
    btnCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_isWatching, "field 'llIsWatching' and method 'onClick'");
    target.llIsWatching = Utils.castView(view, R.id.ll_isWatching, "field 'llIsWatching'", LinearLayout.class);
    llIsWatchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friHistory, "field 'tvFriHistory' and method 'onClick'");
    target.tvFriHistory = Utils.castView(view, R.id.tv_friHistory, "field 'tvFriHistory'", TextView.class);
    friHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_friCollection, "field 'tvFriCollection' and method 'onClick'");
    target.tvFriCollection = Utils.castView(view, R.id.tv_friCollection, "field 'tvFriCollection'", TextView.class);
    friCollectionView = view;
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
    // Copied into a local so the null check and the clearing below work on one reference.
    T target = this.target;
    // Guards against unbinding twice, because the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each target field lets the views be collected with the layout even if the activity
    // object lives on.
    target.toolbarTitleLayoutTitle = null;
    target.toolbarTitleLayoutRightIv = null;
    target.toolbarTitleLayoutRightTv = null;
    target.civIconHead = null;
    target.tvUserName = null;
    target.icWatchingDevice = null;
    target.tvIsWatching = null;
    target.llPersonInfo = null;
    target.rvFriHistoryList = null;
    target.tvNullHistory = null;
    target.llFriHistory = null;
    target.rvFriCollectList = null;
    target.tvNullCollection = null;
    target.llFriCollection = null;
    target.tvFriPhone = null;
    target.tvFriNick = null;
    target.tvFriRemark = null;
    target.tvConntionSet = null;
    target.togBtnSetting = null;
    target.btnCancle = null;
    target.llIsWatching = null;
    target.tvFriHistory = null;
    target.tvFriCollection = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    friHistoryListView.setOnClickListener(null);
    friHistoryListView = null;
    friCollectListView.setOnClickListener(null);
    friCollectListView = null;
    friRemarkView.setOnClickListener(null);
    friRemarkView = null;
    ((CompoundButton) togBtnSettingView).setOnCheckedChangeListener(null);
    togBtnSettingView.setOnClickListener(null);
    togBtnSettingView = null;
    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
    llIsWatchingView.setOnClickListener(null);
    llIsWatchingView = null;
    friHistoryView.setOnClickListener(null);
    friHistoryView = null;
    friCollectionView.setOnClickListener(null);
    friCollectionView = null;

    // Marks the bindings as cleared, so a later unbind call throws at the check above.
    this.target = null;
  }
}
