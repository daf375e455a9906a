/*
 * Reads image paths and video records from the device media store, and manages a cache folder of
 * JPEG thumbnails that can be saved, read, measured and deleted by file name. loadImages and
 * getVideoList query the external media content URIs, and the image paths are then reordered
 * newest first by file modification time using FileComparator. Every cached-file helper builds its
 * path the same way, from the FileUtil cache directory, the VideoImage folder and the given name,
 * so a name written by saveBitmap is the one found by getBitmap, isFileExists, getFilePath and
 * getFileSize. getVideoThumUrl ties these together: it renders a video frame, saves it under a key
 * derived from the video path, and passes the saved path to the uploader.
 */
package com.zalritix.videoplus.client.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.zalritix.videoplus.client.core.bean.album.AlbumVideoBean;
import com.zalritix.videoplus.client.utils.youpai.FormUploaderUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AlbumUtils {

    private static final String TAG = AlbumUtils.class.getSimpleName();

    /**
     * Appended straight onto the cache path with no separator, so it carries its own leading
     * slash.
     */
    private static final String FOLDER_NAME = "/VideoImage";

    /** 查询上下文Cursor */
    private Cursor mCursor = null;

    /**
     * Returns null both when external storage is not mounted and when the query gives no cursor;
     * otherwise it returns a list of JPEG and PNG file paths, which may be empty.
     */
    public List<String> loadImages(Context mContext) {
        Log.d(TAG, "loadImages() start");
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Log.i(TAG, "no mount");
        } else {
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = mContext.getContentResolver();
            Cursor mCursor = mContentResolver.query(mImageUri, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
            if (mCursor != null) {
                List<String> mPicUrlList = new ArrayList<String>();
                while (mCursor.moveToNext()) {
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    mPicUrlList.add(path);
                }
                mCursor.close();
                // The query already sorted by DATE_MODIFIED ascending; this re-sort by on-disk
                // lastModified puts the newest file first.
                Collections.sort(mPicUrlList, new FileComparator());
                Log.d(TAG, "loadImages() end");
                return mPicUrlList;
            }
        }
        return null;
    }

    /**
     * Returns an empty list when the query finds no videos and null only when the query returns no
     * cursor; the cursor is kept in the mCursor field rather than in a local.
     */
    public ArrayList<AlbumVideoBean> getVideoList(Context mContext) {
        Log.d(TAG, "getVideoList() start");
        ArrayList<AlbumVideoBean> videoList = new ArrayList<AlbumVideoBean>();
        String[] media = { MediaStore.Video.Media.TITLE, // 标题
                MediaStore.Video.Media.DURATION, // 时长
                MediaStore.Video.Media._ID, // id
                MediaStore.Video.Media.DISPLAY_NAME, // 显示的名字
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.ALBUM, MediaStore.Video.Media.SIZE };
        mCursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, media, null, null,
                MediaStore.Video.Media.TITLE);
        if (null != mCursor && mCursor.getCount() >= 0) {

            if (mCursor.getCount() == 0) {
                mCursor.close();
                return videoList;
            }

            int pathIndex = mCursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int durationIndex = mCursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int sizeIndex = mCursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);

            AlbumVideoBean videoBean;
            // The zero-row case has already returned, so moveToFirst lands on a row and the
            // do-while reads at least one.
            mCursor.moveToFirst();
            do {
                videoBean = new AlbumVideoBean();
                videoBean.setPath(mCursor.getString(pathIndex)); // 文件路径
                // MediaStore duration is in milliseconds, and integer division truncates, so 65432
                // ms becomes 65 seconds.
                videoBean.setDuration(mCursor.getInt(durationIndex) / 1000); // 时长，转为秒
                videoBean.setSize(mCursor.getLong(sizeIndex));
                videoList.add(videoBean);

            } while (mCursor.moveToNext());

            if (!mCursor.isClosed()) {
                mCursor.close();
            }
            Log.d(TAG, "getVideoList() end");
        } else {
            Log.d(TAG, "getVideoList() error");
            videoList = null;
        }

        return videoList;
    }

    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is literal text, so the name is IMG_, an eight-digit date, an underscore
        // and a six-digit 24-hour time in the default time zone, followed by .jpg.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /** 按修改时间倒序排列 */
    public static class FileComparator implements Comparator<String> {

        /**
         * Orders newest first: if the left file changed at 2000 ms and the right at 1000 ms, the
         * result is -1 and the left comes first. A missing file reports lastModified 0 and so
         * sorts last.
         */
        @Override
        public int compare(String ls, String rs) {
            File lsf = new File(ls);
            File rsf = new File(rs);
            if (lsf.lastModified() < rsf.lastModified()) {
                return 1;
            } else if (lsf.lastModified() > rsf.lastModified()) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    private String getImageDirectory() {
        return FileUtil.getAvailableCacheDir().getPath() + FOLDER_NAME;
    }

    /**
     * Does nothing for a null bitmap. It creates only the last directory level, overwrites any
     * file with the same name, and writes JPEG at quality 100; the stream is closed even if
     * compress or flush throws.
     */
    public void saveBitmap(String filename, Bitmap bm) throws IOException {
        if (bm != null) {
            String path = getImageDirectory();
            File saveFolder = new File(path);
            if (!saveFolder.exists()) {
                saveFolder.mkdir();
            }
            File file = new File(path + File.separator + filename);
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        }
    }

    /**
     * Returns whatever BitmapFactory decodes from the cached file, which is null when the file is
     * absent or is not an image.
     */
    public Bitmap getBitmap(String fileName) {
        return BitmapFactory.decodeFile(getImageDirectory() + File.separator + fileName);
    }

    public boolean isFileExists(String fileName) {
        return new File(getImageDirectory() + File.separator + fileName).exists();
    }

    public String getFilePath(String fileName) {
        return getImageDirectory() + File.separator + fileName;
    }

    public long getFileSize(String fileName) {
        return new File(getImageDirectory() + File.separator + fileName).length();
    }

    /**
     * 获取视频字节数
     */
    public long getVideoSize(String filePath) {
        // Returns 0 for a null path or a missing file, so 0 does not tell an absent file from an
        // empty one.
        long fileSize = 0;
        if (null != filePath) {
            File file = new File(filePath);
            if (null != file && file.exists()) {
                fileSize = file.length();
            }
        }
        return fileSize;

    }

    /**
     * Only direct entries of the folder are deleted before the folder itself, and File.delete
     * removes a directory only when it is empty, so the final delete depends on every child having
     * gone.
     */
    public void deleteFile() {
        File dirFile = new File(getImageDirectory());
        if (dirFile.exists()) {
            if (dirFile.isDirectory()) {
                String[] children = dirFile.list();
                if (children == null) {
                    return;
                }
                // 删除目录下的文件
                for (int i = 0; i < children.length; i++) {
                    File tempFile = new File(dirFile, children[i]);
                    if (tempFile != null && tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            }
            dirFile.delete();// 删除目录本身
        }
    }

    /**
     * An IOException from saving is only printed, and saveBitmap skips a null thumbnail. In either
     * case the path for the key is still built and handed to FormUploaderUtils.updateFile, and
     * that call's return value is what this method returns.
     */
    public String getVideoThumUrl(String filePath) {
        String thumUrl = "";
        final String imageKey = VideoFrameImageLoader
                .formatVideoUrl(filePath);
        try {
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
                    filePath, MediaStore.Images.Thumbnails.MINI_KIND);
            saveBitmap(imageKey, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        thumUrl = getFilePath(imageKey);// 获取当前文件
        Log.i(TAG, "thumurl 1:" + thumUrl);
        thumUrl = FormUploaderUtils.updateFile(thumUrl);
        Log.i(TAG, "thumurl 2:" + thumUrl);

        return thumUrl;
    }
}
