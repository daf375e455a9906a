/*
 * Tests the message centre as a user who receives messages that another user sent through the
 * platform's send endpoint. The send helper builds the message JSON, and the test checks the
 * unread badge on the Me page, a friend's recommendation, a shared hot clip and the delete. The
 * screens are reached with the WatchlistTest helpers, and the unread count and the history are
 * checked on the server.
 */
package com.zalritix.videoplus.client.core.view.person;

import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.find;
import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.post;
import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.row;
import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre: what a friend sent, the unread count on the Me page, the details, delete. */
@RunWith(RobolectricTestRunner.class)
public class MsgTest {

    /** Another user sends a message kept in the message centre of uid to. */
    static void send(Run run, String from, String to, String type, String title, String content) throws Exception {
        // The sender's jid is fetched from the platform first, because the message names the
        // sender by uid and jid.
        String jid = post(run, "/mc/getJid", "uid", from, "userType", "1").get("jid").getAsString();
        JsonObject m = new JsonObject();
        JsonObject sender = new JsonObject();
        sender.addProperty("uid", from);
        sender.addProperty("jid", jid);
        m.add("from", sender);
        // The recipient list holds one uid, inserted into the JSON text as it is given.
        m.add("to", com.google.gson.JsonParser.parseString("[{\"uid\":\"" + to + "\"}]"));
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("ext", "1");
        // Code 0 in the answer is required; any other code fails the test at once.
        assertEquals(0, post(run, "/mc/sendMessage", m.toString()).get("code").getAsInt());
    }

    @Test
    public void friendsMessagesAreCountedReadAndDeleted() throws Exception {
        Run run = Run.start();
        MainActivity main = WatchlistTest.main(run, "13660000010", "喜剧");
        String me = "" + UserService.getInstance().getUid();
        String friend = WatchlistTest.otherUser(run, "13660000011");
        // Two messages are sent, so the badge is expected to show 2.
        send(run, friend, me, "24", "会员特惠", "{\"content\":\"开通会员看大片\"}");
        send(run, friend, me, "6", "好友推荐", "{\"content\":\"推荐你看《城市之光》\",\"programName\":\"城市之光\"}");

        tap(main.findViewById(R.id.ll_person));
        TextView badge = main.findViewById(R.id.btn_msgNumber);
        run.waitFor(() -> badge.getVisibility() == View.VISIBLE && "2".contentEquals(badge.getText()));
        tap(main.findViewById(R.id.ll_msg));
        Activity list = run.follow(main);
        tap(row(run, list, "好友推荐"));
        Activity detail = run.follow(list);
        run.waitFor(() -> find(detail.getWindow().getDecorView(), "城市之光"));
        assertNotNull(find(detail.getWindow().getDecorView(), "136****0010你好，《城市之光》这个节目很不错！送给你，希望你会喜欢。"));
        // Opening one message marks it as read, which leaves an unread count of 1 on the server.
        assertEquals("1", post(run, "/mc/message/msgCnt", "uid", me, "readed", "0").get("cnt").getAsString());

        // a shared hot clip (type 28): its detail comes from the hot-video service
        send(run, friend, me, "28", "热点分享", "{\"hotspotID\":\"h3\"}");
        // The first list is closed and the centre opened again, so the new list loads the message
        // just sent.
        list.finish();
        tap(main.findViewById(R.id.ll_msg));
        Activity list2 = run.follow(main);
        tap(row(run, list2, "热点分享"));
        Activity clip = run.follow(list2);
        // The clip title comes from the hot-video service, looked up by the hotspot id in the
        // message.
        run.waitFor(() -> find(clip.getWindow().getDecorView(), "城市之光：笑场合集"));

        // The toolbar's right text puts the list into edit mode, which is where the delete button
        // is.
        tap(list2.findViewById(R.id.toolbar_title_layout_right_tv));
        tap(list2.findViewById(R.id.btn_delete));
        run.waitFor(() -> list2.findViewById(R.id.rl_data).getVisibility() == View.GONE);
        assertFalse(list2.findViewById(R.id.rv_msg).isShown());
        // An empty history on the server shows that every message of this user was deleted, not
        // only hidden on the screen.
        assertEquals(0, post(run, "/mc/message/msgHistory", "uid", me).getAsJsonArray("msgList").size());
    }
}
