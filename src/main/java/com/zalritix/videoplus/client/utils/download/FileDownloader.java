/*
 * Streams one HTTP resource to a file while reporting the total length and the running byte count.
 * stopDownload may be called from another thread and takes effect before the next read.
 */
package com.zalritix.videoplus.client.utils.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 单线程HTTP下载到 saveDir/fileName，进度和结果报给DownloadProgressListener；
 * 失败时抛出异常（DownloadUtil据此回调onDownloadFail），停止下载时删掉未完成的文件、不回调
 */
public class FileDownloader {
    private final String mUrl;
    private final File mSaveFile;
    private final DownloadProgressListener mListener;
    private volatile boolean mStopped = false;

    public FileDownloader(String url, File saveDir, String fileName, DownloadProgressListener listener) {
        mUrl = url;
        mSaveFile = new File(saveDir, fileName);
        mListener = listener;
    }

    public void download() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 throws before the file is opened, and the catch below
            // still deletes any earlier file at that path.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + mUrl);
            }
            // getContentLength returns -1 when the server sends no length.
            mListener.onGetFileLength(conn.getContentLength());
            mSaveFile.getParentFile().mkdirs();
            int done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(mSaveFile)) {
                byte[] buf = new byte[8192];
                int len;
                // The volatile flag is checked before each read, so a stop ends the loop after at
                // most one more 8 KB chunk; done is the cumulative count passed to onDownloadSize.
                while (!mStopped && (len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                    done += len;
                    mListener.onDownloadSize(done);
                }
            }
        } catch (Exception e) {
            mSaveFile.delete();
            throw e;
        } finally {
            conn.disconnect();
        }
        // The streams are closed by now, so a stopped download's partial file can be deleted, and
        // neither success nor failure is reported.
        if (mStopped) {
            mSaveFile.delete();
        } else {
            mListener.onDownloadSuccess(mSaveFile.getPath());
        }
    }

    public void stopDownload() {
        mStopped = true;
    }
}
