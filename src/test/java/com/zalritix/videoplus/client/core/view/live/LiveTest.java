/*
 * Tests the live tab's channel list, its four day tabs and each day's programme guide: live
 * playback, catch-up playback and programmes that are not on yet. openLiveTab must run first,
 * because it sets up the run, main and live fields that the other helpers read. day selects a day
 * tab and finds that page's fragment by the tag FragmentPagerAdapter gives its pages. tap clicks a
 * guide row and returns the PlayData of any activity it started, or null when the click only shows
 * a toast.
 */
package com.zalritix.videoplus.client.core.view.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.dbservice.ChannelService;
import com.zalritix.videoplus.client.core.view.live.ui.LiveFragment;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.xmpp.BackgroundSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The live tab's channels, day tabs and guide; live, catch-up and not-yet programmes. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private Run run;
    private MainActivity main;
    private LiveFragment live;

    private void openLiveTab(String phone) throws Exception {
        run = Run.start();
        main = run.main(phone);
        main.findViewById(R.id.ll_living).performClick();
        // The live fragment is found by type in the fragment manager, not by its position.
        live = (LiveFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFragment).findFirst().get();
        TabLayout days = live.getView().findViewById(R.id.tl_date);
        // Waiting for the third tab's custom view shows that the day tabs have been built and
        // filled in, not just added.
        run.waitFor(() -> days.getTabCount() == 4 && days.getTabAt(2).getCustomView() != null);
    }

    /** The guide list of a day tab (0 = two days ago ... 3 = tomorrow). */
    private RecyclerView day(int tab) throws Exception {
        ((TabLayout) live.getView().findViewById(R.id.tl_date)).getTabAt(tab).select();
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // this finds the page for the chosen day.
        Fragment page = live.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_program + ":" + tab);
        RecyclerView rv = page.getView().findViewById(R.id.rv_program);
        run.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    private static View at(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        // Idling the main looper lets the scroll lay the row out, so the holder exists on the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Guide and channel rows are TextViews themselves, so the row's own text holds the time and
     * the name.
     */
    private static TextView row(RecyclerView rv, int i) {
        return (TextView) at(rv, i);
    }

    private PlayData tap(RecyclerView rv, int i) {
        row(rv, i).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // No Intent means the tap only showed a toast, which is how programmes without a playable
        // address are told apart.
        return next == null ? null : (PlayData) next.getSerializableExtra("PlayData");
    }

    @Test
    public void liveProgrammePlaysAndFutureOnlyToasts() throws Exception {
        openLiveTab("13620000001");
        RecyclerView channels = live.getView().findViewById(R.id.rv_channel);
        assertEquals(3, channels.getAdapter().getItemCount());
        assertEquals("新闻频道", ChannelService.getInstance().getChannelBean("ch1").getChannelName());
        TabLayout days = live.getView().findViewById(R.id.tl_date);
        // Tab 2 is today, and it is selected when the tab opens.
        assertEquals(2, days.getSelectedTabPosition());
        assertEquals("今天", ((TextView) days.getTabAt(2).getCustomView().findViewById(R.id.tv_week)).getText().toString());
        // today: the programme on now is the last that started before now
        RecyclerView today = day(2);
        // Row texts start with a zero-padded HH:mm time, so plain string comparison orders them by
        // time.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        int on = 0;
        // on moves forward while the next row started at or before now. With rows at 08:00, 12:00
        // and 18:00 and now at 13:05, on stops at 1.
        while (on + 1 < today.getAdapter().getItemCount() && row(today, on + 1).getText().toString().substring(0, 5).compareTo(now) <= 0) {
            on++;
        }
        // The programme name starts at index 7, after the five-character time and its separator.
        String name = row(today, on).getText().toString().substring(7);
        PlayData played = tap(today, on);
        assertEquals("live", played.getVideoType());
        // For live play the uuid is the channel id.
        assertEquals("ch1", played.getUuid());
        assertEquals(name, played.getProgramName());
        // tomorrow: not yet on, only a toast
        assertNull(tap(day(3), 0));
        assertEquals(main.getString(R.string.live_none_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void catchUpOnlyWhereTheChannelKeepsItAndSearchIcon() throws Exception {
        openLiveTab("13620000002");
        RecyclerView yesterday = day(1);
        assertEquals("replay", tap(yesterday, 0).getVideoType());
        // two days ago: the programme plays its own address and times, not today's live one
        row(day(0), 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        PlayData pd = (PlayData) next.getSerializableExtra("PlayData");
        BackgroundSteps.wifi("home");
        // ShadowMediaPlayer can only prepare sources it has info for, so the exact catch-up
        // address with the programme's start and end times is registered, with a 600000 ms
        // duration and a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(run.server.base + "/live/hls/ch1.m3u8?starttime=" + pd.getStartTime()
                + "&endtime=" + pd.getEndTime()), new ShadowMediaPlayer.MediaInfo(600000, 100));
        // The detail activity is built from the captured Intent, so it plays what the guide row
        // asked for.
        ActivityController<PlayDetailActivity> play = Robolectric.buildActivity(PlayDetailActivity.class, next).setup();
        run.waitFor(() -> ((EMVideoView) play.get().findViewById(R.id.video_view)).isPlaying());
        assertEquals(pd.getProgramName(), ((TextView) play.get().findViewById(R.id.tv_video_name)).getText().toString());
        // The player activity is paused, stopped and destroyed before the live tab is used again.
        play.pause().stop().destroy();
        // the children's channel keeps no catch-up: yesterday's programmes only toast
        RecyclerView channels = live.getView().findViewById(R.id.rv_channel);
        // Channel row 2 is the children's channel.
        at(channels, 2).performClick();
        // The guide reloads for the new channel, so the test waits until yesterday's first row
        // shows its programme.
        run.waitFor(() -> row(yesterday, 0).getText().toString().endsWith("动画乐园"));
        assertNull(tap(yesterday, 0));
        assertEquals(main.getString(R.string.live_none_toast), ShadowToast.getTextOfLatestToast());
        live.getView().findViewById(R.id.iv_right2).performClick();
        assertEquals("SearchActivity", run.follow(main).getClass().getSimpleName());
    }
}
