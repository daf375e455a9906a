package com.zalritix.videoplus.client;

import static org.junit.Assert.assertEquals;
import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.load.LoadWindowActivity;
import com.zalritix.videoplus.client.utils.SaveValueToShared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: the launcher, SMS login of a new user (-Dphone, the code as the SMS gateway sent it),
 * the guide, an interest tag, then MainActivity; a second start goes through the VIP check, XMPP login and the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Test
    public void newUserLogsInThroughTheGuideToMain() throws Exception {
        Run run = Run.start();
        Activity guide = run.login(System.getProperty("phone", "13911112222"));
        assertEquals("GuiderActivity", guide.getClass().getSimpleName());
        // page 3, then back to 2: one dot is lit
        ViewPager pages = guide.findViewById(R.id.activity_viewpager);
        pages.setCurrentItem(2, false);
        pages.setCurrentItem(1, false);
        assertEquals(R.id.rb_dot2, ((RadioGroup) guide.findViewById(R.id.rb_dot1).getParent()).getCheckedRadioButtonId());
        guide.findViewById(R.id.connect_tv_later_btn).performClick();
        Activity fav = run.follow(guide);
        assertEquals("CheckFavoriteActivity", fav.getClass().getSimpleName());
        assertEquals("MainActivity", run.pickFirstTag(fav).getClass().getSimpleName());

        // a second start of the logged-in user: VIP check, XMPP login, the ad, then MainActivity
        Activity ad = run.follow(Run.show(Robolectric.buildActivity(LoadWindowActivity.class).setup().get()));
        assertEquals("AdActivity", ad.getClass().getSimpleName());
        Activity main = run.follow(ad);
        assertEquals("MainActivity", main.getClass().getSimpleName());
    }

    @Test
    public void aSecondStartOfOneInstallKeepsItsIdAndAnonymousUser() throws Exception {
        Run run = Run.start();
        Activity login = run.follow(Robolectric.buildActivity(LoadWindowActivity.class).setup().get());
        String id = SaveValueToShared.getInstance().getStringFromSP(login, "zalritixId", "");
        long anonymous = UserService.getInstance().getUser().getAnonyUid();
        run.follow(Robolectric.buildActivity(LoadWindowActivity.class).setup().get());
        assertEquals(id, SaveValueToShared.getInstance().getStringFromSP(login, "zalritixId", ""));
        assertEquals(anonymous, UserService.getInstance().getUser().getAnonyUid());
    }
}
