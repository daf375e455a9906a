/*
 * ProgressHelper calls sendMessage with a new ProgressBean for each read, and ResponseHandler
 * forwards each Android Message to handleMessage; onProgress then gets bytes so far, total and
 * done.
 */
package com.zalritix.videoplus.client.update;

import android.os.Message;

/**
 * 进度处理：下载线程上sendMessage，主线程上handleMessage后回调onProgress
 */
public abstract class ProgressHandler {

    protected abstract void sendMessage(ProgressBean progressBean);

    protected abstract void handleMessage(Message message);

    protected abstract void onProgress(long progress, long total, boolean done);
}
