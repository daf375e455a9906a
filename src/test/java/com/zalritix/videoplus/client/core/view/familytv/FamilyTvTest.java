/*
 * Takes a user through the family-TV page. A QR code that is not a TV's is rejected, as is a TV
 * the platform does not know; then TV 880001 is bound. The test checks the rename rules and that a
 * rename leaves the server's name unchanged. It then unbinds the TV and confirms that the screen,
 * the server's list and the default device are all cleared. tvList posts to the server's TV-list
 * endpoint so that server state can be compared with what the screen shows.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.dbservice.UserService;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bind a TV by its QR code, list, rename and unbind it in FamilyActivity. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTvTest {
    /**
     * Sends a POST with no body and reads the whole response as one string through the \A
     * delimiter. Only the input stream is closed; the connection is not disconnected.
     */
    static String tvList(long uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8084/mc/ms_get_tvList?phoneId=" + uid).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void bindByQrCodeThenRenameAndUnbind() throws Exception {
        Run run = Run.start();
        MainActivity main = Tvs.main(run, "13650000001");
        Activity family = Tvs.fromPerson(run, main, R.id.tv_familyTV);
        // The page's texts also serve as the failure message.
        assertTrue(Tvs.texts(family.getWindow().getDecorView()), Tvs.texts(family.getWindow().getDecorView()).contains("还没有绑定电视"));

        // a code that is not a TV's is refused
        family.findViewById(R.id.toolbar_title_layout_right_iv).performClick();
        Tvs.scan(run, run.follow(family), "http://tv.example/help");
        // The toast is checked at once, without waitFor, so this rejection must be shown by the
        // time scan returns.
        assertEquals("这不是电视的二维码", ShadowToast.getTextOfLatestToast());
        // a TV the platform does not know (code 2)
        family.findViewById(R.id.toolbar_title_layout_right_iv).performClick();
        Tvs.scan(run, run.follow(family), Tvs.code("999999"));
        // A TV the platform does not know produces a scan-failure toast, and the user stays on the
        // family page.
        run.waitFor(() -> Tvs.toast().contains("扫描失败"));

        family.findViewById(R.id.toolbar_title_layout_right_iv).performClick();
        Tvs.scan(run, run.follow(family), Tvs.code("880001"));
        // After a successful bind, the next screen is followed from main, not from family.
        Activity bound = run.follow(main);
        run.waitFor(() -> Tvs.texts(bound.getWindow().getDecorView()).contains("张家客厅"));
        long uid = UserService.getInstance().getUid();
        assertTrue(tvList(uid), tvList(uid).contains("\"tvUid\":\"880001\""));

        // rename: local only
        bound.findViewById(R.id.tv_family_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_rename)).setText("");
        rename.findViewById(R.id.btn_ok).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.et_rename)).setText("奶奶!");
        rename.findViewById(R.id.btn_ok).performClick();
        assertEquals("昵称含有不允许的字符", ShadowToast.getTextOfLatestToast());
        ((EditText) rename.findViewById(R.id.et_rename)).setText("奶奶");
        rename.findViewById(R.id.btn_ok).performClick();
        run.waitFor(() -> Tvs.texts(bound.getWindow().getDecorView()).contains("奶奶"));
        // The server's list still carries the original TV name.
        assertTrue(tvList(uid).contains("张家客厅"));

        bound.findViewById(R.id.tv_family_unbind).performClick();
        Tvs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        run.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(tvList(uid).contains("880001"));
        run.waitFor(() -> Tvs.texts(bound.getWindow().getDecorView()).contains("还没有绑定电视"));
        // the last TV gone: no row left, and no default TV to cast to
        run.waitFor(() -> !Tvs.texts(bound.getWindow().getDecorView()).contains("奶奶"));
        // With the only TV unbound, the default device's TV uid becomes null.
        run.waitFor(() -> App.getInstance().mDefaultDevice.getTvUid() == null);
    }
}
