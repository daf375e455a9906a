/*
 * Drives the album screens end to end under Robolectric and checks each result twice: on screen,
 * and through the server's photo listing. The first test binds three TVs belonging to two owners
 * and opens one owner's cloud album. It fakes the camera by writing a JPEG into the file the
 * capture intent names, then swipes a row open, downloads the item and deletes it. The second test
 * records a video, first too briefly and then long enough, and confirms the upload.
 * MediaProvider.install runs before the camera step so that the capture Uri can be mapped back to
 * a file.
 */
package com.zalritix.videoplus.client.core.view.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.album.ui.MyAlbumHelpActivity;
import com.zalritix.videoplus.client.core.view.familytv.Tvs;
import com.zalritix.videoplus.client.utils.FileUtil;
import com.zalritix.videoplus.client.xmpp.BackgroundTvTest;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.File;
import java.nio.file.Files;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** My albums (one per owner of a bound TV, plus the local one); a cloud album: take a photo or record a video, upload; the item: download, delete. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Returns the server's photo listing for one user and album code as a single string. The \A
     * delimiter matches only at the start of input, so next() yields the whole body, while an
     * empty body makes next() throw NoSuchElementException. I/O failures are rethrown unchecked,
     * so the helper can be called inside waitFor lambdas without declaring them.
     */
    public static String queryPhoto(long uid, String album) {
        try (InputStream in = new URL("http://127.0.0.1:8084/cas/photo/queryPhoto?uid=" + uid + "&albumCode=" + album).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A camera's picture. */
    public static byte[] picture(Color color) throws Exception {
        // TYPE_INT_RGB has no alpha channel, so the JPEG writer can encode the image. The result
        // is a 320x240 solid-colour picture whose bytes the camera step writes to the capture
        // file.
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    /**
     * Walks up from v to v itself or its nearest ancestor that has a click listener, because tests
     * locate a row by its text or image while the listener sits higher up. If no view on the path
     * has a listener, the walk runs past the top and ends in an exception instead of returning.
     */
    public static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void myAlbumsThenAPhotoIntoTheTvOwnersCloudAlbumDownloadedAndDeleted() throws Exception {
        Run run = Run.start();
        // Must precede the camera step: without this provider, the EXTRA_OUTPUT Uri could not be
        // resolved to a file by MediaProvider.file.
        MediaProvider.install();
        MainActivity main = Tvs.main(run, "13650000005");
        Tvs.bind(run, main, "880003");
        BackgroundTvTest.bind(run, main, "880001");   // two TVs of one owner: one album
        BackgroundTvTest.bind(run, main, "880002");
        Activity albums = Tvs.fromPerson(run, main, R.id.tv_gallary);
        View root = albums.getWindow().getDecorView();
        RecyclerView grid = albums.findViewById(R.id.rv_album_list);
        run.waitFor(() -> Tvs.texts(root).contains("[李家的云相册][张家客厅的云相册]"));
        assertEquals(3, grid.getAdapter().getItemCount());   // and the local album
        // The toolbar's right-hand text opens the album help screen.
        albums.findViewById(R.id.toolbar_title_layout_right_tv).performClick();
        assertEquals(MyAlbumHelpActivity.class, run.follow(albums).getClass());

        // An empty cloud album shows the no-files text, so waiting for it confirms the album
        // loaded.
        clickable(Tvs.withText(root, "李家的云相册")).performClick();
        Activity yun = run.follow(albums);
        View list = yun.getWindow().getDecorView();
        run.waitFor(() -> Tvs.texts(list).contains("没有找到文件"));

        // Upload opens a popup. Choosing "take photo" starts the camera for a result, which the
        // shadow records rather than launching.
        yun.findViewById(R.id.iv_upload_image).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(yun).getNextStartedActivityForResult();
        assertTrue(MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction()));
        // the camera app writes its picture where the intent asks
        File shot = MediaProvider.file((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The picture is written before RESULT_OK is delivered, so the file already holds data
        // when the app reacts to the result.
        Files.write(shot.toPath(), picture(Color.ORANGE));
        // The result data is null, so the picture can only be found through the EXTRA_OUTPUT Uri
        // the app passed.
        shadowOf(yun).receiveResult(camera.intent, Activity.RESULT_OK, null);
        run.waitFor(() -> Tvs.texts(list).contains("来自手机"));
        run.waitFor(() -> ((ImageView) yun.findViewById(R.id.iv_yun_img)).getDrawable() instanceof GlideDrawable);   // its "!/both/123x80" thumbnail
        long uid = UserService.getInstance().getUid();
        // Checks the stored copy on the server: album AL20002 must list a PHOTO whose path
        // contains /cloud/. The body doubles as the failure message.
        String stored = queryPhoto(uid, "AL20002");
        assertTrue(stored, stored.contains("\"resourceType\":\"PHOTO\"") && stored.contains("/cloud/"));

        // a row slides left to show its delete word
        View row = clickable(yun.findViewById(R.id.iv_yun_img));
        View rv = yun.findViewById(R.id.rv_album_yun_list);
        // The touch starts at the row's horizontal middle, and its height uses getTop so it lands
        // in list coordinates. Each event's x is x minus the offset: for a 480-pixel-wide row, x
        // is 240 and the events fall at 240, 200, -60 and -60, a leftward drag.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            // Every event has down time and event time 0; only the action and x change.
            rv.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], x - e[1], y, 0));
        }
        TextView delete = row.findViewById(R.id.negative);
        // The row is fully open when its scrollX equals the width of the delete label and that
        // label shows text.
        assertTrue(delete.getWidth() > 0 && row.getScrollX() == delete.getWidth() && delete.getText().length() > 0);

        // the item: download it, then delete it
        AlbumTest.clickable(yun.findViewById(R.id.iv_yun_img)).performClick();
        // Unlike get in the camera step, peek leaves the request queued. The request is kept so
        // its intent can be answered once the detail screen finishes.
        ShadowActivity.IntentForResult opened = shadowOf(yun).peekNextStartedActivityForResult();
        Activity detail = run.follow(yun);
        detail.findViewById(R.id.iv_album_bottom_download).performClick();
        run.waitFor(() -> Tvs.toast().contains("下载成功"));
        // Download saves into DCIM/download on external storage. Exactly one non-empty file is
        // expected there, so any earlier file in that folder fails the check.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/download").listFiles();
        assertTrue(saved.length == 1 && saved[0].length() > 0);
        // The detail screen's right toolbar icon asks for deletion, and the dialog's confirm
        // button carries it out.
        detail.findViewById(R.id.toolbar_title_layout_right_iv).performClick();
        Tvs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        run.waitFor(detail::isFinishing);
        // The detail screen's result code is delivered by hand under the original request intent,
        // so the album screen's onActivityResult can reload its list.
        shadowOf(yun).receiveResult(opened.intent, shadowOf(detail).getResultCode(), null);
        run.waitFor(() -> Tvs.texts(list).contains("没有找到文件"));
        // totalSize 0 on the server shows the deletion reached the cloud, not only the screen.
        assertTrue(queryPhoto(uid, "AL20002").contains("\"totalSize\":0"));
    }

    @Test
    public void aVideoRecordedOnThePhoneGoesIntoTheCloudAlbum() throws Exception {
        Run run = Run.start();
        MainActivity main = Tvs.main(run, "13650000007");
        Tvs.bind(run, main, "880004");
        Activity albums = Tvs.fromPerson(run, main, R.id.tv_gallary);
        View root = albums.getWindow().getDecorView();
        // Binding a single TV yields one owner's cloud album plus the local album.
        run.waitFor(() -> Tvs.texts(root).contains("[王家的云相册][本地相册]"));
        clickable(Tvs.withText(root, "王家的云相册")).performClick();
        Activity yun = run.follow(albums);
        View list = yun.getWindow().getDecorView();
        run.waitFor(() -> Tvs.texts(list).contains("没有找到文件"));

        yun.findViewById(R.id.iv_upload_image).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_take_video).performClick();
        // peek keeps the recorder's start queued for run.follow. The request is held so the
        // recorder's result can be delivered later under the same intent.
        ShadowActivity.IntentForResult asked = shadowOf(yun).peekNextStartedActivityForResult();
        Activity recorder = run.follow(yun);
        View button = recorder.findViewById(R.id.iv_record_controller);
        // The main looper is paused, so idleFor advances its clock by 500 ms and runs the timed
        // callbacks due in that span. Release at 500 ms then counts as too short.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));     // half a second: too short
        button.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("视频录制时间太短", ShadowToast.getTextOfLatestToast());

        // held for two seconds; the camera and microphone write the clip where the recorder was told
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2300, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After two seconds held, exactly one record*.mp4 must sit in the cache directory.
        File[] clips = FileUtil.getAvailableCacheDir().listFiles((d, name) -> name.startsWith("record") && name.endsWith(".mp4"));
        assertEquals(1, clips.length);
        // Fills the clip with 4096 bytes, so the upload sends a non-empty file.
        Files.write(clips[0].toPath(), new byte[4096]);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        SurfaceView screen = recorder.findViewById(R.id.videoview);      // the display hands the review its surface
        // Each registered surface callback receives surfaceCreated by hand. The looper is then
        // idled so the review controls can appear.
        for (SurfaceHolder.Callback c : shadowOf(screen).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(screen.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.iv_yes_button).getVisibility());
        recorder.findViewById(R.id.iv_yes_button).performClick();
        assertTrue(recorder.isFinishing());
        // Both the recorder's result code and its result intent are passed on, since the album
        // screen needs the clip's details to upload it.
        shadowOf(yun).receiveResult(asked.intent, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());

        run.waitFor(() -> Tvs.texts(list).contains("来自手机"));
        String stored = queryPhoto(UserService.getInstance().getUid(), "AL20003");
        assertTrue(stored, stored.contains("\"resourceType\":\"VIDEO\"") && stored.contains("\"resourceLength\":2"));
    }
}
