/*
 * Drives the logged-in app against a live XMPP session. Each test logs in a fresh phone number
 * through run.main, waits for event 6010 in BackgroundSteps, and then opens a second XMPP client
 * to act on the app. One test logs the same account in a second time to raise the conflict dialog,
 * and answers it one way and then the other. The other tests send pushed messages from a friend
 * account, each with a numeric type and a JSON body. They check the dialogs, notifications,
 * started activities or recorded events that follow, and switch BackgroundSteps.foreground to
 * choose between the front path and the back path. Each test ends by stopping steps.
 */
package com.zalritix.videoplus.client.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.zalritix.msg.xmpp.XmppConnection;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.familytv.Tvs;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The XMPP session after login, the conflict when the account logs in elsewhere, and the pushed message types. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundXmppTest {
    /**
     * This is the resource for a second session on the user's own JID. The conflict test expects a
     * login under it, while the app is connected, to bring up the dialog.
     */
    private static final String RESOURCE = "888888_1_phone";

    static Dialog dialog(Run run, String text) throws InterruptedException {
        return run.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Only the latest dialog is checked. It must be showing and list the text among its
            // view texts. Until then the lambda yields null, and once they match it yields the
            // dialog that waitFor hands back.
            return d != null && d.isShowing() && Tvs.texts(d.getWindow().getDecorView()).contains(text) ? d : null;
        });
    }

    static Notification notification(Run run, String text) throws InterruptedException {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return run.waitFor(() -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                // String.valueOf turns a missing EXTRA_TEXT into the text "null" instead of
                // throwing, so a notification without text is skipped. Matching is by substring,
                // and the first notification in the shadow's list that contains the text wins.
                if (String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text)) {
                    return n;
                }
            }
            return null;
        });
    }

    /** Logs in and waits for the XMPP session (and the multi-screen report after it). */
    static MainActivity main(Run run, BackgroundSteps steps, String phone) throws Exception {
        MainActivity main = run.main(phone);
        // Waiting for 6010 means the XMPP session is up before any test sends to it or logs in
        // over it.
        run.waitFor(() -> steps.seen(6010));
        return main;
    }

    @Test
    public void sameAccountElsewhereShowsTheConflictDialog() throws Exception {
        Run run = Run.start();
        BackgroundSteps steps = BackgroundSteps.fresh();
        MainActivity main = main(run, steps, "13680000011");
        UserInfoBean user = UserService.getInstance().getUser();
        // This second client logs in with the user's JID and uses the XMPP code as the password.
        // The dialog and the lost connection checked below are the app's reaction to it.
        XmppConnection other = BackgroundSteps.client(user.getJid(), user.getXmppCode(), RESOURCE);

        Dialog d = dialog(run, "你的账号在别处登录");
        assertTrue(Tvs.texts(d.getWindow().getDecorView()).contains("亲爱的" + user.getNickName() + ":"));
        // While the dialog is up, the app's own session is down. Pressing the re-login button
        // reconnects it, and the reconnect in turn drops the other client.
        assertFalse(XmppManager.getInstance().isConnected());
        Tvs.withText(d.getWindow().getDecorView(), "重新登录").performClick();
        run.waitFor(() -> XmppManager.getInstance().isConnected());
        run.waitFor(() -> !other.isConnected());

        // once more, and this time the user leaves: logged out, back to the login screen
        BackgroundSteps.client(user.getJid(), user.getXmppCode(), RESOURCE);
        // This time the second client is not kept. Exit must take the app to LoginActivity and
        // leave either no user or an anonymous one.
        Tvs.withText(dialog(run, "你的账号在别处登录").getWindow().getDecorView(), "退出").performClick();
        Activity login = run.follow(main);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        assertTrue(UserService.getInstance().getUser() == null || UserService.getInstance().getUser().getIsAnony());
        steps.stop();
    }

    @Test
    public void pushedMessagesAreDialogsInFrontAndNotificationsBehind() throws Exception {
        Run run = Run.start();
        BackgroundSteps steps = BackgroundSteps.fresh();
        MainActivity main = main(run, steps, "13680000012");
        String me = UserService.getInstance().getUser().getJid();
        String friend = BackgroundSteps.account("bgfriend", "pw-bgfriend");
        XmppConnection c = BackgroundSteps.client(friend, "pw-bgfriend", "phone");
        String nick = UserService.getInstance().getUser().getNickName();

        // In the foreground each push must show a dialog. Each send waits for its own dialog
        // before the next is sent, because dialog() only checks the latest dialog and an earlier
        // one that never got to the top could be missed.
        BackgroundSteps.foreground(true);
        BackgroundSteps.send(c, friend, me, 5, "{\"content\":\"提醒你看新闻频道\",\"uuId\":\"ch1\"}", null);
        assertTrue(Tvs.texts(dialog(run, "你的好友提醒你看新闻频道").getWindow().getDecorView()).contains("亲爱的" + nick + ":"));
        BackgroundSteps.send(c, friend, me, 7, "{\"content\":\"约你看长城守望\",\"pId\":\"1001\",\"programName\":\"长城守望\"}",
                Collections.singletonMap("msgId", "m7"));
        assertTrue(Tvs.texts(dialog(run, "约你看长城守望").getWindow().getDecorView()).contains("预约"));
        BackgroundSteps.send(c, friend, me, 26, "{\"content\":\"分享了一张照片\",\"path\":\"http://127.0.0.1:8084/images/loading.png\"}",
                Collections.singletonMap("msgId", "m26"));
        assertTrue(Tvs.texts(dialog(run, "分享了一张照片").getWindow().getDecorView()).contains("前往"));
        BackgroundSteps.send(c, friend, me, 6, "{\"content\":\"分享了海边的家\",\"pId\":\"1002\",\"programName\":\"海边的家\",\"videoType\":\"vod\"}",
                Collections.singletonMap("msgId", "m6"));
        Tvs.withText(dialog(run, "分享了海边的家").getWindow().getDecorView(), "立即观看").performClick();
        // Robolectric records started activities without launching them. So the play intent is
        // taken from main, the detail screen is built from it by hand, and the screen is then torn
        // down so it does not stay into the notification part.
        Intent play = shadowOf(main).getNextStartedActivity();
        ActivityController<PlayDetailActivity> detail = Robolectric.buildActivity(PlayDetailActivity.class, play).setup();
        run.waitFor(() -> ((GridView) detail.get().findViewById(R.id.gridview_series)).getAdapter().getCount() == 3);   // 海边的家's episodes
        detail.pause().stop().destroy();

        // the app behind another one: a notification that leads to the messages
        BackgroundSteps.foreground(false);
        // Behind another app the same kind of push becomes a notification. For example, type 7
        // sends content 消息7 and is looked for as 你的好友消息7, because the app puts 你的好友 in front, as
        // the type 5 dialog above shows. Each notification must have the nickname greeting as its
        // title and a content intent for MsgActivity.
        for (int type : new int[]{6, 7, 11}) {
            BackgroundSteps.send(c, friend, me, type, "{\"content\":\"消息" + type + "\",\"path\":\"\"}", Collections.singletonMap("msgId", "n" + type));
            Notification n = notification(run, "你的好友消息" + type);
            assertEquals("亲爱的" + nick + ":", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
            assertTrue(shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName().endsWith("MsgActivity"));
        }
        c.disconnect();
        steps.stop();
    }

    @Test
    public void pushedMessagesThatActAtOnce() throws Exception {
        Run run = Run.start();
        BackgroundSteps steps = BackgroundSteps.fresh();
        MainActivity main = main(run, steps, "13680000013");
        String me = UserService.getInstance().getUser().getJid();
        String friend = BackgroundSteps.account("bgfriend", "pw-bgfriend");
        XmppConnection c = BackgroundSteps.client(friend, "pw-bgfriend", "phone");
        // The app is put behind another one first. This shows that the miao message starts the
        // player even then, and the intent must carry FLAG_ACTIVITY_NEW_TASK.
        BackgroundSteps.foreground(false);

        // "miao": the player opens straight away, in a new task, even behind another app
        BackgroundSteps.send(c, friend, me, 7, "{\"stype\":\"miao\",\"pId\":\"1003\",\"programName\":\"城市之光\"}", null);
        // getNextStartedActivity gives null until the app has started something, so the wait ends
        // on the first intent recorded.
        Intent play = run.waitFor(() -> shadowOf(main).getNextStartedActivity());
        assertTrue(play.getComponent().getClassName().endsWith("PlayDetailActivity"));
        assertTrue((play.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // "noti", cast feedback and a changed TV list only tell the screens
        steps.forget();
        BackgroundSteps.send(c, friend, me, 7, "{\"stype\":\"noti\",\"content\":\"x\"}", null);
        BackgroundSteps.send(c, friend, me, 10, "{\"action\":\"accept\",\"playerType\":\"video\",\"stamp\":5}", null);
        BackgroundSteps.send(c, friend, me, 21, "{\"tvUid\":\"880001\",\"action\":\"bind\"}", null);
        for (int event : new int[]{1013, 7001, 6009, 1002}) {
            run.waitFor(() -> steps.seen(event));
        }
        c.disconnect();
        steps.stop();
    }
}
