// Stand-in for BGA SwipeBackLayout's BGASwipeBackHelper (cn.bingoogolapple.swipebacklayout): a drag
// from the left edge moves the activity's content with the finger; released past a third of the
// width it asks the Delegate to finish, otherwise it slides back. The helper watches the window's
// touch events through a proxy of the activity's Window.Callback.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BGASwipeBackHelper {
    private final Activity activity;
    private final Delegate delegate;
    private boolean enabled = true, onlyLeftEdge = true, weChatStyle = true, showShadow = true, shadowAlphaGradient = true;
    private int shadowResId;
    private Drawable shadow;
    private float downX, downY;
    private boolean tracking, dragging;

    /**
     * Unlike the library's helper, which on construction wraps the activity's decor content in its
     * own swipe layout, this stub adds no view. It only intercepts touches through the window
     * callback, and only from the next main-loop turn on.
     */
    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        // Installed once onCreate has run, so AppCompat's delegate first takes the activity itself as
        // the window's callback (else setSupportActionBar does nothing).
        new Handler(Looper.getMainLooper()).post(this::watchTouches);
    }

    private void watchTouches() {
        final Window.Callback target = activity.getWindow().getCallback();
        activity.getWindow().setCallback((Window.Callback) Proxy.newProxyInstance(
                Window.Callback.class.getClassLoader(), new Class<?>[]{Window.Callback.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        if ("dispatchTouchEvent".equals(m.getName()) && onTouch((MotionEvent) args[0])) {
                            return true;
                        }
                        try {
                            return m.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
    }

    public void setSwipeBackEnable(boolean enable) {
        enabled = enable;
    }

    public void setIsOnlyTrackingLeftEdge(boolean only) {
        onlyLeftEdge = only;
    }

    public void setIsWeChatStyle(boolean weChat) {
        weChatStyle = weChat;
    }

    public void setShadowResId(int resId) {
        shadowResId = resId;
        shadow = null;
    }

    public void setIsNeedShowShadow(boolean show) {
        showShadow = show;
    }

    public void setIsShadowAlphaGradient(boolean gradient) {
        shadowAlphaGradient = gradient;
    }

    /** Finishes the activity without the usual closing animation (the swipe already showed it leaving). */
    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    private boolean onTouch(MotionEvent e) {
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        int width = content.getWidth();
        float dx = e.getRawX() - downX;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getRawX();
                downY = e.getRawY();
                float edge = 20 * activity.getResources().getDisplayMetrics().density;
                tracking = enabled && width > 0 && delegate.isSupportSwipeBack() && (!onlyLeftEdge || e.getX() < edge);
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                if (!dragging) {
                    int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
                    if (Math.abs(e.getRawY() - downY) > slop && Math.abs(e.getRawY() - downY) > dx) {
                        tracking = false;
                        return false;
                    }
                    if (dx <= slop) {
                        return false;
                    }
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    activity.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                slide(content, Math.max(0, Math.min(dx, width)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                tracking = dragging = false;
                if (!wasDragging) {
                    return false;
                }
                if (e.getActionMasked() == MotionEvent.ACTION_UP && dx > width / 3f) {
                    slide(content, width);
                    delegate.onSwipeBackLayoutExecuted();
                } else {
                    slide(content, 0);
                    delegate.onSwipeBackLayoutCancel();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void slide(View content, float x) {
        int width = content.getWidth();
        float offset = x / width;
        content.setTranslationX(x);
        Activity below = weChatStyle ? BGASwipeBackManager.getInstance().getPenultimateActivity(activity) : null;
        View belowContent = below == null ? null : below.findViewById(android.R.id.content);
        if (belowContent != null) {
            belowContent.setTranslationX(x == 0 || x == width ? 0 : (x - width) / 3);
        }
        if (showShadow && shadowResId != 0) {
            if (shadow == null) {
                shadow = activity.getResources().getDrawable(shadowResId);
                ((View) content.getParent()).getOverlay().add(shadow);
            }
            int w = shadow.getIntrinsicWidth() > 0 ? shadow.getIntrinsicWidth() : width / 30;
            shadow.setBounds((int) x - w, 0, (int) x, content.getHeight());
            shadow.setAlpha(x <= 0 || x >= width ? 0 : shadowAlphaGradient ? (int) (255 * (1 - offset)) : 255);
        }
        delegate.onSwipeBackLayoutSlide(offset);
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
