package com.zalritix.videoplus.client.core.view.home.ui.drag;

/**
 * Local state of a drag: the dragged item and its id.
 */
public class DragState {
    public final Object item;
    public final int itemId;

    public DragState(Object item, int itemId) {
        this.item = item;
        this.itemId = itemId;
    }
}
