/*
 * Robolectric tests of the friend features, run against a local platform server that the static
 * post helper calls over HTTP. The first test covers the friend list: the watching line, the
 * search filter, and a poke whose 30-second timeout runs on a TestScheduler. The second feeds a
 * stub contacts provider and adds friends from contacts, by phone search and by a decoded QR card.
 * The third covers a friend's page with history and favourites, the authority toggle, the remark
 * and the delete. The as helper registers other users and then clears the local databases, so the
 * next login is a different person. VipTest reuses the post and uid helpers.
 */
package com.zalritix.videoplus.client.core.view.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.familytv.Tvs;
import com.zalritix.videoplus.client.core.view.person.ui.FriendDetailActivity;
import com.zalritix.videoplus.client.core.view.person.ui.FriendInfoActivity;
import com.zalritix.videoplus.client.core.view.play.ChatFriend;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Friends from the program's start, two registered users (friends.json pairs them by phone). */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {
    /**
     * A new Run is created in setUp for each test.
     */
    private Run run;

    /** The phone's address book, as the contacts provider gives it. */
    public static class Contacts extends ContentProvider {
        /**
         * The rows are static because Robolectric creates the provider instance itself, so a test
         * sets them before setupContentProvider. Each row needs one value per column of the
         * projection the app asks for, since MatrixCursor.addRow throws when the lengths differ.
         */
        static Object[][] rows = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The uri, selection, arguments and sort order are ignored, so every query returns all
            // rows, in the order given.
            MatrixCursor c = new MatrixCursor(projection);
            for (Object[] r : rows) {
                c.addRow(r);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: insert, delete and update change nothing and report null
            // or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        run = Run.start();
    }

    @Test
    public void friendListShowsWhatFriendsWatchFiltersAndOpens() throws Exception {
        // ChatFriend stands for the friend's own phone; what it receives over XMPP collects in
        // friend.received.
        ChatFriend friend = new ChatFriend(run, "13670000002");
        // A history entry with logType begin is what makes the list show this friend as watching
        // the programme.
        post("/seen/integration/2.0/addHistory", "uid", friend.uid, "businessType", "vod", "playType", "vod", "objectId", "1001",
                "objectName", "长城守望", "lastProgramName", "长城守望", "logType", "begin");
        Activity list = friends(run.main("13670000001"));
        View watching = run.waitFor(() -> Tvs.withText(list.getWindow().getDecorView(), "正在观看长城守望"));
        Run.show(list);

        ((EditText) list.findViewById(R.id.et_frisearch)).setText("nobody");
        // No friend matches this text, so the list is hidden; the text 136 matches the friend's
        // phone, so the list shows again.
        assertEquals(View.GONE, list.findViewById(R.id.rv_feir).getVisibility());
        ((EditText) list.findViewById(R.id.et_frisearch)).setText("136");
        assertEquals(View.VISIBLE, list.findViewById(R.id.rv_feir).getVisibility());

        // poke: the friend's phone gets the type-7 notice over XMPP; no answer in 30 s is a timeout
        TestScheduler clock = new TestScheduler();
        // Timers on the computation scheduler now move only when clock is advanced, which lets the
        // 30-second timeout be reached at once. The finally block puts the default back so other
        // tests are not affected.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        try {
            list.findViewById(R.id.btn_glance).performClick();
            // Only type 7 messages are pokes; the friend may also receive other messages, which
            // this filter skips.
            Message poke = run.waitFor(() -> friend.received.stream().filter(m -> m.getType() == 7).findFirst().orElse(null));
            assertTrue(new JSONObject(poke.getBody()).getString("content").endsWith("想加入和你一起看"));
            // The clock is advanced only after the send has been logged, so the 30 seconds are
            // counted after the poke went out.
            run.waitFor(() -> ShadowLog.getLogsForTag("chat").stream().anyMatch(l -> l.msg.contains("send success")));
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            assertEquals("请求超时", ShadowToast.getTextOfLatestToast());

            // poked again he answers ("miao"): the play page opens over the list, and no timeout follows
            ShadowToast.reset();
            list.findViewById(R.id.btn_glance).performClick();
            // A count of 2 means this second poke has also been sent, and the answer that follows
            // replies to it.
            run.waitFor(() -> ShadowLog.getLogsForTag("chat").stream().filter(l -> l.msg.contains("send success")).count() == 2);
            // The answer goes to the jid of the user who is logged in on this phone, and uses the
            // same message type 7.
            friend.send(UserService.getInstance().getUser().getJid(), 7, "{\"stype\":\"miao\",\"pId\":\"1001\",\"programName\":\"长城守望\"}");
            assertEquals(PlayDetailActivity.class.getName(), run.waitFor(() -> shadowOf(list).getNextStartedActivity()).getComponent().getClassName());
            // The list is stopped as it would be once the play page covers it; after that, even
            // the full 30 seconds raise no timeout toast.
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(list);
            clock.advanceTimeBy(30, TimeUnit.SECONDS);
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            RxJavaHooks.setOnComputationScheduler(null);
        }

        // Clicking the watching line itself also opens the play page, and the friend's head opens
        // the friend's info page.
        watching.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), play.getComponent().getClassName());
        list.findViewById(R.id.civIcon_friHead).performClick();
        assertEquals(FriendInfoActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactsAreMatchedAddedInvitedAndSearched() throws Exception {
        // Three users are registered from other phones; the third of them is later added by QR
        // card.
        as("13670000021");
        as("13670000023");
        as("13670000024");
        // The permission is granted before the contacts are read, so the app gets the stub's rows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The first number is written with spaces and still leads to the add row of a registered
        // user below. The second number belongs to nobody, so it leads to an invite.
        Contacts.rows = new Object[][]{{"张三", "136 7000 0021", 0L, 1L}, {"李四", "13670000029", 0L, 2L}};
        // The provider is registered under the contacts authority, so the app's queries on
        // ContactsContract URIs reach Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity list = friends(run.main("13670000022"));
        list.findViewById(R.id.toolbar_title_layout_right_iv).performClick();
        Activity add = run.follow(list);
        ListView contacts = add.findViewById(R.id.lv_contacts_list);
        // An invite row appears only once the contacts have been matched against the server.
        run.waitFor(() -> row(contacts, "邀请"));
        assertNotNull(row(contacts, "Z"));                              // the side bar's letter heads his section

        add.findViewById(R.id.btn_search).performClick();            // nothing typed yet
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The main looper is idled so the next click on the search button is not swallowed.
        shadowOf(Looper.getMainLooper()).idle();                       // ButterKnife takes the next click after this
        EditText search = add.findViewById(R.id.et_frisearch);
        search.setText("13670000028");                                 // nobody has this phone
        add.findViewById(R.id.btn_search).performClick();
        // A failed search hides the contact list; the wait ends once that happens, and the toast
        // is checked afterwards.
        run.waitFor(() -> contacts.getVisibility() == View.GONE);     // the failure hides the list
        assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
        search.setText("13670000023");
        add.findViewById(R.id.btn_search).performClick();
        Activity detail = run.follow(add);
        assertEquals(FriendDetailActivity.class, detail.getClass());
        detail.findViewById(R.id.btn_cancle).performClick();
        // The server's friend list of the searching user is polled until the found user appears in
        // it.
        run.waitFor(() -> post("/social/taipan/getUserFriendList", "uid", uid("13670000022")).toString().contains("13670000023"));

        row(contacts, "邀请").performClick();                           // 李四 has not registered: SMS invite
        // The invite opens an SMS to the unregistered number.
        assertEquals("smsto:13670000029", shadowOf(add).getNextStartedActivity().getDataString());
        row(contacts, "添加").performClick();                           // 张三 has registered: he becomes a friend
        run.waitFor(() -> post("/social/taipan/getUserFriendList", "uid", uid("13670000022")).toString().contains("13670000021"));

        add.findViewById(R.id.toolbar_title_layout_right_iv).performClick();   // a friend's QR card, as the server draws it for his app
        // The server returns the URL of a 240 by 240 QR image in its message field. The image is
        // downloaded, read as an ARGB pixel array, decoded with ZXing, and the decoded text is
        // handed to the scan screen that the toolbar icon opened.
        String card = post("/mc/ms_make_qr_code", "userid", uid("13670000024"), "width", 240, "height", 240, "url",
                "http://127.0.0.1:8084/mc/ms_make_qr_code", "datapoint", 1, "logo", true, "type", "PHONE", "faceImg", "").get("message").getAsString();
        int[] px = ImageIO.read(new URL(card)).getRGB(0, 0, 240, 240, null, 0, 240);
        Tvs.scan(run, run.follow(add), new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, px)))).getText());
        // The add screen finishes once the scanned friend is added, and the server then lists that
        // friend too.
        run.waitFor(add::isFinishing);
        run.waitFor(() -> post("/social/taipan/getUserFriendList", "uid", uid("13670000022")).toString().contains("13670000024"));
    }

    @Test
    public void friendPageHistoryAuthorityRemarkAndDelete() throws Exception {
        // Two friends are registered: friend has a history and a favourite, and gone adds this
        // user and deletes him again.
        long friend = as("13670000012");
        long gone = as("13670000013");
        // logType end records a finished programme, so the list shows no programme for this
        // friend.
        post("/seen/integration/2.0/addHistory", "uid", friend, "businessType", "vod", "playType", "vod", "objectId", "1003",
                "objectName", "城市之光", "logType", "end");
        post("/seen/integration/2.0/addCollection", "uid", friend, "businessType", "vod", "playType", "vod", "objectId", "1002",
                "objectName", "海边的家", "logType", "end");
        MainActivity main = run.main("13670000011");
        long me = uid("13670000011");
        // This add makes the local friend list hold two entries, as the wait below checks.
        post("/social/taipan/addUserFriend", "uid", gone, "friendUid", me);
        Activity list = friends(main);
        run.waitFor(() -> FriendListService.getInstance().getFriendList().size() == 2);
        // The server deletes gone, but the local list keeps two entries until its next reload.
        post("/social/taipan/delUserFriend", "uid", gone, "friendUid", me);   // he deletes me again
        run.waitFor(() -> list.<View>findViewById(R.id.civIcon_friHead)).performClick();
        assertFalse(list.findViewById(R.id.tv_proName).isShown());      // he stopped watching: no programme
        Activity page = run.follow(list);
        RecyclerView history = page.findViewById(R.id.rv_friHistory_list);
        RecyclerView favourites = page.findViewById(R.id.rv_friCollect_list);
        // The adapter is set only once the history has loaded; the second wait also needs the rows
        // to be laid out with a height.
        run.waitFor(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        run.waitFor(() -> history.getChildCount() == 1 && history.getHeight() > 0 && favourites.getChildCount() == 1 && favourites.getHeight() > 0);

        // The toggle sets authorType 1 on this user's entry in the friend's list on the server.
        page.findViewById(R.id.togBtn_setting).performClick();        // he may no longer see my history
        run.waitFor(() -> post("/social/taipan/getUserFriendList", "uid", friend).toString().contains("\"authorType\":1"));
        // The same limit is set the other way, so that after the reload this user's entry for the
        // friend also holds authorType 1.
        post("/social/taipan/updateFriendAuthority", "uid", friend, "friendUid", me, "authorType", 1);  // nor I his
        page.findViewById(R.id.tv_friRemark).performClick();
        Activity remark = run.follow(page);
        ((EditText) remark.findViewById(R.id.et_nickModify)).setText("老同学");
        remark.findViewById(R.id.toolbar_title_layout_right_tv).performClick();
        run.waitFor(remark::isFinishing);
        assertTrue(post("/social/taipan/getUserFriendList", "uid", me).toString().contains("老同学"));

        // the list reloads (event 1018): his page now keeps his history hidden
        run.waitFor(() -> FriendListService.getInstance().getFriendList().get(0).getAuthorType() == 1);
        assertEquals(1, FriendListService.getInstance().getFriendList().size());
        list.findViewById(R.id.civIcon_friHead).performClick();
        Activity hidden = run.follow(list);
        assertEquals("老同学", ((TextView) hidden.findViewById(R.id.tv_friRemark)).getText().toString());
        // With the history hidden, the page never sets an adapter on the history list.
        assertNull(((RecyclerView) hidden.findViewById(R.id.rv_friHistory_list)).getAdapter());
        hidden.findViewById(R.id.btn_cancle).performClick();
        // Deleting asks for confirmation first, and the page finishes once the delete is
        // confirmed.
        Tvs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        run.waitFor(hidden::isFinishing);
        assertFalse(post("/social/taipan/getUserFriendList", "uid", me).toString().contains("13670000012"));
    }

    /** The view showing text in a row of the list (the rows as the list's adapter makes them). */
    private static View row(ListView list, String text) {
        // getView is called with a null convertView, so each row is built fresh and is not
        // attached to the list; its click listeners still run. The first matching view is
        // returned, or null, and null lets waitFor keep polling.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = Tvs.withText(list.getAdapter().getView(i, null, list), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** A user who logged in on another phone; this phone then forgets him. Returns his uid. */
    private long as(String phone) throws Exception {
        // The login makes the server register the user. Clearing both local tables then forgets
        // him on this phone, so the next main call logs in someone else.
        run.main(phone);
        UserService.getInstance().deleteAll();
        FriendListService.getInstance().deleteAll();
        return uid(phone);
    }

    private Activity friends(Activity main) throws Exception {
        main.findViewById(R.id.ll_person).performClick();
        // Idling lets the person tab show its views before the friend entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_friend).performClick();
        return run.follow(main);
    }

    public static long uid(String phone) {
        // The uid is read from the userInfo object in the server's answer for that phone number.
        return post("/seen/userservice/taipan/findByPhone", "phoneNo", phone).getAsJsonObject("userInfo").get("uid").getAsLong();
    }

    /** A call another phone's app makes to the platform (or this test looks at the platform's state). */
    public static JsonObject post(String path, Object... kv) {
        // The arguments are taken as key, value pairs, so an odd count throws an
        // ArrayIndexOutOfBoundsException. Only the values are URL-encoded, and the first pair
        // starts with a question mark. For example, uid, 5 becomes ?uid=5.
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(String.valueOf(kv[i + 1]), StandardCharsets.UTF_8));
        }
        try {
            // The parameters travel in the query string of a POST with no body. An error status
            // makes getInputStream throw, and the IOException is rethrown unchecked.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8084" + path + q).openConnection();
            c.setRequestMethod("POST");
            try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                // The answer must be a JSON object; any other JSON makes getAsJsonObject throw.
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
