// Stand-in for BGA SwipeBackLayout's BGASwipeBackManager (cn.bingoogolapple.swipebacklayout): keeps
// the stack of live activities, so a WeChat-style swipe can move the one underneath.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BGASwipeBackManager implements Application.ActivityLifecycleCallbacks {
    private static final BGASwipeBackManager INSTANCE = new BGASwipeBackManager();
    private final List<Activity> stack = new ArrayList<>();
    private Application application;

    public static BGASwipeBackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        stack.clear();
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    /** The activity below the given one, or null. */
    synchronized Activity getPenultimateActivity(Activity activity) {
        int i = stack.indexOf(activity);
        return i > 0 ? stack.get(i - 1) : null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
