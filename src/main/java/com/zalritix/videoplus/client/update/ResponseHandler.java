/*
 * Handler bound to the given Looper that passes each message to the ProgressHandler, so its
 * handleMessage runs on that Looper's thread.
 */
package com.zalritix.videoplus.client.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把进度消息交给ProgressHandler在指定线程上处理
 */
public class ResponseHandler extends Handler {
    private final ProgressHandler mProgressHandler;

    public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
        super(looper);
        mProgressHandler = progressHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        mProgressHandler.handleMessage(msg);
    }
}
