/*
 * Drives the Me page's history and favourites screens end to end under Robolectric, against the
 * test server that Run starts. The played method calls the player endpoints directly to seed data:
 * one history entry and one favourite for the logged-in user, and one favourite for a friend. The
 * test then checks the friend's row on the watchlist, plays and clears history, and deletes the
 * favourite. Finally it uses the server's query endpoints to confirm that only the user's own
 * records were removed.
 */
package com.zalritix.videoplus.client.core.view.person;

import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.find;
import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.post;
import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.row;
import static com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.core.view.watchlist.WatchlistTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * History and favourites, as the player wrote them, and the friends tab: what a friend
 * favourited on his phone.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonHistoryTest {

    /** What a player records for uid (integration/2.0/addHistory or addCollection). */
    static void played(Run run, String what, String uid, String id, String name) throws Exception {
        // Every field except what, uid, id and name is fixed, so each record says it was watched
        // to 125 seconds. The history row later shows this as 2 minutes 5 seconds. A reply code
        // other than 0 fails the calling test here.
        assertEquals(0, post(run, "/seen/integration/2.0/" + what, "uid", uid, "businessType", "vod", "playType", "vod",
                "objectId", id, "objectName", name, "startTime", "0", "endTime", "0", "endWatchTime", "125", "logType", "begin").get("code").getAsInt());
    }

    @Test
    public void historyAndFavouritesListPlayAndDelete() throws Exception {
        Run run = Run.start();
        MainActivity main = WatchlistTest.main(run, "13660000040", "动作");
        String me = "" + UserService.getInstance().getUid();
        played(run, "addHistory", me, "1001", "长城守望");
        played(run, "addCollection", me, "1003", "城市之光");
        String friend = WatchlistTest.otherUser(run, "13660000041");
        // Makes me a friend of the second user, so the friend's favourite appears on the watchlist
        // under the friend's masked phone number.
        assertEquals(0, post(run, "/social/taipan/addUserFriend", "uid", friend, "friendUid", me).get("code").getAsInt());
        played(run, "addCollection", friend, "1002", "海边的家");

        tap(main.findViewById(R.id.ll_watchlist));
        assertNotNull(find(row(run, main, "136****0041在看"), "海边的家"));

        tap(main.findViewById(R.id.ll_person));
        tap(main.findViewById(R.id.tv_brohistory));
        // follow returns the activity that main started when the history entry was tapped.
        Activity history = run.follow(main);
        assertNotNull(find(row(run, history, "长城守望"), "观看到2分5秒"));
        tap(row(run, history, "长城守望"));
        // Tapping a row starts the play screen; only the next started intent is checked, so that
        // activity is never launched.
        assertEquals(PlayDetailActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        // The toolbar's right action followed by btn_cancle clears the list. waitFor blocks until
        // the row leaves the window, and afterwards the server must hold no history for me.
        tap(history.findViewById(R.id.toolbar_title_layout_right_tv));
        tap(history.findViewById(R.id.btn_cancle));
        run.waitFor(() -> find(history.getWindow().getDecorView(), "长城守望") == null);
        assertEquals(0, post(run, "/seen/integration/2.0/queryHistory", "uid", me).getAsJsonArray("data").size());

        tap(main.findViewById(R.id.tv_collection));
        Activity favourites = run.follow(main);
        // The row is looked up before edit mode is entered; its own delete button then removes
        // that single favourite.
        View city = row(run, favourites, "城市之光");
        tap(favourites.findViewById(R.id.toolbar_title_layout_right_tv));
        tap(city.findViewById(R.id.collection_delete_btn));
        run.waitFor(() -> find(favourites.getWindow().getDecorView(), "城市之光") == null);
        assertEquals(0, post(run, "/seen/integration/2.0/queryCollection", "uid", me).getAsJsonArray("data").size());
        // The friend's favourite survives, so deleting is limited to the caller's uid.
        assertEquals(1, post(run, "/seen/integration/2.0/queryCollection", "uid", friend).getAsJsonArray("data").size());
    }
}
