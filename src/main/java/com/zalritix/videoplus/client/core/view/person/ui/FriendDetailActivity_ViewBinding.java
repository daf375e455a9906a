/*
 * Binds FriendDetailActivity's five view fields from a source view and sends clicks on btn_cancle
 * to target.onClick through a DebouncingOnClickListener. The clickable view is kept in a field so
 * that unbind can remove its listener and clear every bound reference.
 */
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendDetailActivity_ViewBinding<T extends FriendDetailActivity> implements Unbinder {
  protected T target;

  private View view2131624807;

  @UiThread
  public FriendDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_title, "field 'toolbarTitleLayoutTitle'", TextView.class);
    target.tvFriNick = Utils.findRequiredViewAsType(source, R.id.tv_friNick, "field 'tvFriNick'", TextView.class);
    target.tvFriPhone = Utils.findRequiredViewAsType(source, R.id.tv_friPhone, "field 'tvFriPhone'", TextView.class);
    // The view is fetched untyped first because it serves as both the btnCancle field and the
    // click source kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", Button.class);
    view2131624807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.civFriHeadIcon = Utils.findRequiredViewAsType(source, R.id.civ_friHeadIcon, "field 'civFriHeadIcon'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbarTitleLayoutTitle = null;
    target.tvFriNick = null;
    target.tvFriPhone = null;
    target.btnCancle = null;
    target.civFriHeadIcon = null;

    // Removing the listener drops the view's reference to the target along with the bound fields.
    view2131624807.setOnClickListener(null);
    view2131624807 = null;

    this.target = null;
  }
}
