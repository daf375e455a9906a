/*
 * Runs through the live app. The media store is seeded with one photo and one 65 s clip, a TV is
 * bound, and the local album is opened. The test then checks that casting the photo uploads it to
 * cloud album AL20001 and sends that address to the TV, that rotation sends the same address, and
 * that recasting reuses the upload found by file MD5. It also checks that share opens
 * ShareLocalActivity, a drag on the lone clip keeps its view, and the cast clip is stored with
 * length 65. Run, Tvs and AlbumTest drive screens, wait on conditions and read what the TV
 * received.
 */
package com.zalritix.videoplus.client.core.view.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.dbservice.AlbumUploadService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.familytv.Tvs;
import com.zalritix.videoplus.client.utils.FileUtil;
import com.zalritix.videoplus.client.utils.StringUtil;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The local album (photos and videos) from the media store; an item cast to the TV (uploaded once, cached by MD5), rotated, shared. */
@RunWith(RobolectricTestRunner.class)
public class AlbumLocalTest {
    @Test
    public void localPhotoIsUploadedCastRotatedAndShared() throws Exception {
        Run run = Run.start();
        MediaProvider.install();
        // Mounted storage lets the files below be written under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the phone holds a picture the camera took earlier
        File shot = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_20261201_100000.jpg");
        shot.getParentFile().mkdirs();
        // Real picture bytes, so the thumbnail can be decoded and the MD5 taken from real content.
        Files.write(shot.toPath(), AlbumTest.picture(Color.BLUE));
        ContentValues v = new ContentValues();
        v.put("_data", shot.getPath());
        v.put("mime_type", "image/jpeg");
        // The media store's date_modified is in seconds, while lastModified gives milliseconds.
        v.put("date_modified", shot.lastModified() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        // and a 65 s clip
        File clip = new File(shot.getParentFile(), "VID_20261201_100500.mp4");
        // The clip holds 4096 zero bytes; its length comes only from the duration column, 65000 ms
        // = 65 s.
        Files.write(clip.toPath(), new byte[4096]);
        v = new ContentValues();
        v.put("_data", clip.getPath());
        v.put("title", clip.getName());
        v.put("duration", 65000);
        v.put("_size", clip.length());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);

        MainActivity main = Tvs.main(run, "13650000006");
        Tvs.Tv tv = Tvs.tvOn("880001");
        try {
            Tvs.bind(run, main, "880001");
            Activity albums = Tvs.fromPerson(run, main, R.id.tv_gallary);
            run.waitFor(() -> Tvs.withText(albums.getWindow().getDecorView(), "本地相册"));
            AlbumTest.clickable(Tvs.withText(albums.getWindow().getDecorView(), "本地相册")).performClick();
            Activity local = run.follow(albums);
            View item = run.waitFor(() -> local.findViewById(R.id.iv_local_image));
            // Waits until Glide has drawn the photo's thumbnail.
            run.waitFor(() -> ((ImageView) item).getDrawable() instanceof GlideDrawable);   // the photo's thumbnail is drawn
            local.findViewById(R.id.rb_album_video).performClick();
            // The video tab shows the clip's duration as formatted by sencond2Time(65).
            run.waitFor(() -> Tvs.texts(local.getWindow().getDecorView()).contains(StringUtil.sencond2Time(65)));
            local.findViewById(R.id.rb_album_image).performClick();
            // Runs the pending tab-switch work before the photo item captured earlier is tapped.
            shadowOf(Looper.getMainLooper()).idle();
            AlbumTest.clickable(item).performClick();
            Activity detail = run.follow(local);

            TestScheduler clock = new TestScheduler();
            // Installed only around the first cast click, so timers started by that click run on
            // the test clock. The finally block restores the normal scheduler, even if the click
            // throws.
            RxJavaHooks.setOnComputationScheduler(s -> clock);
            try {
                detail.findViewById(R.id.iv_album_bottom_screencast).performClick();
            } finally {
                RxJavaHooks.setOnComputationScheduler(null);
            }
            run.waitFor(() -> Tvs.toast().contains("投屏成功"));
            // Looks up the stored upload address by file name and MD5.
            String url = AlbumUploadService.getInstance().getFileNet(shot.getName(), FileUtil.getFileMD5(shot));
            assertTrue(url, url.contains("/cloud/") && tv.lastCast().contains("\"action\":\"play\""));
            // The cloud album AL20001 now lists the uploaded address.
            assertTrue(AlbumTest.queryPhoto(UserService.getInstance().getUid(), "AL20001").contains(url));

            detail.findViewById(R.id.tv_right_rotate).performClick();
            Tvs events = Tvs.listen();
            // Advances the test clock only; timers started outside the hooked click are not
            // affected.
            clock.advanceTimeBy(30, TimeUnit.SECONDS);     // the answered cast's 30 s run out while the rotation waits
            events.stop();
            // No event 7006 may arrive while the test clock runs out.
            assertFalse(events.seen(7006));
            run.waitFor(() -> tv.lastCast().contains("rotateR"));
            assertEquals(url, new JSONObject(tv.lastCast()).getString("url"));   // the TV's picture, not the phone's file

            // cast off and on again: the upload cache (ALBUM_UPLOAD_BEAN, by MD5) gives the same address
            int casts = tv.casts.size();
            detail.findViewById(R.id.iv_album_bottom_screencast).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The first click ends the cast and the second starts it again. Idling between them
            // lets the first click's work finish.
            detail.findViewById(R.id.iv_album_bottom_screencast).performClick();
            run.waitFor(() -> tv.casts.size() > casts && tv.lastCast().contains("\"action\":\"play\""));
            // The new cast carries the same file name, the last path segment of the first upload
            // address.
            assertTrue(tv.lastCast().contains(url.substring(url.lastIndexOf('/'))));

            detail.findViewById(R.id.iv_album_bottom_share).performClick();
            assertEquals("ShareLocalActivity", run.follow(detail).getClass().getSimpleName());

            // the clip cast: the cloud album keeps its length, 65 s
            local.findViewById(R.id.rb_album_video).performClick();
            AlbumTest.clickable(run.waitFor(() -> Tvs.withText(local.getWindow().getDecorView(), StringUtil.sencond2Time(65)))).performClick();
            Activity clipDetail = run.follow(local);
            // a drag on the lone clip leaves its picture and play button in place
            View pager = clipDetail.findViewById(R.id.vp_photo_detail_viewPager);
            // Drags along x from 200 to 240 to 320 at y 100, then lifts at 320.
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 120}, {MotionEvent.ACTION_UP, 120}}) {
                pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 200 + e[1], 100, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, clipDetail.findViewById(R.id.fl_album_video_layout).getVisibility());
            clipDetail.findViewById(R.id.iv_album_bottom_screencast).performClick();
            // Waits until the cloud album holds a VIDEO entry for the cast clip.
            run.waitFor(() -> AlbumTest.queryPhoto(UserService.getInstance().getUid(), "AL20001").contains("VIDEO"));
            assertTrue(AlbumTest.queryPhoto(UserService.getInstance().getUid(), "AL20001").contains("\"resourceLength\":65,"));
        } finally {
            // Stops the TV even when an assertion fails.
            tv.stop();
        }
    }
}
