/*
 * Checks item view types and click routing of six list adapters, using real view holders built by
 * bind. Before each test the database is reinitialised and the user, search-history and
 * friend-list singletons are cleared, because some adapters read from those services. Every
 * listener appends a string to calls, and the tests compare the whole list in order, so an extra,
 * missing or reordered callback fails.
 */
package com.zalritix.videoplus.client.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.core.bean.chat.MessageBean;
import com.zalritix.videoplus.client.core.bean.familytv.FamilyDevice;
import com.zalritix.videoplus.client.core.bean.login.UserInfoBean;
import com.zalritix.videoplus.client.core.bean.person.FriendBean;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.bean.vod.FilterSortResultBean;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.core.dbservice.SearchHistoryService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.familytv.FamilyAdapter;
import com.zalritix.videoplus.client.core.view.person.adapter.RECFriendAdapter;
import com.zalritix.videoplus.client.core.view.play.adapter.ChatAdapter;
import com.zalritix.videoplus.client.core.view.play.adapter.ChatInviteAdapter;
import com.zalritix.videoplus.client.core.view.vod.adapter.FilterSortAdapter;
import com.zalritix.videoplus.client.core.view.vod.adapter.SearchMultiItemAdapter;
import com.zalritix.videoplus.client.greendao.DbCore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Item types and click routing of the list adapters the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private Application app;
    /**
     * Filled by the listeners of the adapter under test, in the order the clicks reach them.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DbCore.init(app, "ShiJia.db");
        for (Class<?> c : Arrays.asList(UserService.class, SearchHistoryService.class, FriendListService.class)) {
            // Clears each service's static singleton, so its next getInstance uses the database
            // opened just above.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Creates the holder for the view type of that position, then binds it: the same
     * create-then-bind order RecyclerView follows. A bare FrameLayout serves as the parent. The
     * raw Adapter type lets any of the adapters pass through.
     */
    private RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void searchIdleListShowsNoResultHotWordsAndHistoryAndRoutesTaps() {
        SearchHistoryService.getInstance().insertOrReplace("old");
        // Two history rows; "new" is inserted after "old".
        SearchHistoryService.getInstance().insertOrReplace("new");
        SearchMultiItemAdapter adapter = new SearchMultiItemAdapter(app, false);
        adapter.setMultiInterface(new SearchMultiItemAdapter.MultiItemInterface() {
            public void showDelete(boolean show) { calls.add("delete " + show); }
            public void searchHotTags(String tag) { calls.add("search " + tag); }
        });
        // With one hot word and two history rows the list has 4 items: hot block at 0, history
        // title at 1, history rows at 2 and 3.
        adapter.setHotWords(Arrays.asList("hot"));
        assertEquals(4, adapter.getItemCount());
        assertEquals(SearchMultiItemAdapter.TYPE_HOT, adapter.getItemViewType(0));
        assertEquals(SearchMultiItemAdapter.TYPE_HISTORY_TITLE, adapter.getItemViewType(1));
        assertEquals(SearchMultiItemAdapter.TYPE_HISTORY, adapter.getItemViewType(3));
        // The no-result row takes position 0 and pushes the others down one: hot at 1, title at 2,
        // history rows at 3 and 4. The taps below use these shifted positions.
        adapter.setShowSearchResultNull(true);
        assertEquals(SearchMultiItemAdapter.TYPE_NULL, adapter.getItemViewType(0));

        // The first history row shows the first keyword of the service's list, so tapping row 3
        // must search for it.
        String newest = SearchHistoryService.getInstance().getSearchHistoryList().get(0).getKeyword();
        bind(adapter, 3).itemView.performClick();
        ViewGroup hot = (ViewGroup) bind(adapter, 1).itemView.findViewById(R.id.search_hot_flow);
        hot.getChildAt(0).performClick();
        // The title's delete icon only switches on delete mode and reports true; no row is
        // removed.
        bind(adapter, 2).itemView.findViewById(R.id.search_history_delete_iv).performClick();
        assertEquals(Arrays.asList("search " + newest, "search hot", "delete true"), calls);

        // Deleting the last rows leaves delete mode and tells the screen to hide "clear all".
        bind(adapter, 4).itemView.findViewById(R.id.search_history_item_delete_iv).performClick();
        // After row 4 is gone, the remaining history row is still at position 3.
        bind(adapter, 3).itemView.findViewById(R.id.search_history_item_delete_iv).performClick();
        assertEquals("delete false", calls.get(calls.size() - 1));
        // Only the no-result row and the hot block are left, because the history title goes with
        // the last row.
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void filterRowsKeepOneChoiceEachAndTheSortName() {
        // Gson parses the unquoted keys and values leniently. The result is two rows, keyed zone
        // and sortType, each with two labels.
        List<FilterSortResultBean> rows = new Gson().fromJson("[{key:zone,name:地区,labels:[{name:全部,value:全部},{name:大陆,value:大陆}]},"
                + "{key:sortType,name:排序,labels:[{name:最新,value:new},{name:最热,value:hot}]}]",
                new TypeToken<List<FilterSortResultBean>>() { }.getType());
        FilterSortAdapter adapter = new FilterSortAdapter(app);
        adapter.setData(rows);
        // Each row starts with its first label chosen.
        assertEquals("全部", adapter.getSelected().get("zone"));
        // Chooses the sort row's second label; the sort name is that label's name, and the
        // sortType selection is its value.
        adapter.setSortPosition(1);
        assertEquals("最热", adapter.getSortName());
        assertEquals("hot", adapter.getSelected().get("sortType"));

        // Child 1 of row 0's flow is the zone row's second label. Tapping it replaces the zone
        // choice instead of adding to it.
        ViewGroup flow = (ViewGroup) bind(adapter, 0).itemView.findViewById(R.id.filter_sort_item_flow);
        flow.getChildAt(1).performClick();
        assertEquals("大陆", adapter.getSelected().get("zone"));
    }

    @Test
    public void chatSplitsSystemOwnAndOthersMessagesAndLongPressQuotesTheSender() {
        UserInfoBean me = new UserInfoBean();
        me.setUid(7);
        // The stored user has uid 7, so the message from sender "7" goes on the right and the one
        // from "8" on the left.
        UserService.getInstance().insertOrReplace(me);
        List<MessageBean> list = new ArrayList<>();
        ChatAdapter adapter = new ChatAdapter(list, app);
        adapter.setListener(new ChatAdapter.OnRecyclerViewItemListener() {
            public void onItemClick(View view, int position) { calls.add("click " + position); }
            public void onItemLong(String text) { calls.add(text); }
        });
        adapter.addData(new MessageBean("甲进入了房间", true));
        adapter.addData(new MessageBean("", "我", "hi", "", 0, "7", "", false));
        adapter.addData(new MessageBean("", "乙", "hello", "", 0, "8", "", false));
        // A null message is not added, so the count stays at 3.
        adapter.addData(null);
        assertEquals(3, adapter.getItemCount());
        assertEquals(ChatAdapter.TYPE_SYSTEM, adapter.getItemViewType(0));
        assertEquals(ChatAdapter.TYPE_RIGHT, adapter.getItemViewType(1));
        assertEquals(ChatAdapter.TYPE_LEFT, adapter.getItemViewType(2));

        RecyclerView.ViewHolder other = bind(adapter, 2);
        // A long press on another user's avatar gives "@", the sender name and a space. Tapping
        // the message text reports its adapter position.
        other.itemView.findViewById(R.id.civ_chat_icon).performLongClick();
        other.itemView.findViewById(R.id.tv_chat_content).performClick();
        assertEquals(Arrays.asList("@乙 ", "click 2"), calls);
    }

    @Test
    public void inviteGridTogglesTheTappedFriendAndSelectAllMarksEveryoneShown() {
        FriendBean a = new FriendBean(), b = new FriendBean();
        ChatInviteAdapter adapter = new ChatInviteAdapter(new ArrayList<FriendBean>(), app);
        adapter.setData(Arrays.asList(a, b));
        adapter.setOnItemClickListener(new ChatInviteAdapter.OnRecyclerViewItemClickListener() {
            public void onItemClick(View view, int position) { calls.add("click " + position); }
        });
        // Tapping a cell flips that friend's selected flag before the listener hears the position.
        bind(adapter, 1).itemView.performClick();
        assertTrue(b.getSelected());
        assertEquals(Arrays.asList("click 1"), calls);
        // Turning checks on selects every friend shown; turning them off clears every one,
        // including the friend selected by the tap.
        adapter.setShowCheck(true);
        assertTrue(a.getSelected() && b.getSelected());
        adapter.setShowCheck(false);
        assertFalse(a.getSelected() || b.getSelected());
    }

    @Test
    public void contactButtonAddsARegisteredUserAndInvitesAnyoneElse() {
        // The two beans differ in the second constructor argument (5L against null) and in later
        // numbers. The first goes to addFriend with its position; the second goes to inviteFriend.
        RecFriendBean user = new RecFriendBean(null, 5L, "1390", "Bob", "bob", "b", "", null, 1, 1, 1);
        RecFriendBean contact = new RecFriendBean(null, null, "1391", "Carl", "carl", "c", "", null, 2, 2, 1);
        RECFriendAdapter adapter = new RECFriendAdapter(app, new RECFriendAdapter.RecFriCallBack() {
            public void addFriend(RecFriendBean bean, int position) { calls.add("add " + bean.getName() + " " + position); }
            public void inviteFriend(RecFriendBean bean) { calls.add("invite " + bean.getName()); }
            public void displayFriInfo(RecFriendBean bean) { calls.add("info " + bean.getName()); }
        });
        adapter.setData(Arrays.asList(user, contact));
        FrameLayout parent = new FrameLayout(app);
        // A list adapter of getView type, so each call with a null convertView inflates a new row.
        adapter.getView(0, null, parent).findViewById(R.id.tv_rec_action).performClick();
        adapter.getView(1, null, parent).findViewById(R.id.tv_rec_action).performClick();
        assertEquals(Arrays.asList("add Bob 0", "invite Carl"), calls);
    }

    @Test
    public void familyRowsRouteRenameAndUnbindAndKeepTheMarkOnANegativeReason() {
        FamilyDevice tv1 = new FamilyDevice("t1", "", "", "甲", "", "", "甲", 0);
        FamilyDevice tv2 = new FamilyDevice("t2", "", "", "乙", "", "", "乙", 0);
        FamilyAdapter adapter = new FamilyAdapter();
        adapter.setOnItemClickListener(new FamilyAdapter.OnItemClickListener() {
            public void onDeleteItemClick(int position, FamilyDevice device) { calls.add("unbind " + device.getTvUid()); }
            public void onRenameItemClick(int position, FamilyDevice device) { calls.add("rename " + position); }
        });
        adapter.setData(Arrays.asList(tv1, tv2), 1);
        // The second call's -1 leaves the mark from the first call on position 1, as the
        // visibility check below shows.
        adapter.setData(Arrays.asList(tv1, tv2), -1);
        RecyclerView.ViewHolder second = bind(adapter, 1);
        assertEquals(View.VISIBLE, second.itemView.findViewById(R.id.tv_family_current).getVisibility());
        second.itemView.findViewById(R.id.tv_family_rename).performClick();
        // Unbind passes the device, and rename passes the position.
        bind(adapter, 0).itemView.findViewById(R.id.tv_family_unbind).performClick();
        assertEquals(Arrays.asList("rename 1", "unbind t1"), calls);
    }
}
