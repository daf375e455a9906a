/*
 * Notes the row under each finger-down and takes over the gesture once it turns mostly horizontal.
 * It then slides that row by scrolling its content between 0 and the menu width, and on release
 * the row snaps fully open or fully closed. Only one row stays open, because touching a different
 * row scrolls the last one back to 0.
 */
package com.zalritix.videoplus.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list whose rows slide left to show a menu: the row's last child, laid out past its right edge
 * (a fixed width). A row opens when dragged past half of the menu and closes when another row is
 * touched.
 */
public class SwipeRecyclerView extends VpRecyclerView {
    private final int mTouchSlop;
    private View mRow;
    private float mDownX, mDownY, mLastX;
    private boolean mSwiping;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Gives 0 for rows that are not groups or have fewer than two children, which clamps their
     * scrolling to 0 so they cannot open.
     */
    private int menuWidth(View row) {
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() < 2) {
            return 0;
        }
        ViewGroup group = (ViewGroup) row;
        return group.getChildAt(group.getChildCount() - 1).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // May be null when the touch falls between rows; the row that was open is still
                // closed.
                View row = findChildViewUnder(e.getX(), e.getY());
                if (mRow != null && mRow != row) {
                    mRow.scrollTo(0, 0);
                }
                mRow = row;
                mDownX = mLastX = e.getX();
                mDownY = e.getY();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(e.getX() - mDownX);
                // Horizontal travel must pass the touch slop and be greater than the vertical
                // travel, so vertical scrolls stay with the list.
                if (mRow != null && dx > mTouchSlop && dx > Math.abs(e.getY() - mDownY)) {
                    mSwiping = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Without a swipe in progress, the list handles the event as usual.
        if (!mSwiping || mRow == null) {
            return super.onTouchEvent(e);
        }
        int max = menuWidth(mRow);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left by d pixels adds d to the scroll. Example: menu 200,
                // scroll 50, last x 300, new x 280 gives 70, kept within 0 to 200.
                int x = (int) (mRow.getScrollX() + mLastX - e.getX());
                mRow.scrollTo(Math.max(0, Math.min(max, x)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the menu the row opens fully: with a 200-pixel menu, a scroll of 120
                // goes to 200 and a scroll of 90 goes to 0.
                mRow.scrollTo(mRow.getScrollX() > max / 2 ? max : 0, 0);
                mSwiping = false;
                break;
            default:
                break;
        }
        return true;
    }
}
