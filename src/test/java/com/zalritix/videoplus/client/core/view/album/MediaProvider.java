/*
 * An in-memory, SQLite-backed ContentProvider registered under the MediaStore authority, so the
 * app's media queries, inserts and scan requests land in two tables, images and video, that share
 * the common media columns. install registers the provider for the run, and file maps a content
 * Uri back to the _data path stored for it. Any Uri whose path has a video segment goes to the
 * video table, and every other Uri goes to images. A Uri with more than three path segments names
 * one row by its trailing id; otherwise the caller's selection applies.
 */
package com.zalritix.videoplus.client.core.view.album;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The device's media store (authority "media"): the images and videos on the phone, and the scan of a new file. */
public class MediaProvider extends ContentProvider {
    /**
     * SQLiteDatabase.create(null) gives an in-memory database, which lives only as long as this
     * provider instance.
     */
    private SQLiteDatabase db;

    /** The file behind a media entry, as the camera app writes it. */
    public static File file(Uri uri) {
        // Only the _data column is fetched. A Uri with no row leaves the cursor empty, and
        // getString then fails.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    /** Installs the device's media store for this run. */
    public static void install() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String t : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + t + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                    + " date_modified INTEGER, title TEXT, _display_name TEXT, album TEXT, duration INTEGER, _size INTEGER)");
        }
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().contains("video") ? "video" : "images";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // For example, …/external/images/media/7 has four segments (external, images, media, 7),
        // so the query selects _id=7. …/external/images/media has three segments and keeps the
        // caller's selection.
        String where = uri.getPathSegments().size() > 3 ? "_id=" + ContentUris.parseId(uri) : selection;
        return db.query(table(uri), projection, where, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the table Uri. db.insert returns -1 on failure, which
        // yields a Uri ending in -1.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
    }

    /** The media scanner: a new file on the phone becomes an entry. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // The provider answers only scan_file; every other method returns null.
        if (!"scan_file".equals(method)) {
            return null;
        }
        File f = new File(arg);
        // Only the .mp4 suffix marks a video. Any other file, even an image that is not a JPEG, is
        // recorded as image/jpeg.
        boolean video = arg.endsWith(".mp4");
        ContentValues v = new ContentValues();
        v.put("_data", arg);
        v.put("mime_type", video ? "video/mp4" : "image/jpeg");
        // lastModified is in milliseconds while date_modified is in seconds, hence the division by
        // 1000. A missing file gives 0 here and 0 for _size.
        v.put("date_modified", f.lastModified() / 1000);
        v.put("title", f.getName());
        v.put("_display_name", f.getName());
        v.put("_size", f.length());
        Bundle out = new Bundle();
        // The new entry's Uri is returned under EXTRA_STREAM.
        out.putParcelable(Intent.EXTRA_STREAM, insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }
}
