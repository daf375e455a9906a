package com.zalritix.videoplus.client;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.util.Map;

/**
 * Before each test's App is created, as a new process would be: a background thread of an earlier test (X5's
 * TbsHandlerThread) whose SharedPreferences commit was dropped when that test ended waits for it forever, holding
 * its lock; a new process has no such thread, so the wait is interrupted (the commit answers false).
 */
public class NewProcess implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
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
