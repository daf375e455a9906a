package com.zalritix.videoplus.client.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zalritix.msg.xmpp.XmppConnection;
import com.zalritix.stubs.tv.TvUdp;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.dbservice.DevicesService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.familytv.Tvs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.Background;

/** The phone's TVs after it moved to another network, probed over UDP and settled with the MC. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTvTest {
    static boolean bound(String tvUid) {
        for (FamilyDevice d : DevicesService.getInstance().getDeviceList()) {
            if (tvUid.equals(d.getTvUid())) {
                return true;
            }
        }
        return false;
    }

    /** Binds a TV by its QR code from the family-TV page. */
    public static void bind(Run run, MainActivity main, String tvUid) throws Exception {
        Activity family = Tvs.fromPerson(run, main, R.id.tv_familyTV);
        family.findViewById(R.id.toolbar_title_layout_right_iv).performClick();
        Tvs.scan(run, run.follow(family), Tvs.code(tvUid));
        run.follow(main);
        run.waitFor(() -> bound(tvUid));
    }

    @Test
    public void tvsLeftOnAnotherNetworkAreProbedAndSettled() throws Exception {
        Run run = Run.start();
        BackgroundSteps steps = BackgroundSteps.fresh();
        BackgroundSteps.wifi("home");
        MainActivity main = BackgroundXmppTest.main(run, steps, "13680000031");
        long uid = UserService.getInstance().getUid();
        bind(run, main, "880001");
        bind(run, main, "880002");

        // The phone moves to another wifi; the receivers report the new network once
        BackgroundSteps.wifi("office");
        steps.forget();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run.waitFor(() -> steps.seen(6010));
        steps.forget();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Thread.sleep(1000);
        run.waitFor(() -> true);
        assertFalse(steps.seen(6010));

        // TV 880001 is on in the new network: it announces itself and the phone reports it as together
        steps.forget();
        TvUdp tv = new TvUdp("127.0.0.1", "127.255.255.255", "880001");
        run.waitFor(() -> steps.seen(6010));
        // the platform asks for a check (type 22): 880001 answers its probes, 880002 (127.0.0.2) is silent
        String friend = BackgroundSteps.account("bgfriend", "pw-bgfriend");
        XmppConnection c = BackgroundSteps.client(friend, "pw-bgfriend", "phone");
        BackgroundSteps.send(c, friend, UserService.getInstance().getUser().getJid(), 22, "{}", null);
        run.waitFor(() -> "sameNet".equals(Background.get().netCheck(uid, "880001")));
        run.waitFor(() -> "notSameNet".equals(Background.get().netCheck(uid, "880002")));
        assertEquals(10, tv.getProbes());
        tv.stop();
        c.disconnect();
        steps.stop();
    }
}
