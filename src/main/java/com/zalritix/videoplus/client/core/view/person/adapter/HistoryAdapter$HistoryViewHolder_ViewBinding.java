/*
 * Butter Knife view binding for HistoryAdapter.HistoryViewHolder: the constructor looks up every
 * row widget in the inflated item view and stores it on the holder, and unbind() releases them.
 * The holder's fields must be filled here before the adapter binds any data, because
 * onBindViewHolder reads them directly.
 */
package com.zalritix.videoplus.client.core.view.person.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

/**
 * Holds the holder whose fields it fills; target is non-null from construction until unbind()
 * runs, and that is how a second unbind is detected.
 */
public class HistoryAdapter$HistoryViewHolder_ViewBinding<T extends HistoryAdapter.HistoryViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HistoryAdapter$HistoryViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts to the given class; Butter Knife's helper
    // throws, naming the quoted field, when the id is absent or the view has another type, so a
    // layout missing one of these ids fails here.
    target.historyLasttime = Utils.findRequiredViewAsType(source, R.id.history_lasttime, "field 'historyLasttime'", TextView.class);
    target.historyTime = Utils.findRequiredViewAsType(source, R.id.history_time, "field 'historyTime'", RelativeLayout.class);
    target.historyImgSearchBt = Utils.findRequiredViewAsType(source, R.id.historyImageSearch_buttom, "field 'historyImgSearchBt'", ImageView.class);
    target.historyImgSearchTop = Utils.findRequiredViewAsType(source, R.id.historyImageSearch_top, "field 'historyImgSearchTop'", ImageView.class);
    target.historyImgSearch = Utils.findRequiredViewAsType(source, R.id.historyImageSearch, "field 'historyImgSearch'", FrameLayout.class);
    target.textChanelName = Utils.findRequiredViewAsType(source, R.id.textChanelName, "field 'textChanelName'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textRecoder = Utils.findRequiredViewAsType(source, R.id.textRecoder, "field 'textRecoder'", TextView.class);
    target.historyLayoutCenter = Utils.findRequiredViewAsType(source, R.id.history_layoutCenter, "field 'historyLayoutCenter'", RelativeLayout.class);
    target.btnRightDelete = Utils.findRequiredViewAsType(source, R.id.btn_right_delete, "field 'btnRightDelete'", RelativeLayout.class);
    target.historyLayoutLeft = Utils.findRequiredViewAsType(source, R.id.history_layoutLeft, "field 'historyLayoutLeft'", RelativeLayout.class);
    // The divider is read as a plain View, so any widget type under this id is accepted.
    target.itemDivider = Utils.findRequiredView(source, R.id.history_item_divider, "field 'itemDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already nulled and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field drops the holder's references to the row views.
    target.historyLasttime = null;
    target.historyTime = null;
    target.historyImgSearchBt = null;
    target.historyImgSearchTop = null;
    target.historyImgSearch = null;
    target.textChanelName = null;
    target.textTitle = null;
    target.textRecoder = null;
    target.historyLayoutCenter = null;
    target.btnRightDelete = null;
    target.historyLayoutLeft = null;
    target.itemDivider = null;

    this.target = null;
  }
}
