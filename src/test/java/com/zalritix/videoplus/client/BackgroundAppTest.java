package com.zalritix.videoplus.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.zalritix.videoplus.client.core.bean.HttpCacheBean;
import com.zalritix.videoplus.client.core.view.load.LoadWindowActivity;
import com.zalritix.videoplus.client.greendao.DbCore;
import com.zalritix.videoplus.client.push.MiMessageReceiver;
import com.zalritix.videoplus.client.utils.DateUtil;
import com.zalritix.videoplus.client.utils.SaveValueToShared;
import com.zalritix.videoplus.client.xmpp.BackgroundSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** What App.onCreate and the start run in the background: crash reporting, push, data clean, HTTP cache, server time. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundAppTest {
    static HttpCacheBean cached(String path) {
        for (HttpCacheBean b : DbCore.getDaoSession().getHttpCacheBeanDao().loadAll()) {
            if (b.getUrl().endsWith(path)) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void appOnCreateStartsCrashReportingAndPushReceiver() {
        // Umeng's own capture is off, CrashHandler takes uncaught exceptions (and reports them to umeng)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The MiPush receiver is the one for its actions (bjtp registers no push id, the stand-in delivers nothing)
        App app = (App) RuntimeEnvironment.getApplication();
        for (String action : new String[]{"com.xiaomi.mipush.RECEIVE_MESSAGE", "com.xiaomi.mipush.MESSAGE_ARRIVED", "com.xiaomi.mipush.ERROR"}) {
            List<ResolveInfo> r = app.getPackageManager().queryBroadcastReceivers(new Intent(action).setPackage(app.getPackageName()), 0);
            assertEquals(MiMessageReceiver.class.getName(), r.get(0).activityInfo.name);
        }
    }

    @Test
    public void aNewVersionKeepsTheDataInThisChannel() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals("BJ_6.5.170504_335", SaveValueToShared.getInstance().getStringFromSP(app, "versionname", ""));
        // the process after an update from an older version: bjtp ("TPBJ") keeps prefs and files
        SaveValueToShared.getInstance().saveToSP(app, "versionname", "BJ_6.4.161201_300");
        SaveValueToShared.getInstance().saveToSP(app, "zalritixId", "ZX100000001");
        File kept = new File(app.getCacheDir(), "kept.txt");
        assertTrue(kept.createNewFile());
        app.onCreate();
        assertEquals("BJ_6.5.170504_335", SaveValueToShared.getInstance().getStringFromSP(app, "versionname", ""));
        assertEquals("ZX100000001", SaveValueToShared.getInstance().getStringFromSP(app, "zalritixId", ""));
        assertTrue(kept.exists());
    }

    @Test
    public void theBootReplyIsCachedAndTheServerTimeOffsetKept() throws Exception {
        Run run = Run.start();
        BackgroundSteps.fresh().stop();
        run.main("13680000051");
        HttpCacheBean boot = cached("mobile/boot.json");
        assertNotNull(boot);
        assertTrue(boot.getResponse().contains("BIMS_BIGDATA_LOGGER"));
        long jid = run.waitFor(() -> cached("getJid")).getSaveTime();

        // Local minus server time, in ms (the server answers in whole seconds)
        long offset = SaveValueToShared.getInstance().getLongFromSP(RuntimeEnvironment.getApplication(), "SERVER_TIME", -1L);
        assertTrue(String.valueOf(offset), offset >= 0 && offset < 3000);
        assertTrue(Math.abs(DateUtil.getCurrentTime() - System.currentTimeMillis() + offset) < 50);
        long now = DateUtil.getCurrentTime();
        // 60 s into a 120 s programme with the 30 s live delay (BIMS_LIVE_DELAY_SECOND): 25 %
        assertEquals(25, DateUtil.getProgress(now - 60000, now + 60000), 1);

        // The next start within 30 min takes the boot reply from the cache; getJid (Cache-Time 0) asks again
        Thread.sleep(20);
        Activity ad = run.follow(Run.show(Robolectric.buildActivity(LoadWindowActivity.class).setup().get()));
        run.follow(ad);
        assertEquals(boot.getSaveTime(), cached("mobile/boot.json").getSaveTime());
        assertTrue(cached("getJid").getSaveTime() > jid);
    }
}
