// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import de.hdodenhof.circleimageview.CircleImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds UserDetailActivity's nine view fields plus one extra clickable view. Four views carry a
 * listener that forwards to the activity's onClick(View).
 */
public class UserDetailActivity_ViewBinding<T extends UserDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields exist only for unbind, which clears each listener. The last one holds the
   * tv_qrCode view, which no activity field refers to.
   */
  private View view2131624960;

  private View view2131625101;

  private View view2131624807;

  private View view2131625103;

  @UiThread
  public UserDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The toolbar title and right-side views are bound without listeners, so taps on them do not
    // pass through this binding.
    target.toolbarTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_title, "field 'toolbarTitleLayoutTitle'", TextView.class);
    target.toolbarTitleLayoutRightIv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_iv, "field 'toolbarTitleLayoutRightIv'", ImageView.class);
    target.toolbarTitleLayoutRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_tv, "field 'toolbarTitleLayoutRightTv'", TextView.class);
    // civIcon_head must be a CircleImageView from the imported image library; castView throws if
    // the layout uses another type.
    view = Utils.findRequiredView(source, R.id.civIcon_head, "field 'civIconHead' and method 'onClick'");
    target.civIconHead = Utils.castView(view, R.id.civIcon_head, "field 'civIconHead'", CircleImageView.class);
    view2131624960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    // The same tv_userNick view serves as the tvUserNick field and as a click source for onClick.
    view = Utils.findRequiredView(source, R.id.tv_userNick, "field 'tvUserNick' and method 'onClick'");
    target.tvUserNick = Utils.castView(view, R.id.tv_userNick, "field 'tvUserNick'", TextView.class);
    view2131625101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_userPhone, "field 'tvUserPhone'", TextView.class);
    // The cancel button is both a field and a click source. Its taps arrive in the same onClick as
    // those on the avatar and nickname.
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", Button.class);
    view2131624807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the support-library Toolbar; a framework Toolbar in the layout would fail the type
    // check and throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names only the method, so no activity field is set. The activity can react
    // to this view only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_qrCode, "method 'onClick'");
    view2131625103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nine fields are cleared first, then the four listeners, including the one on tv_qrCode that
   * only this binding holds. A null target on entry means unbind already ran, so it throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarTitleLayoutTitle = null;
    target.toolbarTitleLayoutRightIv = null;
    target.toolbarTitleLayoutRightTv = null;
    target.civIconHead = null;
    target.tvUserName = null;
    target.tvUserNick = null;
    target.tvUserPhone = null;
    target.btnCancle = null;
    target.toolbar = null;

    view2131624960.setOnClickListener(null);
    view2131624960 = null;
    view2131625101.setOnClickListener(null);
    view2131625101 = null;
    view2131624807.setOnClickListener(null);
    view2131624807 = null;
    view2131625103.setOnClickListener(null);
    view2131625103 = null;

    this.target = null;
  }
}
