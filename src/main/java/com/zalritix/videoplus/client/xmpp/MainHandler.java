/*
 * Gives the program one lazily created Handler bound to the main looper. The synchronized
 * getInstance makes concurrent first calls share a single instance.
 */
package com.zalritix.videoplus.client.xmpp;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler，XMPP回调经它到UI线程执行
 */
public class MainHandler extends Handler {
    private static MainHandler instance = null;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        if (instance == null) {
            instance = new MainHandler();
        }
        return instance;
    }
}
