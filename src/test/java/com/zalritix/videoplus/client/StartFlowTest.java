package com.zalritix.videoplus.client;

import static org.junit.Assert.assertEquals;
import android.app.Activity;
import android.widget.EditText;

import com.zalritix.videoplus.client.core.view.load.LoadWindowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: the launcher, SMS login of a new user (-Dphone, the code as the SMS gateway sent it),
 * the guide, then MainActivity; a second start goes through the VIP check, XMPP login and the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Test
    public void newUserLogsInThroughTheGuideToMain() throws Exception {
        Run run = Run.start();
        String phone = System.getProperty("phone", "13911112222");
        Activity login = run.follow(Run.show(Robolectric.buildActivity(LoadWindowActivity.class).setup().get()));
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.bt_identify).performClick();
        String code = run.waitFor(() -> run.server.platform.smsCode(phone));
        ((EditText) login.findViewById(R.id.et_identify)).setText(code);
        login.findViewById(R.id.bt_submit).performClick();
        Activity guide = run.follow(login);
        assertEquals("GuiderActivity", guide.getClass().getSimpleName());
        guide.findViewById(R.id.connect_tv_later_btn).performClick();
        assertEquals("MainActivity", run.follow(guide).getClass().getSimpleName());

        // a second start of the logged-in user: VIP check, XMPP login, the ad, then MainActivity
        Activity ad = run.follow(Run.show(Robolectric.buildActivity(LoadWindowActivity.class).setup().get()));
        assertEquals("AdActivity", ad.getClass().getSimpleName());
        Activity main = run.follow(ad);
        assertEquals("MainActivity", main.getClass().getSimpleName());
    }
}
