package com.zalritix.videoplus.client.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.utils.BimsUtils;
import com.zalritix.videoplus.client.xmpp.BackgroundSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Background;

/** The login's statistics record goes through the native httpd, which batches it up to the logger. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundStatisticsTest {
    @Test
    public void loginRecordReachesTheLoggerInTheNextBatch() throws Exception {
        Run run = Run.start();
        run.main("13680000021");
        String who = UserService.getInstance().getUid() + "|13680000021|";
        // App.onCreate hands the library the logger's address from the boot data it holds: on this first
        // start the built-in default (not reachable here), from the next start of the process on the boot's
        assertEquals("http://127.0.0.1:8084/logger/", BimsUtils.getInstance().getValue("BIMS_BIGDATA_LOGGER"));
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        // A network change reaches the native library too (App.ConnectionChangeReceiver)
        BackgroundSteps.wifi("home");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // the library uploads every 60 s (or at 50 records)
        long end = System.currentTimeMillis() + 75000;
        JsonObject login = null;
        while (login == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
            for (JsonObject batch : Background.get().batches()) {
                for (JsonElement e : batch.getAsJsonArray("logs")) {
                    String content = e.getAsJsonObject().get("content").getAsString();
                    if (batch.get("mobileUserId").getAsString().startsWith(who) && content.contains("action=AppLogin")) {
                        login = batch;
                        assertEquals(2, e.getAsJsonObject().get("type").getAsInt());
                        assertTrue(content, content.startsWith("module=603&action=AppLogin&content=result=0"));
                    }
                }
            }
        }
        assertTrue("no login record in " + Background.get().batches(), login != null);
        assertEquals(who + "WIFI", login.get("mobileUserId").getAsString());
        assertEquals("BJ_6.5.170504_335", login.get("app_version").getAsString());
    }
}
