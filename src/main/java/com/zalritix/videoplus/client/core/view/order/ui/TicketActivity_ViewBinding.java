/*
 * Binds the tab layout and the view pager of TicketActivity from the source view, and unbind
 * clears them again.
 */
package com.zalritix.videoplus.client.core.view.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;

public class TicketActivity_ViewBinding<T extends TicketActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TicketActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Looks up the view and casts it in one step; it throws if the id is missing or the view has
    // another type.
    target.tabTicketTitle = Utils.findRequiredViewAsType(source, R.id.tab_ticket_title, "field 'tabTicketTitle'", TabLayout.class);
    target.vpTicketPager = Utils.findRequiredViewAsType(source, R.id.vp_ticket_pager, "field 'vpTicketPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabTicketTitle = null;
    target.vpTicketPager = null;

    this.target = null;
  }
}
