/*
 * Wraps FileDownloader so a download runs on a new background thread that reports to a
 * DownloadProgressListener. The constructor stores the target folder, file name and URL.
 * startDownload builds and starts the downloader, and stopDownload passes a stop to it once it
 * exists.
 */
package com.zalritix.videoplus.client.utils.download;

import android.content.Context;
import android.os.Looper;

import java.io.File;

/**
 * 下载工具类
 */
public class DownloadUtil {
    private static final String TAG = "DownloadUtilX";
    private File savePath = null;//父目录
    private String fileName = "";//下载文件名字
    private String url = "";//请求网络的路径
    private FileDownloader fileDownloader;

    public DownloadUtil(Context ctx, String fileDirPath, String fileName, String url) {
        savePath = new File(fileDirPath);
        this.url = url;
        this.fileName = fileName;
    }

    /**
     * Does nothing if no downloader has been created yet.
     */
    public void stopDownload() {
        if (fileDownloader != null) {
            fileDownloader.stopDownload();
        }
    }

    /**
     * Returns at once; all work happens on the new thread. Any exception while building or running
     * the downloader is reported through listener.onDownloadFail().
     */
    public void startDownload(final DownloadProgressListener listener) throws Exception {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Gives this thread a Looper so Handlers can be created on it. Looper.loop() below
                // then blocks, keeping the thread alive to process its message queue.
                Looper.prepare();

                // The downloader is created only once, so a later call starts a thread that skips
                // straight to the loop.
                if (fileDownloader == null) {
                    try {
                        fileDownloader = new FileDownloader(url, savePath, fileName, listener);
                        fileDownloader.download();
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onDownloadFail();
                    }
                }
                Looper.loop();

            }
        }).start();
    }


    public String getDownloadUrl() {
        return this.url;
    }
}
