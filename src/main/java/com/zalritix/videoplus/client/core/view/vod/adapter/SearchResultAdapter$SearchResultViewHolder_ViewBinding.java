/*
 * Connects the fields of a SearchResultAdapter.SearchResultViewHolder to the views of one search
 * result row: the poster, title, description, clickable content area and four corner badges. The
 * constructor finds every view in the row's root by id and assigns it to the holder. unbind sets
 * those fields back to null and drops the target, which makes a second unbind call fail.
 */
package com.zalritix.videoplus.client.core.view.vod.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.widget.RoundedAllImageView;

public class SearchResultAdapter$SearchResultViewHolder_ViewBinding<T extends SearchResultAdapter.SearchResultViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SearchResultAdapter$SearchResultViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups are required, so a layout that lacks one of these ids, or has a view of a
        // different class under it, fails as soon as the holder is built.
        target.mPoster = Utils.findRequiredViewAsType(source, R.id.layout_searchresult_item_iv_poster, "field 'mPoster'", RoundedAllImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.layout_searchresult_item_tv_title, "field 'mTitle'", TextView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.layout_searchresult_item_tv_desc, "field 'mDesc'", TextView.class);
        target.mItemContent = Utils.findRequiredViewAsType(source, R.id.layout_searchresult_item_content, "field 'mItemContent'", LinearLayout.class);
        // The numbered corner views are not in screen order: by the holder's field comments, 2 is
        // right top and 3 is left bottom.
        target.mCorner1 = Utils.findRequiredViewAsType(source, R.id.layout_searchresult_item_iv_corner1, "field 'mCorner1'", ImageView.class);
        target.mCorner2 = Utils.findRequiredViewAsType(source, R.id.layout_searchresult_item_iv_corner2, "field 'mCorner2'", ImageView.class);
        target.mCorner3 = Utils.findRequiredViewAsType(source, R.id.layout_searchresult_item_iv_corner3, "field 'mCorner3'", ImageView.class);
        target.mCorner4 = Utils.findRequiredViewAsType(source, R.id.layout_searchresult_item_iv_corner4, "field 'mCorner4'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPoster = null;
        target.mTitle = null;
        target.mDesc = null;
        target.mItemContent = null;
        target.mCorner1 = null;
        target.mCorner2 = null;
        target.mCorner3 = null;
        target.mCorner4 = null;

        this.target = null;
    }
}
