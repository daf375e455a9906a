/*
 * Lets a dragged list move items in its data, report the drag's end, find a cell holder's position
 * and refresh a range of items.
 */
package com.zalritix.videoplus.client.core.view.home.ui.drag;

/**
 * 拖动监听
 *
 */
public interface DragListener {

    int NO_ID = -1;

    /**
     * 移动item的时候回调，通过该方法进行数据移动
     */
    boolean onMoveItem(int fromPosition, int toPosition);

    /**
     * 拖动结束
     */
    void onDragEnd(int fromPosition);

    /**
     * 搜索指定item的position
     */
    int getPosition(Object cellHolder);

    void notifyItemChange(int startPosition, int endPosition);


}
