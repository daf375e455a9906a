/*
 * Wraps ViewPager so finger swiping can be turned off at run time through setCanScroll, while code
 * can still change pages.
 */
package com.zalritix.videoplus.client.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off; pages still change through setCurrentItem.
 */
public class CustomViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes like a plain ViewPager until setCanScroll(false) is called.
     */
    private boolean mCanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, the && short-circuits before ViewPager sees the event, so no drag
        // starts and both handlers report the touch unhandled.
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
