/*
 * Sizes the drag shadow to the dragged view and holds it at the given touch offset, clamped inside
 * the shadow.
 */
package com.zalritix.videoplus.client.core.view.home.ui.drag;

import android.graphics.Point;
import android.view.View;

/**
 * Shadow of the dragged item, held at the point where the finger touched it.
 */
public class DragShadowBuilder extends View.DragShadowBuilder {
    private final Point mTouchOffset;

    public DragShadowBuilder(View view, Point touchOffset) {
        super(view);
        mTouchOffset = touchOffset;
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
        View view = getView();
        // Each side is at least 1 px, because the framework refuses a drag shadow with zero width
        // or height.
        shadowSize.set(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        // Clamps the offset into the shadow; an offset of (120, -5) on a 100 x 50 shadow becomes
        // (100, 0).
        shadowTouchPoint.set(Math.max(0, Math.min(mTouchOffset.x, shadowSize.x)),
                Math.max(0, Math.min(mTouchOffset.y, shadowSize.y)));
    }
}
