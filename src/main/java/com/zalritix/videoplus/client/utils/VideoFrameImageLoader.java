/*
 * Fills a process-wide LRU bitmap cache with video thumbnails on one shared background thread.
 * Each new bitmap is then pushed, on the main thread, into whichever ImageView in the RecyclerView
 * carries the video's path as its tag. initList queues work for every uncached path, and
 * showCacheBitmap lets an adapter read the cache directly with a key from formatVideoUrl.
 * getBitmapFormUrl is a separate synchronous helper for remote videos.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.zalritix.videoplus.client.widget.VpRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地视频列表的帧缩略图：后台逐个取帧放入内存缓存，取到后显示到tag为该视频路径的ImageView上
 */
public class VideoFrameImageLoader {
    /**
     * Static, so all loader instances share it. The budget is an eighth of the heap limit in
     * bytes, for example 32 MB when maxMemory is 256 MB, and sizeOf counts each bitmap's bytes so
     * that eviction follows memory, not entry count.
     */
    private static final LruCache<String, Bitmap> sCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /**
     * A single static thread means thumbnails are decoded one at a time, in queue order, across
     * all loaders.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    /**
     * Views may only be touched on the main thread, so results are posted through this handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final VpRecyclerView mRecyclerView;
    private final ArrayList<String> mVideoPaths;

    public VideoFrameImageLoader(Context context, VpRecyclerView recyclerView, ArrayList<String> videoPaths) {
        mRecyclerView = recyclerView;
        mVideoPaths = videoPaths;
    }

    /**
     * 缓存键，也用作缩略图文件名
     */
    public static String formatVideoUrl(String path) {
        // Keys are the path's MD5 plus ".jpg", so callers of showCacheBitmap must pass the
        // formatted key, not the raw path.
        return StringUtil.getMd5Value(path) + ".jpg";
    }

    public Bitmap showCacheBitmap(String key) {
        return sCache.get(key);
    }

    public void initList() {
        for (final String path : mVideoPaths) {
            // Already cached paths queue no work and get no view update from here.
            if (sCache.get(formatVideoUrl(path)) != null) {
                continue;
            }
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                    // A null result, as for an unreadable file, is neither cached nor shown.
                    if (bitmap == null) {
                        return;
                    }
                    sCache.put(formatVideoUrl(path), bitmap);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The lookup happens at delivery time, so a row that has scrolled away
                            // or been rebound to another path is not found and gets nothing.
                            View view = mRecyclerView.findViewWithTag(path);
                            if (view instanceof ImageView) {
                                ((ImageView) view).setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 取网络视频的一帧，失败为null
     */
    public static Bitmap getBitmapFormUrl(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The overload that takes a header map is the one used for remote URLs; no headers are
            // sent.
            retriever.setDataSource(url, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // release runs on every path, and an exception from it is swallowed so it cannot
            // replace the frame or the null already chosen.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
