/*
 * Follows a new user's first login through the guide and the interest-tag screen into the
 * watch-list tab, and checks that the tab's entries follow the chosen tag. It also holds static
 * helpers for other tests: find and row locate views by exact visible text, tap clicks and then
 * drains the main looper, and main walks the same onboarding path. post, call and otherUser send
 * HTTP requests straight to the test server, as a second client would. The deletion of today's
 * entry is then confirmed by asking the server directly.
 */
package com.zalritix.videoplus.client.core.view.watchlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.core.view.watchlist.ui.CheckFavoriteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Guide, interest tags and the watch list tab, from a new user's first login. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {

    /** The first visible view under root showing exactly text, or null. */
    public static View find(View root, String text) {
        // A hidden view hides its whole subtree, so an invisible or gone branch is skipped before
        // any text in it is looked at.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares against the CharSequence directly, so only an exact, whole-text
        // match counts.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Waits for text on the activity's screen and returns the list row (or the view itself) that shows it. */
    public static View row(Run run, Activity a, String text) throws InterruptedException {
        // The found view's class is never checked here; only its ancestors are.
        View v = run.waitFor(() -> find(a.getWindow().getDecorView(), text));
        // Climbs until the parent is a RecyclerView; the view reached then is the list's item view
        // holding the text.
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        // Without a RecyclerView ancestor, v has already been replaced by the topmost ancestor
        // during the climb, so the original text view is looked up again and returned instead.
        return v.getParent() instanceof RecyclerView ? v : run.waitFor(() -> find(a.getWindow().getDecorView(), text));
    }

    /** Taps a view and lets the main looper run (ButterKnife takes the next click only after that). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new user's way in: login, the guide's "later", the interest tags picked, then MainActivity. */
    public static MainActivity main(Run run, String phone, String... tags) throws Exception {
        // A phone whose login lands straight on MainActivity skips the guide and tags. The same
        // check after the guide handles a user who already has tags.
        Activity a = run.login(phone);
        if (a instanceof MainActivity) {
            return (MainActivity) a;
        }
        tap(a.findViewById(R.id.connect_tv_later_btn));
        Activity fav = run.follow(a);
        if (fav instanceof MainActivity) {
            return (MainActivity) fav;
        }
        // Each tag is tapped by its exact visible text, in the order given.
        for (String t : tags) {
            tap(run.waitFor(() -> find(fav.getWindow().getDecorView(), t)));
        }
        tap(fav.findViewById(R.id.activity_confirm_btn));
        // Throws ClassCastException if confirming does not lead to MainActivity.
        return (MainActivity) run.follow(fav);
    }

    /** A call another phone makes to the platform (POST with query parameters, or a JSON body); the JSON reply. */
    public static JsonObject post(Run run, String path, String... kv) throws Exception {
        // The whole reply must be a JSON object; any other JSON value makes getAsJsonObject throw
        // IllegalStateException.
        return JsonParser.parseString(call(run, path, kv)).getAsJsonObject();
    }

    /** The same call, its reply as text. */
    public static String call(Run run, String path, String... kv) throws Exception {
        // kv holds name and value pairs. With an odd count, the last item is a JSON body instead
        // of a pair.
        StringBuilder q = new StringBuilder();
        // i + 1 < kv.length stops before an unpaired last element. For example ("a", "1", "{}")
        // gives the query "a=1" and the body "{}". Values are URL-encoded as UTF-8; names are not.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            q.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // "?" is appended even when the query is empty.
        HttpURLConnection c = (HttpURLConnection) new URL(run.server.base + path + "?" + q).openConnection();
        c.setRequestMethod("POST");
        if (kv.length % 2 == 1) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(kv[kv.length - 1].getBytes(StandardCharsets.UTF_8));
        }
        // A status of 400 or more is read from the error stream, so a failed call still returns
        // its reply text.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            // With "\\A" as the delimiter, next() returns the whole stream at once; an empty reply
            // throws NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Another user who logs in on his own phone; his uid. */
    public static String otherUser(Run run, String phone) throws Exception {
        // Requests an SMS code, then logs in with the code read from run.server.platform, and
        // returns the uid from the login reply.
        post(run, "/bss/mobile/sendValidateCode", "phoneNo", phone, "msgType", "bjydLogin");
        return post(run, "/bss/mobile/doLogin", "phoneNo", phone, "validateCode", run.server.platform.smsCode(phone))
                .get("uid").getAsString();
    }

    @Test
    public void newUserPicksTagsThenTodayAndRecommendedFollowThem() throws Exception {
        Run run = Run.start();
        Activity guide = run.login("13660000001");
        tap(guide.findViewById(R.id.connect_tv_later_btn));
        Activity fav = run.follow(guide);
        assertTrue(fav instanceof CheckFavoriteActivity);
        // The tag is found before the first confirm but only tapped after it, so the first confirm
        // runs with nothing chosen and must show the empty-choice toast.
        View tag = run.waitFor(() -> find(fav.getWindow().getDecorView(), "动作"));
        tap(fav.findViewById(R.id.activity_confirm_btn));
        assertEquals(fav.getString(R.string.check_favorite_null_tip), ShadowToast.getTextOfLatestToast());
        tap(tag);
        tap(fav.findViewById(R.id.activity_confirm_btn));
        MainActivity main = (MainActivity) run.follow(fav);

        tap(main.findViewById(R.id.ll_watchlist));
        // Today's row shows a reason naming the chosen tag, plus a program in that category; the
        // recommended row is found by a title and must carry its own label.
        View today = row(run, main, "因为你喜欢动作");
        assertNotNull(find(today, "长城守望"));
        View recommended = row(run, main, "城市之光");
        assertNotNull(find(recommended, "猜你喜欢电影"));
        Run.show(main);

        // Tapping a recommended row opens PlayDetailActivity.
        tap(recommended);
        assertEquals(PlayDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The long click comes before the row's delete control is tapped, and success is judged by
        // the toast text.
        today.performLongClick();
        tap(today.findViewById(R.id.fg_watchlist_today_rightdelete));
        run.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Asks the server directly, by the logged-in uid, whether a personal result remains; "0"
        // must come back after the deletion.
        JsonObject left = post(run, "/mylook/personal/isHavePersonalResult", "userId", "" + UserService.getInstance().getUid());
        assertEquals("0", left.get("isHave").getAsString());
        // The select-tags control in the today tab reopens CheckFavoriteActivity.
        tap(main.findViewById(R.id.fg_watchlist_today_selectfav));
        assertEquals(CheckFavoriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
