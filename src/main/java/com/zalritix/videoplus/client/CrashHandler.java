/*
 * A singleton default handler for uncaught exceptions. It logs the crash, reports it through
 * MobclickAgent and calls onKillProcess, then hands the throwable to the handler that was
 * installed before it.
 */
package com.zalritix.videoplus.client;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

/**
 * 未捕获异常的处理：经 MobclickAgent.reportError 上报，再交给原来的默认处理（手机上由它结束进程）
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance = null;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init() {
        // Stops a second init from recording this handler as its own predecessor, which would make
        // it call itself endlessly.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        try {
            MobclickAgent.reportError(App.getInstance(), ex);
            MobclickAgent.onKillProcess(App.getInstance());
        } catch (Throwable t) {
            Log.e(TAG, "reportError failed", t);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
