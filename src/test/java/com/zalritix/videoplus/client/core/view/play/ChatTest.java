/*
 * Tests the chat square on a live channel's play screen with ChatFriend in the same room, and
 * checks that an anonymous user is sent to login from both chat tabs and from share. openLive is
 * shared with ChatInviteTest: it selects today's schedule and plays the programme currently on
 * air. The square test covers the online count, messages in both directions, a refused word, an
 * empty send, and a voice clip handed to the fragment as a finished speech result.
 */
package com.zalritix.videoplus.client.core.view.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.view.live.ui.LiveFragment;
import com.zalritix.videoplus.client.core.view.load.LoadWindowActivity;
import com.zalritix.videoplus.client.core.view.play.ui.ChatSquareFragment;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.xmpp.XmppManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The chat square of a live channel, with a second user on prosody; anonymous users go to login. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Set at the start of each test.
     */
    private Run run;

    /** A fresh process has no user cached from an earlier test (Run.start does the same for XMPP). */
    /** The live tab, today, the programme on now on the first channel: its play screen. */
    static PlayDetailActivity openLive(Run run, MainActivity main) throws Exception {
        main.findViewById(R.id.ll_living).performClick();
        // Switches to the live tab, then finds its fragment among main's fragments.
        LiveFragment live = (LiveFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveFragment).findFirst().get();
        TabLayout days = live.getView().findViewById(R.id.tl_date);
        // Waits for all four day tabs; tab 2 is today, and its custom view must exist before it is
        // selected.
        run.waitFor(() -> days.getTabCount() == 4 && days.getTabAt(2).getCustomView() != null);
        days.getTabAt(2).select();
        // Pager pages are tagged android:switcher:<pager id>:<position>, so this fetches the
        // schedule page at position 2.
        RecyclerView today = live.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_program + ":2")
                .getView().findViewById(R.id.rv_program);
        run.waitFor(() -> today.getAdapter().getItemCount() > 0);
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        int on = 0;
        // Rows begin with a zero-padded HH:mm, so string comparison orders times. The loop
        // advances while the next row has started, leaving on at the programme on now: with rows
        // 08:00, 09:00 and 10:00 at 09:30, on ends at 1. Before the first start, on stays 0.
        while (on + 1 < today.getAdapter().getItemCount() && row(today, on + 1).getText().toString().substring(0, 5).compareTo(now) <= 0) {
            on++;
        }
        row(today, on).performClick();
        return (PlayDetailActivity) run.follow(main);
    }

    private static TextView row(RecyclerView rv, int i) {
        // Scrolls so the holder exists and idles the looper to lay it out; the item view is
        // expected to be a TextView.
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return (TextView) rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Returns 0 while the list or its adapter is absent, so waitFor can poll it before the
        // screen is built.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void squareOfALiveChannel() throws Exception {
        run = Run.start();
        ChatFriend friend = new ChatFriend(run, "13640000012");
        MainActivity main = run.main("13640000011");
        run.waitFor(() -> XmppManager.getInstance().isConnected());
        PlayDetailActivity play = openLive(run, main);
        run.waitFor(() -> play.findViewById(R.id.iv_share) != null);
        play.findViewById(R.id.rb_ground).performClick();
        // the first poll: prosody holds this user in the channel's room
        run.waitFor(() -> text(play, R.id.tv_num).equals("当前1人在线"));

        // the friend's phone asks for the same channel's room and goes in
        String roomId = ChatFriend.http("POST", "/mc/getChanelRoom?channelId=ch1&uid=" + friend.uid, null).get("roomId").getAsString();
        // The friend fetches the channel's room from getChanelRoom and joins it, which raises the
        // online count to 2.
        friend.join(roomId);
        run.waitFor(() -> text(play, R.id.tv_num).equals("当前2人在线"));
        friend.say("一起看新闻");
        // The friend's line is the first chat entry.
        run.waitFor(() -> count(play, R.id.rv_chat) == 1);

        ((EditText) play.findViewById(R.id.et_msg_s)).setText("早上好");
        play.findViewById(R.id.bt_send_s).performClick();
        run.waitFor(() -> friend.roomBodies.stream().anyMatch(b -> b.contains("早上好")));
        // This user's line reaches the friend and is also added locally as the second entry.
        run.waitFor(() -> count(play, R.id.rv_chat) == 2);

        // a forbidden word is refused and goes nowhere
        ((EditText) play.findViewById(R.id.et_msg_s)).setText("来赌博吧");
        play.findViewById(R.id.bt_send_s).performClick();
        assertEquals("请文明发言", ShadowToast.getTextOfLatestToast());
        // The refused text stays in the input box.
        assertEquals("来赌博吧", text(play, R.id.et_msg_s));
        // an empty box sends nothing
        ((EditText) play.findViewById(R.id.et_msg_s)).setText("");
        play.findViewById(R.id.bt_send_s).performClick();
        assertTrue(friend.roomBodies.stream().noneMatch(b -> b.contains("赌博")));
        // Exactly two bodies reached the friend, the two lines sent so far; neither the refused
        // send nor the empty send added one.
        assertEquals(2, friend.roomBodies.size());

        // a voice clip: holding the record button, the speech stand-in hears nothing
        View record = play.findViewById(R.id.bt_record_s);
        // ACTION_DOWN and, after the toast, ACTION_UP at the same point press and release the
        // record button.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        run.waitFor(() -> "没有讲话".equals(ShadowToast.getTextOfLatestToast()));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // what a speech engine hands over (the recorded file and its text) is uploaded and goes to the room
        File clip = new File(play.getCacheDir(), "clip.amr");
        // The clip is a small file starting with an AMR header line, enough for it to be uploaded.
        Files.write(clip.toPath(), "#!AMR\n voice".getBytes(StandardCharsets.UTF_8));
        ChatSquareFragment square = (ChatSquareFragment) play.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChatSquareFragment).findFirst().get();
        // onIatFinish receives the duration 3, the file path and the recognised text. The room
        // body then carries the upload url in video_url and 3 in seconds.
        square.onIatFinish(3, clip.getPath(), "晚上见");
        String voice = run.waitFor(() -> friend.roomBodies.stream().filter(b -> b.contains("晚上见")).findFirst().orElse(null));
        String url = new JSONObject(voice).getString("video_url");
        assertTrue(url.startsWith(ChatFriend.BASE + "/cloud/"));
        assertEquals(3, new JSONObject(voice).getInt("seconds"));
        Run.show(play);
    }

    @Test
    public void anonymousUsersAreSentToLogin() throws Exception {
        run = Run.start();
        // The load screen leads to login, whose trial button enters the app as an anonymous user.
        Activity login = run.follow(Run.show(Robolectric.buildActivity(LoadWindowActivity.class).setup().get()));
        login.findViewById(R.id.bt_trial).performClick();
        PlayDetailActivity play = openLive(run, (MainActivity) run.follow(login));
        run.waitFor(() -> play.findViewById(R.id.iv_share) != null);
        // For both chat tabs and share, idling first runs the work the click posted, and each must
        // then have started LoginActivity.
        for (int id : new int[]{R.id.rb_ground, R.id.rb_person, R.id.iv_share}) {
            play.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("LoginActivity", run.follow(play).getClass().getSimpleName());
        }
    }
}
