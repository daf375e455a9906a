/*
 * Receives progress as bytes read so far, total length, and whether the transfer is finished.
 */
package com.zalritix.videoplus.client.update;

/**
 * 进度回调
 */
public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
