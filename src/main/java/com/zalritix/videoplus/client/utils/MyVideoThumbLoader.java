/*
 * Decodes a mini thumbnail of a local video on an AsyncTask and sets it on the given ImageView,
 * unless that view has since been handed another path.
 */
package com.zalritix.videoplus.client.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

/**
 * 异步取本地视频的缩略图显示到ImageView
 */
public class MyVideoThumbLoader {

    public void showThumbByAsynctack(final String path, final ImageView imageView) {
        // Tagging the view with the path lets onPostExecute tell whether a recycled view now
        // belongs to a different video.
        imageView.setTag(path);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap, as for an undecodable file, leaves the view's current image in
                // place.
                if (bitmap != null && path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
