/*
 * Thin static wrappers over android.util.Log: the one-argument forms log under the fixed tag, and
 * the two-argument forms pass the caller's tag through.
 */
package com.zalritix.videoplus.client.utils;

import android.util.Log;

/**
 * 日志封装
 */
public class LogCat {
    private static final String TAG = "VideoPlus";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
