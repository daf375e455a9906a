/*
 * Opens the remote with no TV bound, where a key only prompts the user to bind one. It then starts
 * fake TV 880002, binds it, and checks that six taps arrive as key names in tap order. Holding the
 * up key must send repeats that stop soon after release. touch builds single events stamped with
 * the current uptime.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The remote control sends type-13 keys to the default TV over XMPP; a held key repeats. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    /**
     * Down time and event time are both the current uptime, at point (1,1) with no meta state. A
     * DOWN and a later UP are therefore separate events spanning the real time between the two
     * calls.
     */
    static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void remoteSendsKeysToTheDefaultTvAndAHeldKeyRepeats() throws Exception {
        Run run = Run.start();
        MainActivity main = Tvs.main(run, "13650000003");
        main.findViewById(R.id.iv_remote).performClick();
        Activity remote = run.follow(main);
        // no TV yet: the keys only tell the user to bind one
        remote.findViewById(R.id.iv_ok).performClick();
        assertEquals("请先绑定家庭电视", Tvs.toast());
        remote.finish();

        Tvs.Tv tv = Tvs.tvOn("880002");
        try {
            Tvs.bind(run, main, "880002");
            main.findViewById(R.id.iv_remote).performClick();
            Activity ykq = run.follow(main);
            assertTrue(Tvs.texts(ykq.getWindow().getDecorView()).contains("张家客厅的家"));
            // keys pressed in a row reach the TV in the order pressed
            for (int id : new int[]{R.id.iv_home, R.id.iv_menu, R.id.iv_back, R.id.iv_unmute, R.id.iv_mute, R.id.iv_ok}) {
                ykq.findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap after the looper turns
            }
            run.waitFor(() -> {
                synchronized (tv) {
                    return tv.keys.size() == 6;
                }
            });
            synchronized (tv) {
                // Each key arrives under its key name rather than its button id: iv_ok becomes
                // "center" and iv_unmute becomes "unMute".
                assertEquals(Arrays.asList("home", "menu", "back", "unMute", "mute", "center"), tv.keys);
            }

            View up = ykq.findViewById(R.id.iv_top);
            touch(up, MotionEvent.ACTION_DOWN);
            // Three or more ups while the button is held show that the key repeats.
            run.waitFor(() -> tv.count("up") >= 3);
            touch(up, MotionEvent.ACTION_UP);
            int sent = tv.count("up");
            // During 600 ms of real time after release, at most one more up, one already under
            // way, may arrive. Anything more means repetition did not stop.
            Thread.sleep(600);
            assertTrue(tv.count("up") <= sent + 1);
        } finally {
            tv.stop();
        }
    }
}
