// Generated code from Butter Knife. Do not modify!
package com.zalritix.videoplus.client.core.view.person.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.LoadResultView;
import com.zalritix.videoplus.client.widget.VpRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds eight views of CollectionActivity to fields of T. Three of them also get debounced click
 * listeners that call T.onClick(View). T can be any subclass of CollectionActivity.
 */
public class CollectionActivity_ViewBinding<T extends CollectionActivity> implements Unbinder {
  /**
   * This is non-null from construction until the end of unbind. unbind reads a null here as a
   * repeat call and throws.
   */
  protected T target;

  /**
   * Each viewNNN field holds one of the three clickable views, only so that unbind can detach its
   * listener.
   */
  private View view2131625526;

  private View view2131624807;

  private View view2131624928;

  /**
   * Runs on the main thread. source is searched for every id. A missing id or a view of the wrong
   * class throws IllegalStateException during construction.
   */
  @UiThread
  public CollectionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The recycler view is bound without a listener.
    target.collectionRv = Utils.findRequiredViewAsType(source, R.id.activity_collection_rv, "field 'collectionRv'", VpRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_title_layout_right_tv, "field 'tbTitleRightTv' and method 'onClick'");
    target.tbTitleRightTv = Utils.castView(view, R.id.toolbar_title_layout_right_tv, "field 'tbTitleRightTv'", TextView.class);
    view2131625526 = view;
    // The debounced listener passes the tapped view to the target's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbarTitleLayoutTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_title, "field 'toolbarTitleLayoutTitle'", TextView.class);
    // The right-hand image view is bound as a field only. Unlike the text view beside it, it gets
    // no click handler in this binding.
    target.tlTitleRightIv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_layout_right_iv, "field 'tlTitleRightIv'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The cancel button is the second of three views whose taps go to the same onClick(View).
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", Button.class);
    view2131624807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.collectBottom = Utils.findRequiredViewAsType(source, R.id.activity_collection_bottom, "field 'collectBottom'", LinearLayout.class);
    // The load view is the third clickable view. Its taps also reach onClick with the view as the
    // argument.
    view = Utils.findRequiredView(source, R.id.activity_collection_load, "field 'collectionLoad' and method 'onClick'");
    target.collectionLoad = Utils.castView(view, R.id.activity_collection_load, "field 'collectionLoad'", LoadResultView.class);
    view2131624928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Overrides must call super because of CallSuper. A second call throws, because target is
   * already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The views bound without listeners, such as collectionRv and collectBottom, only need their
    // fields nulled.
    target.collectionRv = null;
    target.tbTitleRightTv = null;
    target.toolbarTitleLayoutTitle = null;
    target.tlTitleRightIv = null;
    target.toolbar = null;
    target.btnCancle = null;
    target.collectBottom = null;
    target.collectionLoad = null;

    // Removing each listener drops the reference that the anonymous listener class holds on the
    // target.
    view2131625526.setOnClickListener(null);
    view2131625526 = null;
    view2131624807.setOnClickListener(null);
    view2131624807 = null;
    view2131624928.setOnClickListener(null);
    view2131624928 = null;

    // The target is dropped last, after the statements above have finished using it.
    this.target = null;
  }
}
