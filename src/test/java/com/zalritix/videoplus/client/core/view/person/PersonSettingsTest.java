/*
 * Checks the app's update check, the about page, and the privacy and push switches against the
 * test server. The test first waits for the update model to log that the app is current. It then
 * publishes a newer package, restarts from the load screen, and follows both the start-up offer
 * and the about page through to an install intent. A finally block republishes the old package so
 * later tests see no update. Last, it flips the privacy and push switches and confirms each one in
 * shared preferences and on the server.
 */
package com.zalritix.videoplus.client.core.view.person;

import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.call;
import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.post;
import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.load.LoadWindowActivity;
import com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Privacy, push settings and the about page and the update that MainActivity's check finds. */
@RunWith(RobolectricTestRunner.class)
public class PersonSettingsTest {

    @Test
    public void updateIsInstalledThenPrivacyAndPushAreSaved() throws Exception {
        // Set before Run.start so the app finds external storage mounted from its first launch;
        // the install intent later points at a file on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card
        Run run = Run.start();
        MainActivity main = WatchlistTest.main(run, "13660000030", "喜剧");
        String uid = "" + UserService.getInstance().getUid();

        // the server holds nothing newer than this app (335): no upgrade is offered, "检查更新" is grey
        run.waitFor(() -> ShadowLog.getLogsForTag("UpdateModel").stream().anyMatch(l -> l.msg.equals("state=latest")));
        // The update check logs its outcome under the UpdateModel tag. Only once state=latest is
        // logged can the absence of any dialog be asserted.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        String soft = "/bims-facade/stb/getApkUpgradeInfor/imei/zid/shijia_mobile_gw/";
        // The mobile package at version 2 is reported as latest, while an unknown package name
        // gets the error state.
        assertTrue(call(run, soft + "2").contains("<state>latest</state>"));
        assertTrue(call(run, "/bims-facade/stb/getApkUpgradeInfor/imei/zid/other/1").contains("<state>error</state>"));
        Activity setting = setting(run, main);
        tap(setting.findViewById(R.id.setting_about));
        Activity about = run.follow(setting);
        assertEquals("BJ_6.5.170504_335", ((TextView) about.findViewById(R.id.setting_about_vision)).getText().toString());
        // With nothing newer on the server, the about page's update button is not clickable.
        assertFalse(about.findViewById(R.id.setting_about_button).isClickable());

        // the operator publishes a newer package: the next start offers it, and the about page leads to its download
        call(run, "/bims-facade/stb/publishApk", "versionId", "336", "versionName", "6.6.0", "upgradeContent", "新版");
        // The try covers everything after version 336 is published, so the finally republishes
        // version 2 even when an assertion fails.
        try {
            // Starting again from LoadWindowActivity takes two follows: one to the screen it
            // opens, then one to the main activity, which is cast as such below.
            Activity again = run.follow(run.follow(Robolectric.buildActivity(LoadWindowActivity.class).setup().get()));
            AlertDialog offer = run.waitFor(ShadowAlertDialog::getLatestAlertDialog);
            assertEquals("请升级APP至版本6.6.0", shadowOf(offer).getTitle().toString());
            // Dismissing the offer with its negative button leaves the about page path to be
            // checked on its own.
            tap(offer.getButton(AlertDialog.BUTTON_NEGATIVE));
            Activity setting2 = setting(run, (MainActivity) again);
            tap(setting2.findViewById(R.id.setting_about));
            Activity about2 = run.follow(setting2);
            assertTrue(about2.findViewById(R.id.setting_about_button).isClickable());
            tap(about2.findViewById(R.id.setting_about_button));
            // getLatestAlertDialog keeps returning the offer until a new dialog is shown, so the
            // about page's dialog is told apart from it by identity.
            AlertDialog update = run.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != offer ? ShadowAlertDialog.getLatestAlertDialog() : null);
            tap(update.getButton(AlertDialog.BUTTON_POSITIVE));
            // The positive button leads to an ACTION_VIEW intent whose data path ends in
            // update.apk.
            Intent install = run.waitFor(() -> shadowOf(about2).getNextStartedActivity());
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertTrue(install.getData().getPath().endsWith("update.apk"));
        } finally {
            // Restores version 2, the version the first half of the test found to be latest.
            call(run, "/bims-facade/stb/publishApk", "versionId", "2", "versionName", "2.0.0", "upgradeContent", "修复已知问题");
        }

        // Back on the first settings screen, this image toggle is the switch whose result is read
        // back below as userAuth: false locally and 1 on the server.
        tap(setting.findViewById(R.id.activity_appsetting_img_open));
        tap(setting.findViewById(R.id.setting_newmessage));
        Activity push = run.follow(setting);
        ImageView fast = push.findViewById(R.id.setting_toggle_newmessage_fast);
        tap(fast);
        // the toggle shows its state (its background), with no image over it
        assertTrue(fast.getDrawable() == null && shadowOf(fast.getBackground()).getCreatedFromResId() == R.drawable.img_toggle_close);
        // The push screen saves on back, so newsAuth must become 1 in shared preferences.
        push.onBackPressed();
        run.waitFor(() -> SaveValueToShared.getInstance().getIntFromSP(App.singleton, "newsAuth", 0) == 1);
        setting.onBackPressed();
        // Leaving settings saves privacy. Idling the main looper runs the work that back press
        // posted before the preference is polled.
        shadowOf(Looper.getMainLooper()).idle();
        run.waitFor(() -> !SaveValueToShared.getInstance().getBooleanFromSP(App.singleton, "userAuth", true));
        assertEquals(1, post(run, "/seen/userservice/findAuth", "uid", uid, "oprUids", uid)
                .getAsJsonArray("auths").get(0).getAsJsonObject().get("userAuth").getAsInt());
        // Posting newsAuth 2 through the update endpoint is answered with code 2.
        assertEquals(2, post(run, "/seen/userservice/update/setting", "uid", uid, "newsAuth", "2").get("code").getAsInt());
    }

    /** Me, then settings. */
    private static Activity setting(Run run, MainActivity main) throws Exception {
        // Opens the Me tab, then settings, and returns the activity that settings started; main
        // must be the main activity currently shown.
        tap(main.findViewById(R.id.ll_person));
        tap(main.findViewById(R.id.tv_setting));
        return run.follow(main);
    }
}
