/*
 * Plays the programme from the home banner's first slide, then drives casting. With no TV bound,
 * the cast tip leads to the QR scanner, which binds TV 880003. Casting then shows the remote
 * button, a home key reaches the running TV, and another cast tap exits. Finally the TV is stopped
 * and RxJava's computation scheduler is replaced with a TestScheduler, so the 20-second wait
 * passes instantly and the offline tip can be checked. tip and find are the waiting and
 * view-search helpers the test uses.
 */
package com.zalritix.videoplus.client.core.view.familytv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.widget.CustomBanner;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Cast the playing video to the default TV over XMPP (type 9, the TV's type-10 feedback), the 20 s timeout. */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    /**
     * Returns the latest popup only once it is showing and its texts contain the given text. Until
     * then the lambda returns null, which means "not yet" to run.waitFor.
     */
    private static PopupWindow tip(Run run, String text) throws InterruptedException {
        return run.waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && Tvs.texts(p.getContentView()).contains(text) ? p : null;
        });
    }

    /**
     * A depth-first, pre-order search: it returns v itself if v is an instance of c, otherwise the
     * first match among the children from left to right, or null. The instanceof check in the loop
     * condition makes a leaf view end the loop at once.
     */
    private static View find(View v, Class<?> c) {
        if (c.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), c);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void castTheVideoFromTheTipsScanThroughRemoteAndExitThenTimeOut() throws Exception {
        Run run = Run.start();
        MainActivity main = Tvs.main(run, "13650000004");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // The stream is registered with a duration of 180000 ms (three minutes) and a preparation
        // delay of 100 ms, so ShadowMediaPlayer can prepare it and the video view reaches playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8084/media/1001.mp4"), new ShadowMediaPlayer.MediaInfo(180000, 100));
        // the home page's banner: its first slide is the programme 长城守望
        ViewGroup slides = run.waitFor(() -> {
            // Keeps waiting until the banner exists and its pager holds at least one slide.
            View banner = find(main.getWindow().getDecorView(), CustomBanner.class);
            ViewGroup pager = banner == null ? null : (ViewGroup) find(banner, ViewPager.class);
            return pager != null && pager.getChildCount() > 0 ? pager : null;
        });
        slides.getChildAt(0).performClick();
        Activity play = run.follow(main);
        run.waitFor(() -> ((EMVideoView) play.findViewById(R.id.video_view)).isPlaying());

        // no TV bound: the tip offers the scanner, whose code binds the TV
        play.findViewById(R.id.iv_castscreen).performClick();
        PopupWindow tip = tip(run, "还没有添加电视");
        // The TV is started before the scan and stopped in finally, so a failed step cannot leave
        // it running into the offline part below.
        Tvs.Tv tv = Tvs.tvOn("880003");
        try {
            Tvs.withText(tip.getContentView(), "去扫一扫").performClick();
            Tvs.scan(run, run.follow(play), Tvs.code("880003"));
            // Binding by scan makes the new TV the default device.
            run.waitFor(() -> "880003".equals(App.getInstance().mDefaultDevice.getTvUid()));

            play.findViewById(R.id.iv_castscreen).performClick();
            View ykq = play.findViewById(R.id.bt_castscreen_controll_ykq);
            run.waitFor(() -> ykq.getVisibility() == View.VISIBLE);
            Run.onScreen(ykq);
            ykq.performClick();
            Activity remote = run.follow(play);
            remote.findViewById(R.id.iv_home).performClick();
            // Exactly one home key must arrive at the fake TV.
            run.waitFor(() -> tv.count("home") == 1);
            remote.finish();

            play.findViewById(R.id.iv_castscreen).performClick();
            run.waitFor(() -> "已退出投屏".equals(Tvs.toast()));
        } finally {
            tv.stop();
        }

        // the TV is off: no feedback, after 20 s the cast gives up
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            play.findViewById(R.id.iv_castscreen).performClick();
            clock.advanceTimeBy(20, TimeUnit.SECONDS);
            assertTrue(tip(run, "电视不在线").isShowing());
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
        }
    }
}
