/*
 * Tests the watch-together invite from both ends, with ChatFriend as the other phone. In the first
 * test the app user opens a live programme and invites the friend from the person tab. The friend
 * receives a type 7 XMPP message and a message-centre entry, joins the room named in it, and
 * exchanges lines with the app. In the second test the friend posts an invitation to the message
 * centre in the app's JSON shape; the app user accepts it from a dialog and lands in the friend's
 * room. texts and find search a view tree by text.
 */
package com.zalritix.videoplus.client.core.view.play;

import static com.zalritix.videoplus.client.core.view.play.ChatTest.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.xmpp.XmppManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** A private room, friends invited to watch together, and the invited user's side. */
@RunWith(RobolectricTestRunner.class)
public class ChatInviteTest {
    /**
     * Set at the start of each test; login reads it.
     */
    private Run run;

    /**
     * Logs in through Run, then blocks until XmppManager reports a connection, since both invite
     * flows need XMPP up.
     */
    private MainActivity login(String phone) throws Exception {
        MainActivity main = run.main(phone);
        run.waitFor(() -> XmppManager.getInstance().isConnected());
        return main;
    }

    @Test
    public void inviteAFriendToWatchTogether() throws Exception {
        run = Run.start();
        // The friend is created before the app user logs in, so it is already online when
        // invitations go out.
        ChatFriend friend = new ChatFriend(run, "13640000002");
        PlayDetailActivity play = ChatTest.openLive(run, login("13640000001"));
        // iv_share appearing marks the play screen as laid out; the person tab then exposes
        // tv_invite.
        run.waitFor(() -> play.findViewById(R.id.iv_share) != null);
        play.findViewById(R.id.rb_person).performClick();
        run.waitFor(() -> play.findViewById(R.id.tv_invite) != null);
        play.findViewById(R.id.tv_invite).performClick();

        Activity invite = run.follow(play);
        // Exactly one friend is listed before anyone is chosen.
        run.waitFor(() -> count(invite, R.id.rv_friends) == 1);
        // nobody chosen yet: nothing is sent
        invite.findViewById(R.id.btn_invite).performClick();
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        // Idling lets the list bind its view holders, so position 0 exists to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView friends = invite.findViewById(R.id.rv_friends);
        friends.findViewHolderForAdapterPosition(0).itemView.performClick();
        invite.findViewById(R.id.btn_invite).performClick();

        // the friend's phone gets the type-7 invitation over XMPP, with the room to join
        Message m = run.waitFor(() -> friend.received.stream().filter(x -> x.getType() == 7).findFirst().orElse(null));
        // The body is JSON: content names the programme and roomId is the room to join.
        JSONObject content = new JSONObject(m.getBody());
        assertTrue(content.getString("content").contains("约你一起看《"));
        // The sender's toast may arrive after the friend already holds the message, so it is
        // waited for as well.
        run.waitFor(() -> "邀请已发送".equals(ShadowToast.getTextOfLatestToast()));
        // and keeps it in the message centre
        JsonObject history = ChatFriend.http("GET", "/mc/message/msgHistory?start=0&num=10&uid=" + friend.uid, null);
        // The newest message-centre entry has the XMPP message's subject as its title.
        assertEquals(m.getSubject(), history.getAsJsonArray("msgList").get(0).getAsJsonObject().get("title").getAsString());

        // the inviter is in the room already; the friend comes in and both talk
        friend.join(content.getString("roomId"));
        // The friend's single arrival is the inviter, who is already in the room.
        run.waitFor(() -> friend.arrivals.size() == 1);
        run.waitFor(() -> count(play, R.id.rv_chat) == 1);
        // the arrival line names the friend (the vCard asked for in the room's callback is answered)
        String come = run.waitFor(() -> texts(play.findViewById(R.id.rv_chat)).contains("进入了房间") ? texts(play.findViewById(R.id.rv_chat)) : null);
        // waitFor returns all the chat text, so the assertion message shows the whole list if the
        // arrival line names someone else.
        assertTrue(come, come.contains(friend.nickName + "进入了房间"));
        friend.say("我来了");
        // The friend's line becomes the second chat entry, after the arrival line.
        run.waitFor(() -> count(play, R.id.rv_chat) == 2);
        ((EditText) play.findViewById(R.id.et_msg)).setText("开始了");
        play.findViewById(R.id.bt_send).performClick();
        // The app's line reaches the friend as a room body.
        run.waitFor(() -> friend.roomBodies.stream().anyMatch(b -> b.contains("开始了")));
        Run.show(play);

        // the members screen lists both, then the add tile
        play.findViewById(R.id.bt_invite).performClick();
        Activity members = run.follow(play);
        // Three entries: the two members and the add tile.
        run.waitFor(() -> count(members, R.id.rv_friends) == 3);
    }

    @Test
    public void invitedUserAcceptsFromTheDialog() throws Exception {
        run = Run.start();
        ChatFriend friend = new ChatFriend(run, "13640000004");
        MainActivity main = login("13640000003");
        // the app is in the foreground
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, MainActivity.class);
        // Reporting MainActivity as the top task makes the app count as in the foreground, so an
        // incoming invitation is shown as a dialog.
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        // the friend's phone invites this user into its room, as ChatUtils.getSendJson builds it
        UserInfoBean me = UserService.getInstance().getUser();
        // The room id is the friend's uid followed by -1; the body below carries the same id for
        // the app to join.
        friend.join(friend.uid + "-1");
        JsonObject body = new JsonObject();
        body.addProperty("videoType", "live");
        body.addProperty("channelUuid", "ch1");
        body.addProperty("programName", "早间新闻");
        body.addProperty("roomId", friend.uid + "-1");
        body.addProperty("content", friend.nickName + "约你一起看《早间新闻》");
        JsonObject from = new JsonObject();
        from.addProperty("uid", String.valueOf(friend.uid));
        from.addProperty("nickname", friend.nickName);
        from.addProperty("jid", friend.jid);
        JsonObject to = new JsonObject();
        to.addProperty("uid", String.valueOf(me.getUid()));
        to.addProperty("jid", me.getJid());
        JsonArray tos = new JsonArray();
        tos.add(to);
        // The envelope has from, a one-element to list, type 7, the invitation text as title and
        // summary, and the body serialized into content. The server answers code 0 when it accepts
        // it.
        JsonObject send = new JsonObject();
        send.add("from", from);
        send.add("to", tos);
        send.addProperty("type", "7");
        send.addProperty("title", body.get("content").getAsString());
        send.addProperty("summary", body.get("content").getAsString());
        send.addProperty("content", body.toString());
        send.addProperty("ext", "1");
        assertEquals(0, ChatFriend.http("POST", "/mc/sendMessage", send.toString()).get("code").getAsInt());

        // The dialog text puts a phrase in front of the invitation content, so it is built here
        // rather than read from the body.
        String expected = "你的好友" + friend.nickName + "约你一起看《早间新闻》";
        // among the dialogs shown (the upgrade offer may come after it)
        Dialog dialog = run.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains(expected)).findFirst().orElse(null));
        // Only dialogs that are showing and contain the expected text count, since an upgrade
        // offer may also be open.
        View root = dialog.getWindow().getDecorView();
        // Clicking the view whose text equals R.string.xmpp_appoint accepts the invitation.
        find(root, main.getString(R.string.xmpp_appoint)).performClick();

        // straight into the friend's room on the play screen
        PlayDetailActivity play = (PlayDetailActivity) run.follow(main);
        // The friend seeing this user's jid arrive shows the app joined the room named in the
        // body.
        run.waitFor(() -> friend.arrivals.contains(me.getJid()));
        Run.show(play);
        // the message centre entry is read now
        run.waitFor(() -> {
            // Polls until the newest message-centre entry is marked read. Checked exceptions from
            // http are rethrown unchecked so the lambda can raise them.
            try {
                return ChatFriend.http("GET", "/mc/message/msgHistory?start=0&num=10&uid=" + me.getUid(), null)
                        .getAsJsonArray("msgList").get(0).getAsJsonObject().get("read").getAsBoolean();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Concatenates the text of every TextView in the subtree, depth first, each followed by a
     * newline; a view that is neither adds nothing.
     */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) {
            b.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /**
     * Returns the first TextView, depth first, whose text equals text exactly, or null if none
     * does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
