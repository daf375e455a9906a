/*
 * Moves download progress onto the main thread: sendMessage wraps a ProgressBean in a message for
 * a handler bound to the main looper, and handleMessage unpacks it into onProgress, so subclasses
 * can update UI there.
 */
package com.zalritix.videoplus.client.update;

import android.os.Looper;
import android.os.Message;

public abstract class DownloadProgressHandler extends ProgressHandler {

    private static final int DOWNLOAD_PROGRESS = 1;

    protected ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(DOWNLOAD_PROGRESS, progressBean).sendToTarget();
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case DOWNLOAD_PROGRESS:
                // Only DOWNLOAD_PROGRESS messages carry a ProgressBean; other codes are ignored.
                ProgressBean progressBean = (ProgressBean) msg.obj;
                onProgress(progressBean.getBytesRead(), progressBean.getContentLength(), progressBean.isDone());
                break;
            default:
                break;
        }
    }
}
