/*
 * Robolectric tests drive the programme detail screen end to end against the server at
 * run.server.base. Each test calls Run.start, signs a user in with run.main and registers fake
 * streams with device. It then opens PlayDetailActivity through the Intent that
 * PlayDetailActivity.start sends, and polls with run.waitFor until the screen, the player or the
 * server reaches the expected state. watch advances the clock to move playback forward, and
 * userCentre reads stored history and favourites back over HTTP. Orders.billing is a static shared
 * with the server stub: one test sets it to confirm payments, and the @After method sets it back
 * to refuse.
 */
package com.zalritix.videoplus.client.core.view.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;


import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.dbservice.TvSerialService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.order.OrderTest;
import com.zalritix.videoplus.client.core.view.order.VipTest;
import com.zalritix.videoplus.client.core.view.order.ui.OrderBuyFinishActivity;
import com.zalritix.videoplus.client.core.view.person.FriendTest;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.widget.CustomBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubs.server.Orders;

/** A programme's detail and episodes, watching it with the rights check, favourites and danmaku. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Assigned by Run.start at the top of each test; device, follow, playing and userCentre all
     * read it, so none of them can run before that assignment.
     */
    private Run run;

    /** The device's part: Wi-Fi is up and the player can open these streams (path on the server, minutes). */
    private void device(Object... pathAndMinutes) {
        // The connectivity service is shadowed so the app sees Wi-Fi as connected.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Both the Wi-Fi slot and the active network are set, so code that asks for either one
        // sees the same connected link.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Arguments come in pairs, a server path then an Integer of minutes. An odd count throws
        // ArrayIndexOutOfBoundsException and a non-Integer minute a ClassCastException. For
        // example ("/media/1001.mp4", 3) gives that address a duration of 3 * 60000 = 180000 ms
        // and a 100 ms preparation delay.
        for (int i = 0; i < pathAndMinutes.length; i += 2) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(run.server.base + pathAndMinutes[i]),
                    new ShadowMediaPlayer.MediaInfo((Integer) pathAndMinutes[i + 1] * 60000, 100));
        }
    }

    /** Opens the detail screen as the lists do, with the Intent PlayDetailActivity.start builds. */
    private ActivityController<PlayDetailActivity> open(Activity from, String type, String psId, String uuid) throws Exception {
        // Only the fields a list item sets are filled; the program id is an empty string rather
        // than null, and the uuid is passed through as given (null for on-demand titles).
        PlayData pd = new PlayData();
        pd.setVideoType(type);
        pd.setProgramSetId(psId);
        pd.setProgramId("");
        pd.setUuid(uuid);
        pd.setEnterType("normal");
        Bundle b = new Bundle();
        b.putSerializable("PlayData", pd);
        // start only asks the calling activity to launch the screen; follow then picks up that
        // recorded Intent and builds the activity from it.
        PlayDetailActivity.start(from, b, "首页", "推荐", psId);
        return follow(from);
    }

    private ActivityController<PlayDetailActivity> follow(Activity from) throws Exception {
        // Polls until the shadow has recorded a started activity; getNextStartedActivity consumes
        // the Intent, so each launch can be followed only once.
        Intent next = run.waitFor(() -> shadowOf(from).getNextStartedActivity());
        // setup drives the activity through create, start, resume and becoming visible, so its
        // views exist when the controller is returned.
        return Robolectric.buildActivity(PlayDetailActivity.class, next).setup();
    }

    /** Lets the clock run (the player's position moves); what the player's 1 s progress thread makes of it is waited for. */
    /** The player's buffer report, as the network gives it. */
    private static void buffered(MediaPlayer mp, int percent) {
        // The listener is read from MediaPlayer's private field by reflection and called directly,
        // as if the network had reported that buffer level; a missing field surfaces as an
        // AssertionError.
        try {
            Field f = MediaPlayer.class.getDeclaredField("mOnBufferingUpdateListener");
            f.setAccessible(true);
            ((MediaPlayer.OnBufferingUpdateListener) f.get(mp)).onBufferingUpdate(mp, percent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Idling the main looper for the span advances Robolectric's clock, so the shadow player's
     * position moves by that much and delayed main-thread work due in it runs; watch(181) passes
     * the end of a 180000 ms stream.
     */
    private void watch(long seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private EMVideoView playing(Activity a) throws Exception {
        // The player starts after its preparation delay, so isPlaying is polled and the
        // EMVideoView is returned only once it plays; the null branch keeps waitFor polling.
        Run.show(a);
        return run.waitFor(() -> a.findViewById(R.id.video_view) != null && ((EMVideoView) a.findViewById(R.id.video_view)).isPlaying()
                ? (EMVideoView) a.findViewById(R.id.video_view) : null);
    }

    /** The video has the player's size, and the controls its jobs tap lie on screen. */
    private static void player(Activity a) {
        // Comparing one "WxH" string lets a failure message show both dimensions of each view
        // together.
        View video = a.findViewById(R.id.video_view), media = a.findViewById(R.id.rl_media);
        assertEquals(media.getWidth() + "x" + media.getHeight(), video.getWidth() + "x" + video.getHeight());
        // Every control the tests tap is passed to Run.onScreen, in portrait and again after the
        // turn to landscape.
        Run.onScreen(a.findViewById(R.id.media_control_play_iv), a.findViewById(R.id.media_control_seek_bar), a.findViewById(R.id.media_control_zoomin_iv),
                a.findViewById(R.id.bt_buynow), a.findViewById(R.id.iv_collect), a.findViewById(R.id.iv_castscreen), a.findViewById(R.id.iv_share));
    }

    /** A user-centre call as the history and favourites screens make it. */
    private String userCentre(String call) {
        try {
            // The query goes straight to the server with the signed-in uid, so the test sees what
            // the server stored rather than what the app shows.
            HttpURLConnection c = (HttpURLConnection) new URL(run.server.base + "/seen/integration/2.0/" + call
                    + "?uid=" + UserService.getInstance().getUid()).openConnection();
            c.setRequestMethod("POST");
            // The whole body is read as UTF-8; any I/O or HTTP error is rethrown unchecked so the
            // helper can sit inside waitFor lambdas.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static View find(View v, Class<?> type) {
        // Depth-first search: the loop condition stops before descending when v already matches,
        // so v itself is returned; otherwise the first match among the children wins, and null
        // means none in the subtree.
        for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return type.isInstance(v) ? v : null;
    }

    private static boolean shows(View v, String text) {
        // Matches a visible TextView whose text contains the string anywhere in the subtree;
        // visibility is checked only on the TextView itself, not on its parents.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void detailEpisodesAndRecommendationsThenTheNextAtTheEnd() throws Exception {
        run = Run.start();
        Activity main = run.main("13630000001");
        // The first stream lasts 3 min = 180000 ms, which is why watch(181) below reaches its end;
        // a second stream of 45 min is registered for the programme started afterwards.
        device("/media/1001.mp4", 3, "/media/1010-1.mp4", 45);
        // The banner is searched for in the whole window; waitFor keeps polling while find returns
        // null.
        View banner = run.waitFor(() -> find(main.getWindow().getDecorView(), CustomBanner.class));
        ((ViewGroup) find(banner, ViewPager.class)).getChildAt(0).performClick();   // the home page's first banner: 1001
        PlayDetailActivity play = follow(main).get();
        playing(play);   // the CMS address went through VideoUtils.decrypt
        RecyclerView related = (RecyclerView) play.findViewById(R.id.recommend_list);
        run.waitFor(() -> related.getAdapter().getItemCount() == 2);   // 1004, 1005: the same sub-category
        assertEquals("戍边将士的故事", ((TextView) play.findViewById(R.id.tv_vod_summary)).getText().toString());
        // Before the end, the series grid for this programme holds one entry.
        assertEquals(1, ((GridView) play.findViewById(R.id.gridview_series)).getAdapter().getCount());

        // 181 s is one second past the 180 s stream, so the end-of-playback handling runs.
        watch(181);   // the end: watched in TV_SERIAL_BEAN, "for you" shown, the first one plays after 30 s
        // The watched episode id is now in the set stored for series 1001.
        assertTrue(TvSerialService.getInstance().getTvSerialStringSet("1001").contains("p100101"));
        RecyclerView forYou = (RecyclerView) play.findViewById(R.id.recyclerView_list);
        run.waitFor(() -> forYou.getAdapter().getItemCount() == 6);
        // Another 31 s passes the 30 s countdown by one second, so the first recommendation starts
        // in the same activity.
        watch(31);
        playing(play);
        run.waitFor(() -> shows(play.getWindow().getDecorView(), "都市青年奋斗"));
        // The grid now lists the new programme's three episodes, so the same screen was reloaded
        // with the next title.
        assertEquals(3, ((GridView) play.findViewById(R.id.gridview_series)).getAdapter().getCount());
    }

    @Test
    public void watchRecordsHistoryResumesAndALockedEpisodeStopsAfterItsTrial() throws Exception {
        run = Run.start();
        MainActivity main = run.main("13630000002");
        // Series 1002 has two episodes of 20 min each, long enough that the 2 min watched below
        // never reaches an end.
        device("/media/1002-1.mp4", 20, "/media/1002-2.mp4", 20);
        ActivityController<PlayDetailActivity> first = open(main, "vod", "1002", null);
        playing(first.get());
        // The begin record is already there once playback has started, before any watching time
        // passes.
        assertTrue(userCentre("queryHistory").contains("\"logType\":\"begin\""));
        watch(120);
        // Watching 120 s and then closing the screen is what writes the end record with
        // endWatchTime 120.
        first.pause().stop().destroy();
        // The end record arrives asynchronously, so the history is polled until it shows; the
        // second call returns the body used in the assertion.
        String h = run.waitFor(() -> userCentre("queryHistory").contains("\"end\"") ? userCentre("queryHistory") : null);
        assertTrue(h, h.contains("\"lastProgramId\":\"p100201\"") && h.contains("\"endWatchTime\":120"));

        // the network reports its first buffer once playback has gone on from the resume point
        ShadowMediaPlayer.MediaInfo resumed = new ShadowMediaPlayer.MediaInfo(20 * 60000, 100);
        // 121000 ms is one second past the 120 s stored as endWatchTime; at that offset buffered
        // hands the player a 50 % report through its listener.
        resumed.scheduleEventAtOffset(121000, (mp, shadow) -> buffered(mp, 50));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(run.server.base + "/media/1002-1.mp4"), resumed);
        PlayDetailActivity play = open(main, "vod", "1002", null).get();
        EMVideoView video = playing(play);
        assertEquals("影片从上次观看处开始！", ShadowToast.getTextOfLatestToast());
        // 119000 rather than 120000 leaves a second of slack around the seek to the resume point.
        assertTrue(video.getCurrentPosition() >= 119000);
        watch(2);
        // After 2 s and the buffer report the position is still past the resume point, so the
        // report did not send playback back to the start.
        assertTrue(String.valueOf(video.getCurrentPosition()), video.getCurrentPosition() >= 119000);   // not back at the start

        GridView series = (GridView) play.findViewById(R.id.gridview_series);
        // Position 1 is the second episode; the view argument may be null because the click
        // listener is given position and id as well.
        series.performItemClick(null, 1, 1);   // episode 2 has a PPV list: not bought, a 1 minute trial
        run.waitFor(() -> shows(play.getWindow().getDecorView(), "可试看1分钟"));
        run.waitFor(() -> "第2集".equals(((TextView) play.findViewById(R.id.tv_video_name)).getText().toString()) && video.isPlaying());
        // 61 s is one second past the one-minute trial, after which playback stops and the buy
        // button appears.
        watch(61);
        run.waitFor(() -> play.findViewById(R.id.bt_buynow).getVisibility() == View.VISIBLE);
        assertFalse(video.isPlaying());
        Run.onScreen(play.findViewById(R.id.bt_buynow));
        play.findViewById(R.id.bt_buynow).performClick();
        Activity order = run.follow(play);   // the title's order, paid by the welcome ticket
        // The expected text joins product name, price, a validity date 30 days from today in the
        // yyyy年MM月dd日 pattern, and the amount due, 0.00 because the welcome ticket covers the
        // 5.00.
        assertEquals("海边的家 全集 ¥ 5.00 有效期至：" + LocalDate.now().plusDays(30).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")) + " ¥ 0.00",
                text(order, R.id.activity_create_order_productName) + " " + text(order, R.id.activity_create_order_price) + " "
                + text(order, R.id.activity_create_order_indate) + " " + text(order, R.id.activity_create_order_actualPrice));
        // cos is the price inquiry for the series' PPV product; the same query is sent before and
        // after the purchase.
        String cos = "[{\"productId\":\"ppv-1002\"}]", uid = String.valueOf(UserService.getInstance().getUid());
        Run.onScreen(order.findViewById(R.id.activity_create_order_productName), order.findViewById(R.id.activity_create_order_price),
                order.findViewById(R.id.activity_create_order_actualPrice), order.findViewById(R.id.activity_create_order_btn));   // beside and under the product's picture
        order.findViewById(R.id.activity_create_order_btn).performClick();   // billing does not confirm the ticket
        run.waitFor(() -> "创建订单失败".equals(ShadowToast.getTextOfLatestToast()));
        // While unpaid the inquiry returns code 400; after the confirmed purchase below it returns
        // 0.
        assertEquals("400", FriendTest.post("/ord/phone/queryPrice", "uid", uid, "cosInquiryInfo", cos).get("returncode").getAsString());
        // This static stays set until the @After method puts it back to refusing.
        Orders.billing = sequenceId -> true;   // the carrier confirms (test only)
        order.findViewById(R.id.activity_create_order_btn).performClick();
        Activity finish = run.follow(order);
        assertEquals(OrderBuyFinishActivity.class, finish.getClass());
        assertEquals("0", FriendTest.post("/ord/phone/queryPrice", "uid", uid, "cosInquiryInfo", cos).get("returncode").getAsString());
        // The title's order shows what is like it
        run.waitFor(() -> ((RecyclerView) finish.findViewById(R.id.activity_order_buy_finish_recommendlist)).getAdapter().getItemCount() > 0);
        // The ticket's order names the title, and its 观看 plays it
        Activity orders = VipTest.open(run, main, R.id.tv_orderlist);
        // OrderTest.row returns the first row once the order list's RecyclerView exists.
        View row = OrderTest.row(run, run.waitFor(() -> (RecyclerView) orders.findViewById(R.id.fragment_order_list_rv)), 0);
        assertEquals("海边的家", ((TextView) row.findViewById(R.id.layout_order_item_name)).getText().toString());
        row.findViewById(R.id.layout_order_item_watch).performClick();
        // The watch button opens the detail screen again, and it must reach playing.
        playing(follow(orders).get());
    }

    @After
    public void unpaid() {
        // Runs after every test, so a test that confirmed billing cannot let a later test's order
        // go through.
        Orders.billing = sequenceId -> false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        run = Run.start();
        Activity main = run.main("13630000003");
        // A 100 min stream, so nothing ends during the test.
        device("/media/1003.mp4", 100);
        ActivityController<PlayDetailActivity> first = open(main, "vod", "1003", null);
        playing(first.get());
        // On a title not yet favourited, a tap adds it, and the toast appears once the call has
        // succeeded.
        first.get().findViewById(R.id.iv_collect).performClick();
        run.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(userCentre("queryCollection").contains("\"objectId\":\"1003\""));
        // The first screen is torn down so the second open reads the favourite state anew.
        first.pause().stop().destroy();

        PlayDetailActivity play = open(main, "vod", "1003", null).get();
        ImageView collect = run.waitFor(() -> (ImageView) play.findViewById(R.id.iv_collect));
        // The icon must come from the collected image, checked through the resource id the shadow
        // drawable records.
        run.waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.drawable.img_collected);
        collect.performClick();
        run.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // The whole id is checked as absent from the collection, not only its objectId field.
        assertFalse(userCentre("queryCollection").contains("1003"));
    }

    @Test
    public void danmakuOnLiveTogglesAndShowsChatAndBundledComments() throws Exception {
        run = Run.start();
        Activity main = run.main("13630000004");
        device("/live/hls/ch1.m3u8", 600);
        // A live channel is opened by its uuid with an empty series id.
        PlayDetailActivity play = open(main, "live", "", "ch1").get();
        playing(play);
        View danmu = play.findViewById(R.id.video_dan_mu);
        View toggle = play.findViewById(R.id.media_control_btn_barrage);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        // The toggle hides the danmaku view with INVISIBLE, not GONE, so it keeps its layout
        // space.
        assertEquals(View.INVISIBLE, danmu.getVisibility());
        // The main looper is run between the two taps so the second one is handled as a fresh
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        toggle.performClick();
        assertEquals(View.VISIBLE, danmu.getVisibility());

        play.sendDanmu(false, "一起看");   // what the chat tabs do with each room message
        watch(2);
        // Drawing onto a 1080x400 bitmap makes the danmaku view render its items, whose texts are
        // then read from the DFM log tag; both the sent text and a bundled comment must appear.
        danmu.draw(new Canvas(Bitmap.createBitmap(1080, 400, Bitmap.Config.ARGB_8888)));
        String shown = ShadowLog.getLogsForTag("DFM").toString();
        assertTrue(shown, shown.contains("text=一起看") && shown.contains("text=大家好"));
    }

    @Test
    public void lockedLiveStopsAtOnceAndAMissingIdShowsNoData() throws Exception {
        run = Run.start();
        Activity main = run.main("13630000005");
        device("/live/hls/ch2.m3u8", 600);
        ActivityController<PlayDetailActivity> refused = open(main, "live", "", "ch2");   // ch2 is for members only
        PlayDetailActivity live = refused.get();
        // Waiting for both the buy button and a known duration shows the stream was prepared and
        // then held back, not merely still loading.
        run.waitFor(() -> live.findViewById(R.id.bt_buynow) != null && live.findViewById(R.id.bt_buynow).getVisibility() == View.VISIBLE
                && ((EMVideoView) live.findViewById(R.id.video_view)).getDuration() > 0);
        assertFalse(((EMVideoView) live.findViewById(R.id.video_view)).isPlaying());
        player(live);
        // The channel icon is loaded by Glide, so the wait is for a GlideDrawable.
        run.waitFor(() -> ((ImageView) live.findViewById(R.id.iv_channel_icon)).getDrawable() instanceof GlideDrawable);
        Run.onScreen(live.findViewById(R.id.tv_channel_name));   // beside the channel's logo, not pushed off by it
        live.findViewById(R.id.media_control_play_iv).performClick();   // the play button twice: pause, then play
        shadowOf(Looper.getMainLooper()).idle();
        live.findViewById(R.id.media_control_play_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pause then play leaves the members-only stream stopped.
        assertFalse(((EMVideoView) live.findViewById(R.id.video_view)).isPlaying());
        live.findViewById(R.id.bt_buynow).performClick();
        // Only the simple class name is compared; the regex strips everything up to the last dot.
        assertEquals("OpenVipActivity", shadowOf(live).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
        refused.pause().stop().restart().resume();   // back without buying
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((EMVideoView) live.findViewById(R.id.video_view)).isPlaying());
        assertEquals(View.VISIBLE, live.findViewById(R.id.bt_buynow).getVisibility());   // the buy offer shows again
        live.findViewById(R.id.media_control_zoomin_iv).performClick();   // 全屏: the phone turns as asked
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());
        // The landscape configuration only applies once the qualifiers change and
        // configurationChange is delivered; player then checks the layout again in that
        // orientation.
        RuntimeEnvironment.setQualifiers("+land");
        refused.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        player(live);
        live.findViewById(R.id.bt_buynow).performClick();   // still offered
        assertEquals("OpenVipActivity", shadowOf(live).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        open(main, "vod", "", null);   // a list item without its series id
        // the latest dialog may still be an earlier one (the update check's): wait for this one
        run.waitFor(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "获取播放数据失败"));
    }
}
