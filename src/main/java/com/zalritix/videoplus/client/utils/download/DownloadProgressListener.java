/*
 * Callbacks that report a download's file length, progress, success path or failure.
 */
package com.zalritix.videoplus.client.utils.download;

/**
 * 下载回调
 */
public interface DownloadProgressListener {
    public void onDownloadSize(int size);

    public void onDownloadFail();

    public void onDownloadSuccess(String path);

    public void onGetFileLength(int fileLength);
}
