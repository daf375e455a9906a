/*
 * Walks one logged-in user through the Me page and profile screens in a single test. It covers
 * module visibility from the boot configuration, the nickname length limit and validation, the QR
 * card, an avatar picked from a gallery provider and cropped through uCrop, and logout to an
 * anonymous user. Gallery is registered as the MediaStore provider so the photo screen sees one
 * picture; the test writes the crop output itself and delivers the result. After each change the
 * server is checked through the userInfo endpoint and compared with UserService's cached user.
 */
package com.zalritix.videoplus.client.core.view.person;

import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.find;
import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.post;
import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.load.LoginActivity;
import com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest;

import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The Me page and the profile: nick name, QR card, avatar, logout back to an anonymous user. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    /** The phone's gallery (MediaStore) holding one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Must be set before the provider is registered; every query returns it as its only row.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored: the result is always one DATA column
            // with one row.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public boolean onCreate() {
            // Reports the provider as loaded; there is nothing to open.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes do nothing; the tests only read the gallery.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void mePageThenNickNameQrCardAndLogout() throws Exception {
        Run run = Run.start();
        JsonObject boot = run.server.seed.getAsJsonObject("boot");
        boot.addProperty("BIMS_DISABLE_MOUDLE", "award,coupon"); // the operator's configuration of this boot
        MainActivity main;
        // The boot seed is read again by later starts, so the disabled-module value is reset in
        // finally right after login, whether or not login succeeds. The asserts below show the Me
        // page has already picked it up.
        try {
            main = WatchlistTest.main(run, "13660000020", "家庭");
        } finally {
            boot.addProperty("BIMS_DISABLE_MOUDLE", "");
        }
        String uid = "" + UserService.getInstance().getUid();
        tap(main.findViewById(R.id.ll_person));
        // The default nickname is the phone number with its middle four digits masked, here
        // 136****0020.
        assertEquals("136****0020", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_orderlist).getVisibility());
        // Award and coupons are hidden because their names are in the disabled-module list; the
        // order list is not, so it stays visible.
        assertEquals(View.GONE, main.findViewById(R.id.tv_award).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_coupons).getVisibility());

        tap(main.findViewById(R.id.civIcon_head));
        Activity detail = run.follow(main);
        tap(detail.findViewById(R.id.tv_userNick));
        Activity nick = run.follow(detail);
        EditText et = nick.findViewById(R.id.et_nickModify);
        et.setText("");
        // Appending one character at a time exercises the limit per keystroke. The twelfth
        // character is refused with a toast, leaving 11.
        for (int i = 0; i < 12; i++) {                                   // typed one by one up to the limit
            et.getText().append("周");
        }
        assertEquals("最多输入11个字", ShadowToast.getTextOfLatestToast());
        assertEquals(11, et.length());
        // A name containing '!' is rejected with the nickname_tip toast when saving.
        et.setText("小周!");
        tap(nick.findViewById(R.id.toolbar_title_layout_right_tv));
        assertEquals(nick.getString(R.string.nickname_tip), ShadowToast.getTextOfLatestToast());
        et.setText("小周");
        tap(nick.findViewById(R.id.toolbar_title_layout_right_tv));
        // Saving a valid name finishes the screen; after that, both the server and the cached user
        // carry it.
        run.waitFor(nick::isFinishing);
        assertEquals("小周", post(run, "/seen/userservice/taipan/userInfo", "uid", uid)
                .getAsJsonObject("userInfo").get("nickName").getAsString());
        assertEquals("小周", UserService.getInstance().getUser().getNickName());

        tap(detail.findViewById(R.id.tv_qrCode));
        Activity qr = run.follow(detail);
        // The QR image is shown once the loading spinner is gone.
        run.waitFor(() -> qr.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, qr.findViewById(R.id.iv_qrcode).getVisibility());

        // the avatar: a picture from the phone's gallery, uCrop hands back its square crop, the app uploads it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/me.jpg");
        picture.getParentFile().mkdirs();
        // A 300 by 300 blank RGB image is written as a real JPEG, so the gallery path points at a
        // readable file.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Gallery.path = picture.getPath();
        // Registering under MediaStore.AUTHORITY routes the app's media queries to Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        tap(detail.findViewById(R.id.civIcon_head));
        Activity photo = run.follow(detail);
        GridView grid = photo.findViewById(R.id.gv_photoAlbum);
        // With one picture in the gallery the grid holds two entries, and the picture is selected
        // at position 1.
        run.waitFor(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 1);
        // The click starts uCrop for a result; its output uri is where the cropped image must be
        // written.
        Intent crop = shadowOf(photo).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The test copies the original picture to the output path as the crop, then delivers
        // RESULT_OK with that uri, as uCrop does.
        Files.copy(picture.toPath(), new File(out.getPath()).toPath());
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        while (shadowOf(photo).getNextStartedActivity() != null) {
            // uCrop's start, handled above
        }
        // The upload ends by finishing the photo screen. The new face image then lies under the
        // server's /cloud/ path and is cached locally as well.
        run.waitFor(photo::isFinishing);
        String face = post(run, "/seen/userservice/taipan/userInfo", "uid", uid).getAsJsonObject("userInfo").get("faceImg").getAsString();
        assertTrue(face, face.startsWith(run.server.base + "/cloud/"));
        assertEquals(face, UserService.getInstance().getUser().getFaceImg());

        // btn_cancle asks for confirmation in a dialog, and tapping its ok text logs out.
        tap(detail.findViewById(R.id.btn_cancle));
        Dialog sure = ShadowDialog.getLatestDialog();
        tap(find(sure.getWindow().getDecorView(), detail.getString(R.string.ok)));
        // Logout opens LoginActivity and leaves an anonymous user in UserService.
        assertTrue(run.follow(detail) instanceof LoginActivity);
        assertTrue(UserService.getInstance().getUser().getIsAnony());
        run.waitFor(() -> find(main.getWindow().getDecorView(), main.getString(R.string.unlogin_tips)));
        // Once logged out, the Me page shows the unlogin tips, and tapping the order list answers
        // with the tips_unlogin toast.
        tap(main.findViewById(R.id.tv_orderlist));
        assertEquals(main.getString(R.string.tips_unlogin), ShadowToast.getTextOfLatestToast());
    }
}
