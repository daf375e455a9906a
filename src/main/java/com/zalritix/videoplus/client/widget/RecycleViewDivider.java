/*
 * Reserves a strip below every item through getItemOffsets and paints the drawable into that strip
 * in onDraw, between the list's left and right padding.
 */
package com.zalritix.videoplus.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a horizontal line below each item of a vertical list.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mHeight;

    public RecycleViewDivider(Context context, int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        // Drawables with no intrinsic height report -1, so at least one pixel is reserved. The
        // same height sets both the gap and the drawn bounds, so the two line up.
        mHeight = Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applies to every item, the last one included.
        outRect.set(0, 0, 0, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Starts below the item's bottom margin, which is where the reserved gap begins.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            mDivider.setBounds(left, top, right, top + mHeight);
            mDivider.draw(c);
        }
    }
}
