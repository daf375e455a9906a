/*
 * Drives the app's on-demand screens end to end under Robolectric. Each test starts the app
 * through Run with its own phone number, then reaches a category grid, the search screen or the
 * filter screen by clicking real views. It checks list sizes and labels, and the PlayData and
 * sec_nav extras handed to the play screen. The helpers share the run and main fields that home
 * sets, so home must run first in a test. Paging is checked by a drag at a list's end, made by
 * pullUp, followed by counting the rows again.
 */
package com.zalritix.videoplus.client.core.view.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.dbservice.SearchHistoryService;
import com.zalritix.videoplus.client.core.view.home.ui.HomeFragment;
import com.zalritix.videoplus.client.core.view.home.ui.HomePageFragment;
import com.zalritix.videoplus.client.core.view.home.ui.HomeViewHolder;
import com.zalritix.videoplus.client.core.view.vod.ui.VodProgramActivity;
import com.zalritix.videoplus.client.widget.LoadResultView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** VOD category, search, filter and sort. */
@RunWith(RobolectricTestRunner.class)
public class VodTest {
    /**
     * Set by home; grid, search and filter all call through it, so they only work after home has
     * run in the same test.
     */
    private Run run;
    /**
     * The activity that home reaches; the home fragment and the first run.follow are read from it.
     */
    private MainActivity main;

    /**
     * Replaces run and main for this test, then returns the root view of the first HomeFragment
     * among main's top-level fragments; get() throws NoSuchElementException when there is none.
     */
    private View home(String phone) throws Exception {
        run = Run.start();
        main = run.main(phone);
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get().getView();
    }

    /**
     * Scrolls first so the list lays out a holder for position i, then idles the main looper so
     * that layout pass actually runs; without the idle, findViewHolderForAdapterPosition can
     * return null and the dereference throws NullPointerException.
     */
    private static View at(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Depth-first search for the first TextView whose text equals s exactly, or null. Unlike
     * WatchlistTest.find it does not skip hidden views.
     */
    private static TextView text(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        // The instanceof test in the loop condition also guards the casts: for a view that is not
        // a group the loop runs zero times.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = text(((ViewGroup) v).getChildAt(i), s);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * Reads the text of view id inside row i; it throws ClassCastException if that view is not a
     * TextView and NullPointerException if the row lacks it.
     */
    private static String label(RecyclerView rv, int i, int id) {
        return ((TextView) at(rv, i).findViewById(id)).getText().toString();
    }

    /** A finger drags the list up at its end: the list asks for the next page. */
    private void pullUp(RecyclerView rv) {
        // Brings the last item on screen, so the drag below starts with the list already at its
        // end.
        at(rv, rv.getAdapter().getItemCount() - 1);
        // One timestamp serves as both down time and event time for every event in the gesture.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate, with x fixed at 50. The finger goes down at y
        // 400, moves slightly to 380, jumps to 100 and lifts there: a 300-pixel upward drag, which
        // pushes past the end of the list.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 380}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_UP, 100}}) {
            // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState, in that
            // order.
            rv.onTouchEvent(MotionEvent.obtain(t, t, e[0], 50, e[1], 0));
        }
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns from the recorded queue,
     * so a second call after one click finds nothing.
     */
    private PlayData played(Activity from, String secNav) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(secNav, next.getStringExtra("sec_nav"));
        // Throws ClassCastException if the PlayData extra holds another type, and returns null if
        // it is absent.
        return (PlayData) next.getSerializableExtra("PlayData");
    }

    private Activity vod(Intent intent) {
        // setup() drives the activity through create, start and resume before Run.show receives
        // it.
        return Run.show(Robolectric.buildActivity(VodProgramActivity.class, intent).setup().get());
    }

    /**
     * The tab is selected first so the pager creates that page. The fragment is then found by the
     * tag FragmentPagerAdapter gives its pages, "android:switcher:" plus the pager id plus ":"
     * plus the position. This only works while the pager uses that adapter with the position as
     * item id.
     */
    private RecyclerView grid(Activity vod, int tab) throws Exception {
        ((TabLayout) vod.findViewById(R.id.tab_vod_program_title)).getTabAt(tab).select();
        Fragment page = ((VodProgramActivity) vod).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_vod_program_pager + ":" + tab);
        RecyclerView rv = page.getView().findViewById(R.id.rv_vod_progrems);
        // Returns only once the first page of rows has arrived, so callers can count items and
        // click them straight away.
        run.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    @Test
    public void categoryFromTheHomePagesMore() throws Exception {
        home("13620000010");
        // Looks inside the home tab's child fragments and takes only a HomePageFragment whose view
        // already exists, since its rows are read from that view next.
        Fragment page = run.waitFor(() -> main.getSupportFragmentManager().getFragments().get(MainActivity.TAB_HOME)
                .getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomePageFragment && f.getView() != null).findFirst().orElse(null));
        RecyclerView rows = page.getView().findViewById(R.id.recyclerView);
        // More than two rows are awaited, so that category rows are present below the first ones.
        run.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 2);
        // Walks the rows in order, scrolling each into place, and clicks the "more" control of the
        // first category row. If no row is a CategoryViewHolder, nothing is clicked.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            at(rows, i);
            // The holder is fetched again after at(), because the one for position i exists only
            // once the scroll has laid it out.
            if (rows.findViewHolderForAdapterPosition(i) instanceof HomeViewHolder.CategoryViewHolder) {
                ((HomeViewHolder.CategoryViewHolder) rows.findViewHolderForAdapterPosition(i)).rlMore.performClick();
                break;
            }
        }
        Activity vod = run.follow(main);
        TabLayout tabs = vod.findViewById(R.id.tab_vod_program_title);
        // The category opened from "more" is expected to show three sub-category tabs.
        run.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("动作", tabs.getTabAt(0).getText().toString());
        RecyclerView grid = grid(vod, 0);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("长城守望", label(grid, 0, R.id.grid_text));
        at(grid, 0).performClick();
        // The play screen must receive the same sec_nav value that the home page's "more" link
        // sends.
        PlayData p = played(vod, "更多");
        assertEquals("vod", p.getVideoType());
        assertEquals("1001", p.getProgramSetId());
    }

    @Test
    public void categoryPagesBy18AndWatchTvAndUnknownCategory() throws Exception {
        home("13620000011");
        // as the home page's "more" sends it: the parent category and the sub-category to show
        Intent in = new Intent(main, VodProgramActivity.class).putExtra("catgId", "c3").putExtra("subcatgId", "c301")
                .putExtra("first_nav", "推荐").putExtra("sec_nav", "更多");
        Activity vod = vod(in);
        run.waitFor(() -> ((TabLayout) vod.findViewById(R.id.tab_vod_program_title)).getTabCount() == 1);
        RecyclerView grid = grid(vod, 0);
        // The first page holds 18 items.
        assertEquals(18, grid.getAdapter().getItemCount());
        pullUp(grid);
        // After the pull-up the list holds 24 items, so the second page added 6.
        run.waitFor(() -> grid.getAdapter().getItemCount() == 24);
        // Position 20 lies in the second page (positions 18 to 23), so this click exercises an
        // item that only the paging brought in; it is a watchtv item rather than a vod one.
        at(grid, 20).performClick();
        PlayData p = played(vod, "更多");
        assertEquals("watchtv", p.getVideoType());
        assertEquals("2001_21", p.getProgramSetId());
        // The search icon on the right of the toolbar opens SearchActivity.
        vod.findViewById(R.id.toolbar_title_layout_right_iv).performClick();
        assertEquals("SearchActivity", run.follow(vod).getClass().getSimpleName());
        // a category the platform does not have: nothing to show, the view offers a retry
        Activity none = vod(new Intent(in).putExtra("catgId", "c9"));
        LoadResultView result = none.findViewById(R.id.load_result_view);
        run.waitFor(() -> result.state == LoadResultView.NO_DATA);
    }

    /**
     * Types word and presses the search button. With found true it waits for the result list to be
     * visible with at least one row; with found false it waits for the list to be GONE.
     */
    private RecyclerView search(Activity search, String word, boolean found) throws Exception {
        ((EditText) search.findViewById(R.id.activity_search_content_et)).setText(word);
        search.findViewById(R.id.activity_search_btn).performClick();
        RecyclerView results = search.findViewById(R.id.activity_search_resultlist);
        run.waitFor(() -> found ? results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 0
                : results.getVisibility() == View.GONE);
        return results;
    }

    @Test
    public void searchAHotWordFromTheHomeTitleBar() throws Exception {
        // The search icon in the home title bar opens the search screen.
        home("13620000012").findViewById(R.id.iv_search).performClick();
        Activity search = run.follow(main);
        RecyclerView idle = search.findViewById(R.id.activity_search_hottags_searchhistory);
        // The hot-word and history list may be filled after the screen opens, so the wait holds
        // until its first row shows the word as an exact TextView text.
        run.waitFor(() -> idle.getAdapter().getItemCount() > 0 && text(at(idle, 0), "长城") != null);
        text(at(idle, 0), "长城").performClick();
        RecyclerView results = search.findViewById(R.id.activity_search_resultlist);
        run.waitFor(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 0);
        // The hot word yields exactly two results, and the first is checked by its title.
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("长城守望", label(results, 0, R.id.layout_searchresult_item_tv_title));
        at(results, 0).findViewById(R.id.layout_searchresult_item_content).performClick();
        PlayData p = played(search, "搜索");
        assertEquals("vod", p.getVideoType());
        assertEquals("1001", p.getProgramSetId());
        // The tapped hot word must now be the newest search history entry, at index 0.
        assertEquals("长城", SearchHistoryService.getInstance().getSearchHistoryList().get(0).getKeyword());
    }

    @Test
    public void searchPagesBy20CutsAt10AndVoiceFailsQuietly() throws Exception {
        home("13620000013").findViewById(R.id.iv_search).performClick();
        Activity search = run.follow(main);
        RecyclerView results = search(search, "新闻", true);
        // A search returns 20 rows on its first page.
        assertEquals(20, results.getAdapter().getItemCount());
        pullUp(results);
        // Paging brings the total to 24, so the second page holds 4 rows.
        run.waitFor(() -> results.getAdapter().getItemCount() == 24);
        // no match: the hot words and history come back with the "no result" row
        search(search, "无此节目", false);
        // The same result list object is now hidden, because the search found nothing.
        assertEquals(View.GONE, results.getVisibility());
        // a keyword longer than 10 characters is cut
        EditText et = search.findViewById(R.id.activity_search_content_et);
        // Twelve characters are entered here; the field keeps only the first ten and shows the
        // limit toast.
        et.setText("一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", et.getText().toString());
        assertEquals("最多输入10个字符，超过最大限制不能继续输入！", ShadowToast.getTextOfLatestToast());
        // blank: nothing is sent
        et.setText("  ");
        search.findViewById(R.id.activity_search_btn).performClick();
        assertEquals(search.getString(R.string.search_content_null), ShadowToast.getTextOfLatestToast());
        // voice: the recognizer hears nothing, the dialog closes and no search is made
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.activity_voice_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the looper runs, the voice dialog is closed and the field stays empty, so no
        // recognised word was entered.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", et.getText().toString());
    }

    /**
     * labels are read in pairs: a row position, then the exact text of the option to tap in that
     * row. For example "2", "香港" taps that text in row 2. An odd count throws
     * ArrayIndexOutOfBoundsException, and text that is not found gives a NullPointerException.
     * After OK, the result screen is returned.
     */
    private Activity filter(Activity filter, String... labels) throws Exception {
        RecyclerView rows = filter.findViewById(R.id.rv_filter_sort_list);
        // The filter screen is expected to offer exactly five option rows.
        run.waitFor(() -> rows.getAdapter().getItemCount() == 5);
        for (int i = 0; i < labels.length; i += 2) {
            text(at(rows, Integer.parseInt(labels[i])), labels[i + 1]).performClick();
        }
        filter.findViewById(R.id.btn_ok).performClick();
        return run.follow(filter);
    }

    @Test
    public void filterByZoneNewestFirst() throws Exception {
        // The second right-hand icon on the home title bar opens the filter screen.
        home("13620000014").findViewById(R.id.iv_right2).performClick();
        // Picks an option in row 2 and another in row 4, then expects the result screen's key text
        // to name both choices.
        Activity result = filter(run.follow(main), "2", "香港", "4", "最新");
        String key = ((TextView) result.findViewById(R.id.tv_sort_key)).getText().toString();
        assertTrue(key, key.contains("香港") && key.contains("最新"));
        RecyclerView grid = result.findViewById(R.id.rv_sort_list);
        // Three matches are expected; the first and third titles pin down the sort order.
        run.waitFor(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("开心假期", label(grid, 0, R.id.grid_text));
        assertEquals("城南旧梦", label(grid, 2, R.id.grid_text));
        at(grid, 0).performClick();
        PlayData p = played(result, "筛选");
        assertEquals("vod", p.getVideoType());
        assertEquals("1006", p.getProgramSetId());
    }

    @Test
    public void filterPagesBy15AndNoMatchShowsNoData() throws Exception {
        home("13620000015").findViewById(R.id.iv_right2).performClick();
        Activity filter = run.follow(main);
        // Only row 0 is chosen here, and the first result page holds 15 items.
        RecyclerView grid = filter(filter, "0", "看点").findViewById(R.id.rv_sort_list);
        run.waitFor(() -> grid.getAdapter().getItemCount() == 15);
        pullUp(grid);
        // Paging brings the total to 24, so the second page holds 9.
        run.waitFor(() -> grid.getAdapter().getItemCount() == 24);
        at(grid, 0).performClick();
        assertEquals("watchtv", played(filter, "筛选").getVideoType());
        // Taps a zone option on the same filter screen and presses OK again; the new result screen
        // must end in the no-data state.
        Activity none = filter(filter, "2", "香港");
        LoadResultView load = none.findViewById(R.id.load_result_view);
        run.waitFor(() -> load.state == LoadResultView.NO_DATA);
    }
}
