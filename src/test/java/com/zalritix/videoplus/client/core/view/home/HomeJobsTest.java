/*
 * Drives the home tab, the category editor, an outside web page and the hot-clip tab through
 * Robolectric, each test logging in with its own phone number on a fresh Run. Screens are reached
 * by clicking real views, and results are read either from the next Intent the activity started or
 * from the activity that run.follow hands back. The helpers find content: tabs and titles read the
 * TabLayout, page picks the ViewPager child for tab i once it has loaded, and row scrolls a
 * RecyclerView and polls until the bound holder exists. The two find methods and texts walk view
 * trees by class or by text, and swipe builds a touch drag that OrderTest also uses.
 */
package com.zalritix.videoplus.client.core.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.core.bean.home.NavigationsBean;
import com.zalritix.videoplus.client.core.bean.play.PlayData;
import com.zalritix.videoplus.client.core.dbservice.NavigationService;
import com.zalritix.videoplus.client.core.view.home.adapter.CategoryAdapter;
import com.zalritix.videoplus.client.core.view.home.ui.CategoryActivity;
import com.zalritix.videoplus.client.core.view.home.ui.drag.DragState;
import com.zalritix.videoplus.client.core.view.load.WebViewActivity;
import com.zalritix.videoplus.client.core.view.play.ui.PlayDetailActivity;
import com.zalritix.videoplus.client.core.view.vod.ui.FilterSortActivity;
import com.zalritix.videoplus.client.core.view.vod.ui.SearchActivity;
import com.zalritix.videoplus.client.core.view.vod.ui.VodProgramActivity;
import com.zalritix.videoplus.client.widget.CustomBanner;
import com.zalritix.videoplus.client.widget.LoadResultView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The home and hot tabs, the category editor and the web page, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private Run run;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own Run before it logs in, so the login inside the test is the first
        // one that Run sees.
        run = Run.start();
    }

    @Test
    public void homePageShowsTabsAndRowsAndItemsOpenTheirScreens() throws Exception {
        MainActivity main = run.main("13610000001");
        // tabs first waits until the TabLayout has at least one tab, so the titles are compared
        // only after the navigation list has arrived.
        assertEquals(Arrays.asList("推荐", "电影", "电视剧", "超清", "少儿"), tabs(main));
        RecyclerView rows = page(main, 0);
        // find walks depth first and returns the first CustomBanner below the rows.
        CustomBanner banner = (CustomBanner) find(rows, CustomBanner.class);
        assertTrue(texts(banner).contains("长城守望"));

        // banner slide 1 is a programme: its detail page, first_nav 首页
        ((ViewGroup) find(banner, ViewPager.class)).getChildAt(0).performClick();
        // getNextStartedActivity removes the Intent it returns, so each later call in this test
        // sees only launches made after it.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", ((PlayData) detail.getSerializableExtra("PlayData")).getProgramSetId());
        assertEquals("首页", detail.getStringExtra("first_nav"));

        // the category row's "more" opens the VOD category of its programme
        View category = row(rows, 2);
        assertTrue(texts(category).contains("电影"));
        // The text match finds the label; find hands back the label's parent when that parent has
        // click listeners, so the tap lands on the clickable "more" container.
        find(category, "更多").performClick();
        Intent vod = shadowOf(main).getNextStartedActivity();
        assertEquals(VodProgramActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("c1", vod.getStringExtra("catgId"));
        assertEquals("c101", vod.getStringExtra("subcatgId"));

        // title bar: search, filter, category
        for (Object[] t : new Object[][]{{R.id.iv_search, SearchActivity.class}, {R.id.iv_right2, FilterSortActivity.class},
                {R.id.iv_category, CategoryActivity.class}}) {
            shadowOf(Looper.getMainLooper()).idle();           // taps come one at a time
            home(main).findViewById((Integer) t[0]).performClick();
            // Each icon is checked by the exact class of the activity it launched, not just by
            // whether something started.
            assertEquals(((Class<?>) t[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void categoriesHiddenAndReorderedRebuildTheHomeTabs() throws Exception {
        MainActivity main = run.main("13610000002");
        // Called only to wait for the tabs; the titles are read again after the edit.
        tabs(main);
        TabLayout tl = main.findViewById(R.id.tl_navigation);
        // Tab 4 (少儿) is selected so that hiding it later exercises the fallback checked at the
        // end, where the last remaining tab is shown.
        tl.getTabAt(4).select();
        home(main).findViewById(R.id.iv_category).performClick();
        Activity cat = run.follow(main);
        assertEquals(View.VISIBLE, cat.findViewById(R.id.tv_none).getVisibility());   // nothing hidden yet
        RecyclerView all = cat.findViewById(R.id.rv_all);
        all.getChildAt(4).performClick();                      // outside edit mode a tap moves nothing
        assertEquals(5, all.getAdapter().getItemCount());
        all.getChildAt(0).performLongClick();                  // a long press turns on edit mode
        // Entering edit mode rebinds the rows, so the test waits for the fifth child to be laid
        // out before clicking it.
        run.waitFor(() -> all.getChildAt(4).isLaidOut());
        all.getChildAt(4).performClick();                      // 少儿 goes to the hidden list
        Run.show(cat);
        assertEquals(View.GONE, cat.findViewById(R.id.tv_none).getVisibility());

        // drag 电视剧 onto 推荐, as the system hands the drag to the list
        List<NavigationsBean> shown = ((CategoryAdapter) all.getAdapter()).getData();
        all.getChildAt(2).performLongClick();
        // The drag's local state carries the bean being dragged, the third shown category.
        DragState state = new DragState(shown.get(2), 103);
        View target = all.getChildAt(0);
        // The list gets STARTED, LOCATION and ENDED in that order, each placed one pixel inside
        // the top-left corner of child 0, so the drop falls on 推荐.
        for (int action : new int[]{DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DRAG_ENDED}) {
            all.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(state)
                    .setX(target.getX() + 1).setY(target.getY() + 1).build());
        }
        // The right toolbar icon saves the edit, and the home tabs are rebuilt from it.
        cat.findViewById(R.id.toolbar_title_layout_right_iv).performClick();
        // The count drops from 5 to 4 because 少儿 is now hidden; waiting on the size shows that the
        // rebuild has happened.
        run.waitFor(() -> titles(main).size() == 4);
        // 电视剧 now comes before 推荐 and the other shown tabs keep their order.
        assertEquals(Arrays.asList("电视剧", "推荐", "电影", "超清"), titles(main));
        assertEquals(3, tl.getSelectedTabPosition());           // the shown tab was hidden: the last one is shown
        // The hidden list is stored locally; its first entry is the category that was tapped in
        // edit mode.
        assertEquals("少儿", NavigationService.getInstance().getHideList().get(0).getName());
    }

    @Test
    public void homePageRulesEmptyTabAndRowRefresh() throws Exception {
        MainActivity main = run.main("13610000005");
        tabs(main);
        // a tab the server has no sections for shows "no data"
        assertEquals(LoadResultView.NO_DATA, ((LoadResultView) ((View) page(main, 4).getParent()).findViewById(R.id.home_load_view)).state);
        // a list row of layout 1 shows one programme of its category at a time; 换一换 goes round them
        View list = row(page(main, 0), 3);
        // Layout 1 lays its one programme out in a GridView, which is found as the first GridView
        // in the row.
        GridView grid = (GridView) find(list, GridView.class);
        // The titles go 长城守望, 城市之光, then 长城守望 again, so two taps of 换一换 bring the first programme
        // back. The last tap is made but its result is not checked.
        for (String title : new String[]{"长城守望", "城市之光", "长城守望"}) {
            // Each step waits for a grid with exactly one child that shows the title before it
            // taps again.
            run.waitFor(() -> grid.getChildCount() == 1 && texts(grid).contains(title));
            find(list, "换一换").performClick();
        }
    }

    @Test
    public void outsideItemOpensTheServedPageInTheWebView() throws Exception {
        MainActivity main = run.main("13610000003");
        tabs(main);
        GridView third = (GridView) find(row(page(main, 0), 1), GridView.class);
        // Position 2 with id 2 is the third item of the row's grid.
        third.performItemClick(third.getChildAt(2), 2, 2);
        Activity web = run.follow(main);
        assertEquals(WebViewActivity.class, web.getClass());
        // the host has no browser engine: the test fetches the page the view was asked for and hands the
        // view's client what an engine would report (the page title, then 100 %)
        WebView engine = (WebView) find(web.getWindow().getDecorView(), WebView.class);
        // The URL the WebView was told to load; the test server serves it under its base address.
        String url = shadowOf(engine).getLastLoadedUrl();
        assertEquals(run.server.base + "/pages/summer.html", url);
        // The page is fetched over plain java.net.URL from the same test server.
        String html = new String(readAll(new URL(url).openStream()), StandardCharsets.UTF_8);
        // The offset 7 is the length of "<title>", so the substring is the text between the
        // opening and closing tags.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        // The WebChromeClient callbacks are called by hand in the order an engine would use: the
        // title first, then progress 100.
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, title);
        shadowOf(engine).getWebChromeClient().onProgressChanged(engine, 100);
        assertEquals("暑期观影季会员好片天...", ((TextView) web.findViewById(R.id.toolbar_title_layout_title)).getText().toString());
        // At 100 % progress the activity hides its ProgressBar, which is found inside the WebView.
        assertEquals(View.GONE, find(engine, ProgressBar.class).getVisibility());
    }

    @Test
    public void hotClipsArePagedPlayedAndLeadToTheProgramme() throws Exception {
        MainActivity main = run.main("13610000004");
        main.findViewById(R.id.ll_hot).performClick();
        // The hot fragment is taken from the fragment manager's list at index
        // MainActivity.TAB_HOT.
        RecyclerView list = main.getSupportFragmentManager().getFragments().get(MainActivity.TAB_HOT).getView().findViewById(R.id.rv_hot);
        // The first page holds 2 clips, and the loop below pulls up until there are at least 5.
        run.waitFor(() -> list.getAdapter().getItemCount() == 2);
        while (list.getAdapter().getItemCount() < 5) {          // pull up at the end: the next page
            run.waitFor(() -> {
                // Scrolling happens inside the poll and is repeated until the list cannot scroll
                // further down, so the swipe starts at the true end.
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return !list.canScrollVertically(1);
            });
            int shown = list.getAdapter().getItemCount();
            // A negative dy moves the finger upward, which is a pull-up at the end of the list.
            swipe(list, -400);
            // shown is taken before the swipe, so the wait ends only once the next page has been
            // appended.
            run.waitFor(() -> list.getAdapter().getItemCount() > shown);
        }
        Set<String> titles = new HashSet<>();
        // -1 means no row starting with 海边的家 has been met yet.
        int clip = -1;
        for (int i = 0; i < 5; i++) {
            View item = row(list, i);
            String title = ((TextView) item.findViewById(R.id.tv_hot_title)).getText().toString();
            titles.add(title);
            // a clip that belongs to no programme has no "whole programme" link
            assertEquals(title.equals("街头的猫"), item.findViewById(R.id.tv_hot_whole).getVisibility() == View.GONE);
            // clip keeps the index of the last row whose title starts with 海边的家.
            clip = title.startsWith("海边的家") ? i : clip;
        }
        // Five distinct titles show that the later pages added new clips and did not repeat the
        // first ones.
        assertEquals(5, titles.size());
        View item = row(list, clip);

        // played inline: the host's decoder stands in for the phone's
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(62000, 0));
        JCVideoPlayerStandard player = item.findViewById(R.id.jc_hot_player);
        // a page that scrolling to the end asked for may still come back, and a new page stops every
        // video (HotFragment.onSuccess): a stopped player is started again (a click while preparing does nothing)
        run.waitFor(() -> {
            // A visible thumbnail means the player is not playing, so it is clicked. Each poll
            // clicks again only while the thumbnail is still visible.
            if (player.thumbImageView.getVisibility() == View.VISIBLE) {
                player.performClick();
            }
            // The thumbnail goes away once playback starts, which ends the wait.
            return player.thumbImageView.getVisibility() == View.GONE;
        });

        row(list, clip).findViewById(R.id.tv_hot_whole).performClick();   // the row as bound now: a late page rebinds them
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 1002 is the programme set this clip belongs to in the served data, and first_nav names
        // the hot tab.
        assertEquals("1002", ((PlayData) detail.getSerializableExtra("PlayData")).getProgramSetId());
        assertEquals("有料", detail.getStringExtra("first_nav"));

        list.scrollToPosition(0);                                // pull down at the top: a new first page
        // The list must be at the very top before the pull-down swipe, or the swipe would only
        // scroll it.
        run.waitFor(() -> !list.canScrollVertically(-1));
        // a pull while a late page is still loading does not refresh: pulled again once the list is back in place
        run.waitFor(() -> {
            // A swipe is made only when the list is not already back to one page and has settled
            // (translationY 0), so a refresh that is still running is not stacked with another.
            if (list.getAdapter().getItemCount() != 2 && list.getTranslationY() == 0) {
                swipe(list, 400);
            }
            // A refreshed list holds just the first page, 2 clips, so a count of 2 shows the
            // refresh happened.
            return list.getAdapter().getItemCount() == 2;
        });
    }

    /**
     * Sends DOWN at the view's centre, five MOVEs 20 ms apart each adding dy/5, then UP at t+120
     * at the centre plus dy. For dy = 400 on a view 800 high, y goes 400, 480, 560, 640, 720, 800,
     * then UP at 800. A positive dy pulls down and a negative one pulls up.
     */
    public static void swipe(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The view of the fragment shown in the given tab (its ids repeat in other tabs). */
    private static View home(MainActivity main) {
        // Relies on the fragment manager listing the home fragment at index MainActivity.TAB_HOME.
        return main.getSupportFragmentManager().getFragments().get(MainActivity.TAB_HOME).getView();
    }

    private List<String> tabs(MainActivity main) throws InterruptedException {
        TabLayout tl = main.findViewById(R.id.tl_navigation);
        // The tabs come from a load that has not finished right after login, so the count is
        // polled before the titles are read.
        run.waitFor(() -> tl.getTabCount() > 0);
        return titles(main);
    }

    private static List<String> titles(MainActivity main) {
        TabLayout tl = main.findViewById(R.id.tl_navigation);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tl.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null" rather than failing.
            out.add(String.valueOf(tl.getTabAt(i).getText()));
        }
        return out;
    }

    /** The rows of home tab i once loaded. */
    private RecyclerView page(MainActivity main, int i) throws InterruptedException {
        ViewPager vp = main.findViewById(R.id.vp_fg);
        // Moving without smooth scroll places the page at once, so the position check in the poll
        // can match right away.
        vp.setCurrentItem(i, false);
        return run.waitFor(() -> {
            for (int c = 0; c < vp.getChildCount(); c++) {
                View v = vp.getChildAt(c);
                RecyclerView rv = v.findViewById(R.id.recyclerView);
                LoadResultView load = v.findViewById(R.id.home_load_view);
                // A child matches only if its left edge is i times the pager width and equals the
                // pager's scroll; for width 480 and tab 2, both must be 960. It must also have
                // loaded: at least one row, or a NO_DATA or NO_NETWORK state.
                if (rv != null && v.getLeft() == i * vp.getWidth() && v.getLeft() == vp.getScrollX() && (rv.getAdapter().getItemCount() > 0
                        || load.state == LoadResultView.NO_DATA || load.state == LoadResultView.NO_NETWORK)) {
                    return rv;
                }
            }
            // Returning null makes the poll try again after the next layout.
            return null;
        });
    }

    private View row(RecyclerView rows, int position) throws InterruptedException {
        // Scrolling first makes the RecyclerView create and bind the holder, which the poll then
        // waits for.
        rows.scrollToPosition(position);
        return run.waitFor(() -> {
            RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(position);
            return h == null ? null : h.itemView;
        });
    }

    /**
     * Depth-first search that also checks the starting view itself and returns the first match, or
     * null.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), type);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        ArrayList<View> out = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects the views whose shown text contains the given text; the
        // first one found is used, so at least one must exist.
        v.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        View f = out.get(0);
        return f.getParent() instanceof View && ((View) f.getParent()).hasOnClickListeners() ? (View) f.getParent() : f;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // The loop stops when read returns 0 or -1, then closes the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Unlike Tvs.texts, this collects texts into a list and descends into a ViewGroup even when
     * the group itself is not visible; only each TextView's own visibility is checked.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
