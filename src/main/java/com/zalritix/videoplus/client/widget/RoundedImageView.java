/*
 * Clips its drawing to a rounded rectangle that is rebuilt from the view's current size on each
 * draw, using the per-corner radii in mRadii.
 */
package com.zalritix.videoplus.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A poster image with its top corners rounded.
 */
public class RoundedImageView extends ImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * Holds Path's eight radii: x and y for top-left, top-right, bottom-right and bottom-left, in
     * that order. Subclasses may change them.
     */
    protected final float[] mRadii = new float[8];

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six dp in pixels, so 12 px at density 2. Only entries 0 to 3 are set, which leaves the
        // bottom corners square.
        float r = 6 * context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < 4; i++) {
            mRadii[i] = r;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        // Restoring removes the clip, so later drawing on this canvas is not clipped.
        canvas.restoreToCount(save);
    }
}
