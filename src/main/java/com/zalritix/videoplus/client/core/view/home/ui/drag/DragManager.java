/*
 * Reorders a RecyclerView's items live during a platform drag. As the drag moves, the row under
 * the pointer is found and the dragged item is moved to that row's position through DragListener.
 * The start position recorded at drag start is compared with the final one at drag end, so only
 * the span between them is refreshed. Events whose local state is not a DragState, or that arrive
 * while dragging is turned off, are refused.
 */
package com.zalritix.videoplus.client.core.view.home.ui.drag;

import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;

/**
 * Reorders a list while an item is dragged over it: whenever the drag passes over another row,
 * the listener moves the dragged item to that row's position.
 */
public class DragManager implements View.OnDragListener {
    private final RecyclerView mRecyclerView;
    private final DragListener mListener;
    private boolean mCanDrag = true;
    /**
     * NO_ID outside a drag; set at ACTION_DRAG_STARTED and reset at ACTION_DRAG_ENDED.
     */
    private int mStartPosition = DragListener.NO_ID;

    public DragManager(RecyclerView recyclerView, DragListener listener) {
        mRecyclerView = recyclerView;
        mListener = listener;
    }

    public void setCanDrag(boolean canDrag) {
        mCanDrag = canDrag;
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning false to ACTION_DRAG_STARTED means the framework sends this view no further
        // events for that drag.
        if (!mCanDrag || !(event.getLocalState() instanceof DragState)) {
            return false;
        }
        Object item = ((DragState) event.getLocalState()).item;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                mStartPosition = mListener.getPosition(item);
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // findChildViewUnder takes RecyclerView coordinates, while event x and y are
                // relative to the view this listener is set on, so the two must be the same view.
                View over = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
                int to = over == null ? RecyclerView.NO_POSITION : mRecyclerView.getChildAdapterPosition(over);
                // from is looked up again on each event, because earlier moves change it; after a
                // move from 2 to 4, hovering over row 4 gives from == to and nothing happens.
                int from = mListener.getPosition(item);
                if (to != RecyclerView.NO_POSITION && from != DragListener.NO_ID && from != to) {
                    mListener.onMoveItem(from, to);
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Example: a drag from 5 that ends at 1 refreshes rows 1 to 5 through
                // notifyItemChange(1, 5).
                int end = mListener.getPosition(item);
                // onDragEnd is called even when no start position was recorded.
                mListener.onDragEnd(mStartPosition);
                if (mStartPosition != DragListener.NO_ID && end != DragListener.NO_ID) {
                    mListener.notifyItemChange(Math.min(mStartPosition, end), Math.max(mStartPosition, end));
                }
                mStartPosition = DragListener.NO_ID;
                break;
            default:
                break;
        }
        // Returning true accepts the drag, so this view goes on receiving its location and end
        // events.
        return true;
    }
}
