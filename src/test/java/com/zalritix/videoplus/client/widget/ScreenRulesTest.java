/*
 * Checks the view rules that screens rely on, using real views built on one activity context and
 * laid out under Robolectric. Input is fed through public entry points (onDrag, performClick,
 * performLongClick, selectLetter, performItemClick), and what the listeners report is collected in
 * lists and compared. It covers tab reordering by DragManager, click routing in CategoryAdapter,
 * the selection ChannelAdapter keeps, row types from HomeViewHolder, SideBar letter jumps, and
 * position mapping in GridViewWithHeaderAndFooter.
 */
package com.zalritix.videoplus.client.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalritix.videoplus.client.core.bean.home.NavigationsBean;
import com.zalritix.videoplus.client.core.bean.live.ChannelBean;
import com.zalritix.videoplus.client.core.bean.person.RecFriendBean;
import com.zalritix.videoplus.client.core.view.home.adapter.CategoryAdapter;
import com.zalritix.videoplus.client.core.view.home.ui.HomeViewHolder;
import com.zalritix.videoplus.client.core.view.home.ui.drag.DragManager;
import com.zalritix.videoplus.client.core.view.home.ui.drag.DragState;
import com.zalritix.videoplus.client.core.view.live.adapter.ChannelAdapter;
import com.zalritix.videoplus.client.core.view.person.adapter.RECFriendAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules of the home, category, contact and grid views that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRulesTest {
    /**
     * setup() takes the activity through its start-up lifecycle, so its context can inflate the
     * rows used below.
     */
    private final Context ctx = Robolectric.buildActivity(Activity.class).setup().get();

    private static NavigationsBean tab(String name) {
        NavigationsBean bean = new NavigationsBean();
        bean.setName(name);
        return bean;
    }

    /**
     * A RecyclerView creates child views only after measure and layout; the tests take the exact
     * 480×2000 size to fit all their rows, so getChildAt(i) is adapter position i.
     */
    private static RecyclerView laidOut(Context ctx, RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(ctx);
        rv.setLayoutManager(new LinearLayoutManager(ctx));
        rv.setAdapter(adapter);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static DragEvent drag(int action, float y, Object state) {
        // Only the action, x = 10, y and the local state are filled in; the local state carries
        // the DragState the manager is handed.
        return DragEvent.obtain(action, 10, y, 0, 0, 0, state, null, null, null, null, false);
    }

    @Test
    public void dragOverAnotherTabMovesTheDraggedTabThereInTheCallersList() {
        List<NavigationsBean> tabs = new ArrayList<>(Arrays.asList(tab("A"), tab("B"), tab("C"), tab("D")));
        CategoryAdapter adapter = new CategoryAdapter(new ArrayList<NavigationsBean>(), ctx, true);
        // setData gets the caller's own list, and the checks below read tabs itself, so the
        // reorder must happen in that same list.
        adapter.setData(tabs);
        RecyclerView rv = laidOut(ctx, adapter);
        DragManager manager = new DragManager(rv, adapter);
        DragState state = new DragState(tabs.get(0), 1);
        // One pixel below the top of the third row, so the point lies over tab C.
        float overC = rv.getChildAt(2).getTop() + 1;

        // With dragging off, STARTED returns false and a move over C leaves A first.
        manager.setCanDrag(false);
        assertFalse(manager.onDrag(rv, drag(DragEvent.ACTION_DRAG_STARTED, 0, state)));
        manager.onDrag(rv, drag(DragEvent.ACTION_DRAG_LOCATION, overC, state));
        assertEquals("A", tabs.get(0).getName());

        manager.setCanDrag(true);
        assertTrue(manager.onDrag(rv, drag(DragEvent.ACTION_DRAG_STARTED, 0, state)));
        manager.onDrag(rv, drag(DragEvent.ACTION_DRAG_LOCATION, overC, state));
        // With dragging on, moving A over C puts A at C's index 2, shifting B and C up, and ENDED
        // keeps that order: B, C, A, D.
        manager.onDrag(rv, drag(DragEvent.ACTION_DRAG_ENDED, overC, state));
        assertEquals(Arrays.asList("B", "C", "A", "D"), Arrays.asList(tabs.get(0).getName(),
                tabs.get(1).getName(), tabs.get(2).getName(), tabs.get(3).getName()));
    }

    @Test
    public void categoryTabsRouteClicksOnlyInEditModeAndLongPressStartsEditThenDrag() {
        final List<String> heard = new ArrayList<>();
        CategoryAdapter adapter = new CategoryAdapter(new ArrayList<>(Arrays.asList(tab("A"), tab("B"))), ctx, true);
        adapter.setOnItemClickListener((v, position) -> heard.add("click" + position));
        adapter.setOnItemLongClickListener((v, position) -> heard.add("edit" + position));
        adapter.setOnItemDragListener((v, bean) -> heard.add("drag" + bean.getName()));
        RecyclerView rv = laidOut(ctx, adapter);

        // Out of edit mode a click reports nothing and a long press reports edit1.
        rv.getChildAt(1).performClick();
        rv.getChildAt(1).performLongClick();
        adapter.setShowCheck(true);
        // Laid out again so the rows are bound in edit mode; now a click reports click1 and a long
        // press starts a drag of bean B.
        rv = laidOut(ctx, adapter);
        rv.getChildAt(1).performClick();
        rv.getChildAt(1).performLongClick();
        assertEquals(Arrays.asList("edit1", "click1", "dragB"), heard);
    }

    @Test
    public void channelClickSelectsTheChannelAndKeepsItAcrossReloads() {
        final List<Integer> heard = new ArrayList<>();
        List<ChannelBean> channels = Arrays.asList(new ChannelBean("u1", "CCTV-1", ""), new ChannelBean("u2", "BTV", ""));
        ChannelAdapter adapter = new ChannelAdapter(channels, ctx);
        adapter.setOnItemClickListener((v, position) -> heard.add(position));
        RecyclerView rv = laidOut(ctx, adapter);
        // The first channel is selected before any click.
        assertEquals(0, adapter.getSelection());

        // The click reports position 1 and selects it; reloading the same list keeps 1, while a
        // one-item list, where 1 no longer exists, gives 0.
        rv.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), heard);
        assertEquals(1, adapter.getSelection());
        adapter.setData(channels);
        assertEquals(1, adapter.getSelection());
        adapter.setData(channels.subList(0, 1));
        assertEquals(0, adapter.getSelection());
    }

    @Test
    public void homeSectionTypesGetTheirOwnRows() {
        // View types 0 to 4 map to the banner, third, category, list and ad holders.
        HomeViewHolder factory = new HomeViewHolder(ctx);
        RecyclerView parent = new RecyclerView(ctx);
        assertTrue(factory.getViewHolder(parent, 0) instanceof HomeViewHolder.BannerViewHolder);
        assertTrue(factory.getViewHolder(parent, 1) instanceof HomeViewHolder.ThirdViewHolder);
        assertTrue(factory.getViewHolder(parent, 2) instanceof HomeViewHolder.CategoryViewHolder);
        assertTrue(factory.getViewHolder(parent, 3) instanceof HomeViewHolder.ListViewHolder);
        assertTrue(factory.getViewHolder(parent, 4) instanceof HomeViewHolder.AdViewHolder);
        HomeViewHolder.ListViewHolder list = (HomeViewHolder.ListViewHolder) factory.getViewHolder(parent, 3);
        // Using these fields requires the list holder to have bound them; a null view would throw
        // here.
        list.grayTop.setVisibility(View.GONE);
        list.rlRefresh.setVisibility(View.GONE);
    }

    /**
     * Records the position SideBar asks for; -1 means it never called setSelection.
     */
    static class RecordingListView extends ListView {
        int selected = -1;

        RecordingListView(Context context) {
            super(context);
        }

        @Override
        public void setSelection(int position) {
            selected = position;
            super.setSelection(position);
        }
    }

    /**
     * Name and pinyin are the same string, pinyinfirst is its first lowercase letter, and the
     * phone number varies with the name's length.
     */
    private static RecFriendBean contact(String pinyin) {
        RecFriendBean bean = new RecFriendBean();
        bean.setName(pinyin);
        bean.setPhoneNo("1380000000" + pinyin.length());
        bean.setPinyin(pinyin);
        bean.setPinyinfirst(pinyin.substring(0, 1));
        bean.setCustomizetype(2);
        return bean;
    }

    @Test
    public void sideBarLetterScrollsToFirstContactOfThatLetterBelowTheHeader() {
        RecordingListView list = new RecordingListView(ctx);
        // The header takes list position 0, so the positions expected below are adapter positions
        // plus one.
        list.addHeaderView(new View(ctx), null, false);
        RECFriendAdapter adapter = new RECFriendAdapter(ctx, null);
        adapter.setData(Arrays.asList(contact("anna"), contact("bo"), contact("bai"), contact("zhang")));
        list.setAdapter(adapter);
        SideBar bar = new SideBar(ctx);
        bar.setListView(list);

        // The first B contact sits at adapter position 1, so list position 2; "zhang" at 3 gives
        // 4. An uppercase letter finds lowercase keys, and Q, with no contact, returns false and
        // does not scroll.
        assertTrue(bar.selectLetter('B'));
        assertEquals(2, list.selected);
        assertTrue(bar.selectLetter('Z'));
        assertEquals(4, list.selected);
        list.selected = -1;
        assertFalse(bar.selectLetter('Q'));
        assertEquals(-1, list.selected);
    }

    @Test
    public void gridClicksReportAdapterPositionsAndIgnoreHeaderAndFooter() {
        GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(ctx);
        grid.addHeaderView(new View(ctx), null, false);
        grid.addFooterView(new View(ctx), null, false);
        grid.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, Arrays.asList("1", "2", "3", "4", "5")));
        // With three columns the header and footer each take a full row of 3 cells, and the 5
        // items get 1 empty cell to fill their row: 3 + 5 + 1 + 3 = 12.
        grid.setNumColumns(3);
        final List<Integer> clicked = new ArrayList<>();
        grid.setOnItemClickListener((parent, view, position, id) -> clicked.add(position));

        // header row 0-2, items 3-7, padding 8, footer row 9-11
        assertEquals(12, grid.getAdapter().getCount());
        // Clicks on the header (0), the empty cell (8) and the footer (10) are dropped; 3 and 7
        // are reported as 0 and 4, the position minus the 3 header cells.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 3, 0);
        grid.performItemClick(null, 7, 0);
        grid.performItemClick(null, 8, 0);
        grid.performItemClick(null, 10, 0);
        assertEquals(Arrays.asList(0, 4), clicked);
    }
}
