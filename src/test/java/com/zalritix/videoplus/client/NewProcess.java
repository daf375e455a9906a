package com.zalritix.videoplus.client;

import android.view.View;
import android.view.ViewRootImpl;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.Map;

/**
 * Before each test's App is created, as a new process would be:
 * - the earlier test's windows stop (they measure and lay out nothing more): a frame one of them asked for after
 *   its test ended ran in the new App's setup, into screens whose host is gone;
 * - a background thread of an earlier test (X5's TbsHandlerThread) whose SharedPreferences commit was dropped when
 *   that test ended waits for it forever, holding its lock; a new process has no such thread, so the wait is
 *   interrupted (the commit answers false).
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        for (String name : Run.windows == null ? new String[0] : Run.windows.getViewRootNames()) {
            View root = Run.windows.getRootView(name);
            if (root != null) {
                try {
                    Run.set(root.getViewRootImpl(), ViewRootImpl.class, "mStopped", true);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : t.getValue()) {
                if (frame.getClassName().equals("android.app.SharedPreferencesImpl$EditorImpl")
                        && frame.getMethodName().endsWith("commit")) {
                    t.getKey().interrupt();
                    break;
                }
            }
        }
    }
}
