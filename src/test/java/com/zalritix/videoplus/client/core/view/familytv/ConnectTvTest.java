package com.zalritix.videoplus.client.core.view.familytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.BaseToolbarActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.dbservice.UserService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "connect your TV" from the first-run guide binds the scanned TV (ms_enter_relation). */
@RunWith(RobolectricTestRunner.class)
public class ConnectTvTest {
    /** The screens that failed on an event they heard. */
    public static class Faults {
        final List<Object> screens = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onFault(SubscriberExceptionEvent e) {
            screens.add(e.causingSubscriber);
        }
    }

    @Test
    public void guideConnectsTheScannedTvAndGoesOnToFavourites() throws Exception {
        Run run = Run.start();
        Tvs events = Tvs.listen();
        Faults faults = new Faults();
        EventBus.getDefault().register(faults);
        Activity guide = run.login("13650000002");
        guide.findViewById(R.id.connect_tv_btn).performClick();
        Activity help = run.follow(guide);
        assertEquals("帮助", ((BaseToolbarActivity) help).getMyTitle());   // the TV-connection help, not the album's
        run.waitFor(() -> events.seen(6010));
        events.stop();
        EventBus.getDefault().unregister(faults);
        assertFalse(faults.screens.contains(help));     // the message centre's start is no scan
        long uid = UserService.getInstance().getUid();

        // a TV the platform does not know: the scan fails, the user stays
        help.findViewById(R.id.activity_scan_btn).performClick();
        Tvs.scan(run, run.follow(help), Tvs.code("999999"));
        run.waitFor(() -> Tvs.toast().contains("扫描失败"));
        assertFalse(help.isFinishing());

        help.findViewById(R.id.activity_scan_btn).performClick();
        Tvs.scan(run, run.follow(help), Tvs.code("880003"));
        assertEquals("CheckFavoriteActivity", run.follow(help).getClass().getSimpleName());
        assertTrue(Tvs.toast().contains("扫描成功"));
        assertTrue(FamilyTvTest.tvList(uid).contains("\"tvUid\":\"880003\""));
        // the platform's push (XMPP type 21) refreshes the TV list: the new TV is the default
        run.waitFor(() -> "880003".equals(App.getInstance().mDefaultDevice.getTvUid()));
    }
}
