/*
 * Empties the app's cache, external cache, databases, shared_prefs and files directories by
 * recursive deletion, leaving those directories in place.
 */
package com.zalritix.videoplus.client.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的数据：缓存、数据库、SharedPreferences、files
 */
public class DataCleanManager {

    public static void cleanApplicationData(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
        deleteChildren(new File(context.getApplicationInfo().dataDir, "databases"));
        deleteChildren(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
        deleteChildren(context.getFilesDir());
    }

    /**
     * Children are emptied before delete because File.delete fails on a non-empty directory; a
     * plain file, a missing directory or null lists as null and ends the recursion.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            deleteChildren(f);
            f.delete();
        }
    }
}
