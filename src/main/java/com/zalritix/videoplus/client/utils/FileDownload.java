/*
 * Downloads mUrl with HttpURLConnection on the calling thread into the available cache directory.
 * It reports the size before the body is copied and signals completion only after the whole file
 * is in place. Data is streamed into a .tmp sibling and then renamed to the target name, so a
 * partly written file never carries the final name.
 */
package com.zalritix.videoplus.client.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把一个地址下载到缓存目录（FileUtil.getAvailableCacheDir），阻塞调用线程；
 * 先写临时文件，完整收到后才换成目标文件并回调complete
 */
public class FileDownload {
    private static final String TAG = "FileDownload";
    private final String mUrl;

    public FileDownload(String url) {
        mUrl = url;
    }

    public abstract class downhandler {
        public abstract void setSize(int fileSize);

        public abstract void complete();
    }

    public void down2sd(String fileName, downhandler handler) {
        File target = new File(FileUtil.getAvailableCacheDir(), fileName);
        File tmp = new File(target.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            // 15 s to connect and 30 s between reads; a timeout throws into the catch, which
            // removes the temp file.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "download " + mUrl + " failed: HTTP " + conn.getResponseCode());
                return;
            }
            // getContentLength is an int and is -1 when the server sends no length, so handlers
            // must accept -1.
            handler.setSize(conn.getContentLength());
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            }
            // complete is called only if the rename succeeds, so the target file exists whenever
            // the handler hears of completion.
            if (tmp.renameTo(target)) {
                handler.complete();
            }
        } catch (Exception e) {
            Log.e(TAG, "download " + mUrl + " failed: " + e);
            tmp.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
