/*
 * Robolectric tests of MainActivity, the home shell. Run.start().main logs in a phone number
 * through the real start flow and returns the main screen. shown reports whether the first
 * fragment of a given type is visible. click presses a view and then runs the main looper, so
 * fragment switches have happened before the assertions read them. A separate phone number per
 * test keeps the users apart.
 */
package com.zalritix.videoplus.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zalritix.videoplus.client.core.view.home.ui.HomeFragment;
import com.zalritix.videoplus.client.core.view.home.ui.HotFragment;
import com.zalritix.videoplus.client.core.view.person.ui.PersonFragment;
import com.zalritix.videoplus.client.message.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home shell: its tabs switch pages, and the unread dot follows the events. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A fragment type that was never added throws instead of returning false, so a missing page
     * cannot pass as a hidden one.
     */
    private static boolean shown(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return !f.isHidden();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main thread; without it the checks would
        // still see the previous tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchPagesAndTheDotFollowsEvents() throws Exception {
        MainActivity main = Run.start().main("13600000001");
        assertTrue(shown(main, HomeFragment.class));
        assertFalse(shown(main, HotFragment.class));

        click(main.ll_hot);
        assertTrue(shown(main, HotFragment.class));
        assertFalse(shown(main, HomeFragment.class));

        click(main.llPerson);
        assertTrue(shown(main, PersonFragment.class));
        assertFalse(shown(main, HotFragment.class));

        // The dot's visibility is read straight after each post, with no looper idle in between.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.SHOW_DOTS));
        assertEquals(View.VISIBLE, main.newMsgTipImg.getVisibility());
        EventBus.getDefault().post(new MessageEvent(MessageEvent.HIDE_DOTS));
        assertEquals(View.GONE, main.newMsgTipImg.getVisibility());
    }

    @Test
    public void aRecreatedShellKeepsOnePageATab() throws Exception {
        Run.start().main("13600000002");
        // recreate destroys and rebuilds the activity, so its fragment manager restores the saved
        // fragments rather than starting empty.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one HomeFragment must remain; a count of two would mean a new page was added on
        // top of the restored one.
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
        assertTrue(shown(again, HomeFragment.class));
    }
}
