/*
 * Extends the top-rounded image so the bottom corners get the same radius as the top ones.
 */
package com.zalritix.videoplus.client.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A poster image with all four corners rounded.
 */
public class RoundedAllImageView extends RoundedImageView {

    public RoundedAllImageView(Context context) {
        this(context, null);
    }

    public RoundedAllImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Entries 4 to 7 hold the x and y radii of the bottom-right and bottom-left corners. Each
        // is copied from entry 0 after the parent constructor has set the top corners.
        for (int i = 4; i < 8; i++) {
            mRadii[i] = mRadii[0];
        }
    }
}
