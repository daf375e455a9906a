/*
 * Wires the view fields of a FilterSearchResultAdapter.ViewHolder to the views inside one inflated
 * grid item, and later releases them. The constructor looks up each view by its id in the item's
 * root view and stores it in the holder. unbind clears those fields and the stored target, so it
 * may run only once per binding.
 */
package com.zalritix.videoplus.client.core.view.vod.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.RoundedImageView;

public class FilterSearchResultAdapter$ViewHolder_ViewBinding<T extends FilterSearchResultAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public FilterSearchResultAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another class makes the binding fail
        // at construction instead of leaving a null field.
        target.gridImage = Utils.findRequiredViewAsType(source, R.id.grid_image, "field 'gridImage'", RoundedImageView.class);
        target.gridText = Utils.findRequiredViewAsType(source, R.id.grid_text, "field 'gridText'", TextView.class);
        target.ivTagLeftTop = Utils.findRequiredViewAsType(source, R.id.iv_tag_left_top, "field 'ivTagLeftTop'", ImageView.class);
        target.ivTagRightTop = Utils.findRequiredViewAsType(source, R.id.iv_tag_right_top, "field 'ivTagRightTop'", ImageView.class);
        target.ivTagLeftBottom = Utils.findRequiredViewAsType(source, R.id.iv_tag_left_bottom, "field 'ivTagLeftBottom'", ImageView.class);
        target.ivTagRightBottom = Utils.findRequiredViewAsType(source, R.id.iv_tag_right_bottom, "field 'ivTagRightBottom'", ImageView.class);
        target.mLayoutTag = Utils.findRequiredViewAsType(source, R.id.fl_tag, "field 'mLayoutTag'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call ends up here, because the target was set to null at the end of the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.gridImage = null;
        target.gridText = null;
        target.ivTagLeftTop = null;
        target.ivTagRightTop = null;
        target.ivTagLeftBottom = null;
        target.ivTagRightBottom = null;
        target.mLayoutTag = null;

        this.target = null;
    }
}
