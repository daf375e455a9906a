/*
 * Checks the app's resources in bulk under Robolectric. Every file in src/main/res/layout is
 * inflated with AppTheme, and each ViewBinding listed in BINDINGS is run against its layout. The
 * inflated trees and the Java sources are then scanned for visual rules: clickable icons need a
 * word beside them, toolbar icons must not use the primary colour, list rows must wrap their
 * content, buttons must not be blank, and certain toggled groups must hold their views. Most tests
 * collect every offender into a list and assert once, so one run reports them all. Files are read
 * by relative paths, so the tests must run from the module directory.
 */
package com.zalritix.videoplus.client.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalritix.videoplus.client.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout of src/main/res inflates with the app's theme, and every ViewBinding binds against its class's layout. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /** ViewBinding class (below com.zalritix.videoplus.client) : the layout its class sets or inflates. */
    private static final String[] BINDINGS = {
            "MainActivity_ViewBinding:activity_main",
            "core.view.album.adapter.AlbumLocalListAdapter$ViewHolder_ViewBinding:album_local_item_layout",
            "core.view.album.adapter.AlbumViewPager$ViewHolder_ViewBinding:album_detail_item",
            "core.view.album.adapter.AlbumYunListAdapter$SingleDeleteHolder_ViewBinding:menu_recyclerview_item",
            "core.view.album.ui.AlbumDetailActivity_ViewBinding:activity_album_detail",
            "core.view.album.ui.AlbumLocalListActivity_ViewBinding:activity_album_local_list",
            "core.view.album.ui.AlbumLocalListFragment_ViewBinding:fragment_album_local_page",
            "core.view.album.ui.AlbumYunListActivity_ViewBinding:activity_album_yun_list",
            "core.view.album.ui.MyAlbumActivity_ViewBinding:activity_my_album",
            "core.view.familytv.ConnectTVHelp_ViewBinding:activity_connect_tv_help",
            "core.view.familytv.FamilyActivity_ViewBinding:activity_family",
            "core.view.familytv.RemoteActivity_ViewBinding:activity_remote",
            "core.view.familytv.RemoteJsFragment_ViewBinding:activity_remote",
            "core.view.familytv.YkqJSActivity_ViewBinding:activity_ykq_js",
            "core.view.home.adapter.ListGridAdapter$ViewHolder_ViewBinding:list_grid_layout",
            "core.view.home.ui.CategoryActivity_ViewBinding:activity_category",
            "core.view.home.ui.HomeFragment_ViewBinding:fragment_home_layout",
            "core.view.home.ui.HomePageFragment_ViewBinding:fragment_homepage_layout",
            "core.view.home.ui.HotFragment_ViewBinding:fragment_hot_layout",
            "core.view.live.ui.LiveFragment_ViewBinding:fragment_live_layout",
            "core.view.live.ui.LiveProgramFragment_ViewBinding:fragment_live_program",
            "core.view.load.AdActivity_ViewBinding:activity_ad",
            "core.view.load.GuiderActivity_ViewBinding:activity_guider",
            "core.view.load.LoginActivity_ViewBinding:activity_login",
            "core.view.load.WebViewActivity_ViewBinding:activity_web_view",
            "core.view.order.adapter.OrderListAdapter$OrderViewHolder_ViewBinding:layout_order_item",
            "core.view.order.adapter.TicketAdapter$ViewHolder_ViewBinding:fragment_ticket_item",
            "core.view.order.ui.CreateOrderActivity_ViewBinding:activity_create_order",
            "core.view.order.ui.MemberProtocolActivity_ViewBinding:activity_member_protocol",
            "core.view.order.ui.OpenVipActivity_ViewBinding:activity_open_vip",
            "core.view.order.ui.OrderBuyFinishActivity_ViewBinding:activity_order_buy_finish",
            "core.view.order.ui.OrderDetailsActivity_ViewBinding:activity_order_details",
            "core.view.order.ui.OrderListFragment_ViewBinding:fragment_order_list",
            "core.view.order.ui.OrderListIndexActivity_ViewBinding:activity_orderlist_index",
            "core.view.order.ui.TicketActivity_ViewBinding:activity_ticket",
            "core.view.order.ui.TicketFragment_ViewBinding:fragment_ticket_layout",
            "core.view.pay.H5PayActivity_ViewBinding:activity_order_h5pay",
            "core.view.pay.MiguPayActivity_ViewBinding:activity_order_h5pay",
            "core.view.pay.OrderPayActivity_ViewBinding:activity_order_pay",
            "core.view.pay.PayPhoneActivity_ViewBinding:activity_pay_phone",
            "core.view.person.adapter.CollectionAdapter$CollectionViewHolder_ViewBinding:activity_collection_item",
            "core.view.person.adapter.FriendBehaviorAdapter$ViewHolder_ViewBinding:layout_friendinfo_brocol_item",
            "core.view.person.adapter.FriendListAdapter$ViewHolder_ViewBinding:layout_friend_item",
            "core.view.person.adapter.HistoryAdapter$HistoryViewHolder_ViewBinding:activity_history_item",
            "core.view.person.ui.AddFriendActivity_ViewBinding:activity_add_friend",
            "core.view.person.ui.CollectionActivity_ViewBinding:activity_collection",
            "core.view.person.ui.FriendDetailActivity_ViewBinding:activity_friend_detail",
            "core.view.person.ui.FriendInfoActivity_ViewBinding:activity_friend_info",
            "core.view.person.ui.FriendListActivity_ViewBinding:activity_friendlist",
            "core.view.person.ui.HistoryActivity_ViewBinding:activity_history",
            "core.view.person.ui.MsgActivity_ViewBinding:activity_msg",
            "core.view.person.ui.MsgDetailActivity_ViewBinding:activity_msg_detail",
            "core.view.person.ui.PersonFragment_ViewBinding:fragment_person_layout",
            "core.view.person.ui.PhotoSelectActivity_ViewBinding:activity_photo_select",
            "core.view.person.ui.QrCodeActivity_ViewBinding:activity_qrcode_layout",
            "core.view.person.ui.SetFriRemarkActivity_ViewBinding:activity_usernick_layout",
            "core.view.person.ui.SettingAboutActivity_ViewBinding:activity_setting_about",
            "core.view.person.ui.SettingActivity_ViewBinding:activity_setting",
            "core.view.person.ui.SettingMessageActivity_ViewBinding:activity_setting_message",
            "core.view.person.ui.ShareAwardActivity_ViewBinding:activity_award_layout",
            "core.view.person.ui.UserDetailActivity_ViewBinding:activity_personinfo_layout",
            "core.view.person.ui.UserNickActivity_ViewBinding:activity_usernick_layout",
            "core.view.play.adapter.RecommendMediaAdapter$LiveViewHolder_ViewBinding:live_media_item_layout",
            "core.view.play.adapter.RecommendMediaAdapter$VodViewHolder_ViewBinding:vod_media_item_layout",
            "core.view.play.adapter.RecommendProgramAdapter$ViewHolder_ViewBinding:vod_program_item_layout",
            "core.view.play.ui.ChatInviteActivity_ViewBinding:activity_chat_invite",
            "core.view.play.ui.ChatPrivateFragment_ViewBinding:fragment_chat_private_layout",
            "core.view.play.ui.ChatRoomMemberActivity_ViewBinding:activity_chatroommember_layout",
            "core.view.play.ui.ChatSquareFragment_ViewBinding:fragment_chat_square_layout",
            "core.view.play.ui.MediaControl_ViewBinding:media_control",
            "core.view.play.ui.MediaDetailFragment_ViewBinding:fragment_media_detail_layout",
            "core.view.play.ui.MediaFragment_ViewBinding:fragment_media_layout",
            "core.view.play.ui.PlayDetailActivity_ViewBinding:activity_play_detail",
            "core.view.play.ui.ShareActivityLand_ViewBinding:activity_share",
            "core.view.play.ui.ShareActivity_ViewBinding:activity_share",
            "core.view.play.ui.ShareLocalActivity_ViewBinding:activity_sharelocal",
            "core.view.videorecord.MediaRecorderActivity_ViewBinding:activity_media_recorder",
            "core.view.vod.adapter.FilterSearchResultAdapter$ViewHolder_ViewBinding:vod_program_item_layout",
            "core.view.vod.adapter.SearchResultAdapter$SearchResultViewHolder_ViewBinding:layout_search_result_item",
            "core.view.vod.adapter.VodProgramSeriousAdapter$ViewHolder_ViewBinding:vod_program_item_layout",
            "core.view.vod.ui.FilterSortActivity_ViewBinding:activity_filter_sort",
            "core.view.vod.ui.FilterSortResultActivity_ViewBinding:activity_filter_sort_result",
            "core.view.vod.ui.SearchActivity_ViewBinding:activity_search",
            "core.view.vod.ui.VodProgramActivity_ViewBinding:activity_vod_progrem",
            "core.view.vod.ui.VodProgramPageFragment_ViewBinding:fragment_vod_program_page",
            "core.view.watchlist.adapter.WatchListFriendAdapter$WatchListViewHolder_ViewBinding:fragment_watchlist_layout_friend_item",
            "core.view.watchlist.adapter.WatchListRecommendAdapter$WatchListViewHolder_ViewBinding:fragment_watchlist_layout_recommend_item",
            "core.view.watchlist.adapter.WatchListTodayAdapter$WatchListViewHolder_ViewBinding:fragment_watchlist_layout_today_item",
            "core.view.watchlist.ui.CheckFavoriteActivity_ViewBinding:activity_check_favorite",
            "core.view.watchlist.ui.WatchListFragment_ViewBinding:fragment_watchlist_layout",
            "core.view.watchlist.ui.WatchListFriendFragment_ViewBinding:fragment_watchlist_layout_friend",
            "core.view.watchlist.ui.WatchListRecommendFragment_ViewBinding:fragment_watchlist_layout_recommend",
            "core.view.watchlist.ui.WatchListTodayFragment_ViewBinding:fragment_watchlist_layout_today",
            "widget.DialogManager_ViewBinding:dialog_record"
    };

    /**
     * Rebuilt before each test with AppTheme, so theme attributes in the layouts resolve as they
     * do in the app.
     */
    private Context context;

    @Before
    public void setUp() {
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    /**
     * A FrameLayout parent with attachToRoot false makes the inflater turn the root's layout_width
     * and layout_height into LayoutParams without attaching it; rowsAreWrapContentGroups reads
     * those params, which would be null without a parent.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        List<String> failed = new ArrayList<>();
        // File.list returns null when the directory is missing, and the assertion below catches
        // that case.
        String[] files = new File("src/main/res/layout").list();
        assertTrue(files != null && files.length > 0);
        for (String file : files) {
            // Stripping ".xml" gives the R.layout field name. A file without a matching field
            // throws NoSuchFieldException, which is not a RuntimeException, so the test errors out
            // instead of recording it.
            String name = file.replace(".xml", "");
            try {
                inflate(R.layout.class.getField(name).getInt(null));
            } catch (RuntimeException e) {
                failed.add(name + ": " + e);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }

    @Test
    public void everyViewBindingFindsItsViews() throws Exception {
        List<String> failed = new ArrayList<>();
        for (String row : BINDINGS) {
            try {
                // The part after ":" names the layout. It is inflated fresh for each row, so
                // bindings that share a layout never see each other's views.
                bind(row, inflate(R.layout.class.getField(row.split(":")[1]).getInt(null)));
            } catch (Exception | LinkageError e) {
                // getCause unwraps the InvocationTargetException from the binding constructor, so
                // the binding's own error is reported.
                failed.add(row + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }

    /** Binds the row's ViewBinding to the layout, as the class's bind() does; returns the bound target. */
    private static Object bind(String row, View layout) throws Exception {
        // sun.misc.Unsafe is reached through its static theUnsafe field by reflection, because
        // allocateInstance is only available on that object.
        Field u = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        u.setAccessible(true);
        Object unsafe = u.get(null);
        String name = "com.zalritix.videoplus.client." + row.split(":")[0];
        Class<?> binding = Class.forName(name);
        // Drops the "_ViewBinding" suffix to get the target class. For example
        // "...MainActivity_ViewBinding" becomes "...MainActivity", and a nested "$ViewHolder" name
        // is kept whole.
        Class<?> target = Class.forName(name.substring(0, name.length() - "_ViewBinding".length()));
        // The generated binding constructor takes the target and the root view to search.
        Constructor<?> c = binding.getConstructor(target, View.class);
        // the binding only sets the target's fields, so the target needs no constructor run
        Object t = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, target);
        // Running the constructor looks the views up in the layout and assigns them to the
        // target's fields. A failure surfaces here as an InvocationTargetException.
        c.newInstance(t, layout);
        return t;
    }

    /**
     * An icon control (an ImageView the binding clicks) shows its own placeholder, not the shared grey one, and has its
     * word beside it; avatars aside, and no word beside an icon the code shows and hides on its own (it would stay).
     */
    @Test
    public void iconControlsHaveTheirWord() throws Exception {
        // Drawables loaded from the same resource share one ConstantState, so comparing by
        // identity detects the shared placeholder.
        Drawable.ConstantState grey = context.getDrawable(R.drawable.ic_placeholder).getConstantState();
        List<String> failed = new ArrayList<>();
        for (String row : BINDINGS) {
            View layout = inflate(R.layout.class.getField(row.split(":")[1]).getInt(null));
            Object target = bind(row, layout);
            // The source file path comes from the class name: everything from "$" on is dropped
            // and dots become slashes. For example "a.b.Adapter$ViewHolder" reads a/b/Adapter.java
            // under src/main/java.
            String source = new String(Files.readAllBytes(Paths.get("src/main/java",
                    target.getClass().getName().replaceAll("\\$.*", "").replace('.', '/') + ".java")), StandardCharsets.UTF_8);
            // The layout is passed twice: once as the root, to tell it apart from nested views,
            // and once as the starting view of the walk.
            wordless(row, target, source, layout, layout, grey, failed);
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }

    private void wordless(String row, Object target, String source, View layout, View v, Drawable.ConstantState grey,
                          List<String> failed) throws IllegalAccessException {
        // Candidates are ImageViews with an id and a click listener that are not GONE;
        // CircleImageView avatars are left out.
        if (v instanceof ImageView && !(v instanceof CircleImageView) && v.getId() != View.NO_ID && v.hasOnClickListeners()
                && v.getVisibility() != View.GONE) {
            boolean alone = false;   // the code shows and hides it on its own
            // alone holds if one of the target's own declared fields (superclass fields are not
            // searched) refers to this exact view, and the source contains that field's name
            // followed by ".setVisibility".
            for (Field f : target.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                alone |= f.get(target) == v && source.contains(f.getName() + ".setVisibility");
            }
            boolean word = false;
            // Looks for a word among the siblings: only a view whose class is exactly TextView
            // counts, so a Button or other subclass does not. Its text must also be non-empty.
            ViewGroup p = (ViewGroup) v.getParent();
            for (int i = 0; i < p.getChildCount(); i++) {
                word |= p.getChildAt(i).getClass() == TextView.class && ((TextView) p.getChildAt(i)).getText().length() > 0;
            }
            Drawable d = ((ImageView) v).getDrawable();
            // && binds tighter than ||. A view fails when it has no word and is not alone, or
            // whenever it shows the shared grey placeholder, whatever its word.
            if (!word && !alone || d != null && d.getConstantState() == grey) {
                // Failures are reported as the row plus the view's resource entry name, which is
                // readable in the message.
                failed.add(row + ":" + context.getResources().getResourceEntryName(v.getId()));
            }
        }
        // a view of the app's own (MediaControl...) binds its insides itself: its own row checks them
        boolean own = v != layout && v.getClass().getName().startsWith("com.zalritix");
        for (int i = 0; v instanceof ViewGroup && !own && i < ((ViewGroup) v).getChildCount(); i++) {
            wordless(row, target, source, layout, ((ViewGroup) v).getChildAt(i), grey, failed);
        }
    }

    /** No icon on the toolbar (its back icon, the images the screens put on its right) is in the toolbar's colour. */
    @Test
    public void toolbarIconsShowOnTheToolbar() throws Exception {
        Map<String, Drawable> icons = new LinkedHashMap<>();
        // The back icon is taken from the toolbar layout itself and checked alongside the
        // right-hand images found in the code.
        icons.put("navigationIcon", ((Toolbar) inflate(R.layout.toolbar_title_layout)).getNavigationIcon());
        // Group 2 captures the drawable name after either setRightContent(true, R.drawable. or
        // toolbarTitleLayoutRightIv.setImageResource(R.drawable.; for example
        // "setImageResource(R.drawable.x" yields "x".
        Pattern right = Pattern.compile("(setRightContent\\(true, |toolbarTitleLayoutRightIv\\.setImageResource\\()R\\.drawable\\.(\\w+)");
        for (Path f : Files.walk(Paths.get("src/main/java")).filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
            Matcher m = right.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
            while (m.find()) {
                // The map is keyed by drawable name, so an icon used on many screens is checked
                // once. Its insertion order keeps the report in the order found.
                icons.put(m.group(2), context.getDrawable(R.drawable.class.getField(m.group(2)).getInt(null)));
            }
        }
        List<String> failed = new ArrayList<>();
        for (Map.Entry<String, Drawable> icon : icons.entrySet()) {
            icon.getValue().setState(new int[]{android.R.attr.state_enabled});   // a selector shows its normal state
            Drawable shown = icon.getValue().getCurrent();
            // Only a GradientDrawable whose colour, in its default state, equals colorPrimary
            // counts as matching the toolbar; any other drawable type passes.
            if (shown instanceof GradientDrawable && ((GradientDrawable) shown).getColor().getDefaultColor() == context.getColor(R.color.colorPrimary)) {
                failed.add(icon.getKey());
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }

    /** A list row is a wrap_content group: no ScrollView root that fills the list with one row. */
    @Test
    public void rowsAreWrapContentGroups() throws Exception {
        List<String> failed = new ArrayList<>();
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            View row = inflate(R.layout.class.getField(name).getInt(null));
            // Only layouts with "item" in the name are checked. Each fails if its root is a
            // ScrollView, or if the root's height, read from the LayoutParams that inflate
            // supplies, is anything but wrap_content.
            if (name.contains("item") && (row instanceof ScrollView || row.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT)) {
                failed.add(name);
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }

    /** Every button shows a word or an image, the controls the rows draw as text too. */
    @Test
    public void everyButtonShowsAWordOrAnImage() throws Exception {
        List<String> failed = new ArrayList<>();
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            blank(name, inflate(R.layout.class.getField(name).getInt(null)), failed);
        }
        assertTrue(failed.toString(), failed.isEmpty());
        // These controls are TextViews drawn as buttons, so blank() cannot spot them. Each entry
        // is "layout:id", and the view's text must be non-empty; a view that is not a TextView
        // throws ClassCastException.
        for (String control : new String[]{"layout_family_item:tv_family_rename", "layout_family_item:tv_family_unbind",
                "layout_family_item:tv_family_current", "menu_recyclerview_item:negative",
                "fragment_watchlist_layout_today:fg_watchlist_today_selectfav"}) {
            String[] p = control.split(":");
            View v = inflate(R.layout.class.getField(p[0]).getInt(null)).findViewById(R.id.class.getField(p[1]).getInt(null));
            assertTrue(control, ((TextView) v).getText().length() > 0);
        }
    }

    private static void blank(String layout, View v, List<String> failed) {
        // A Button with no text fails, except CompoundButtons such as check boxes and switches. An
        // ImageButton with no drawable also fails.
        if (v instanceof Button && !(v instanceof CompoundButton) && ((Button) v).getText().length() == 0
                || v instanceof ImageButton && ((ImageButton) v).getDrawable() == null) {
            // The numeric id is recorded, which is -1 for a view with no id.
            failed.add(layout + ":" + v.getId());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            blank(layout, ((ViewGroup) v).getChildAt(i), failed);
        }
    }

    /** A view the code shows and hides with a group sits inside that group; no dead views beside them. */
    @Test
    public void hiddenGroupsHoldTheirViews() throws Exception {
        // Each entry is "layout:group:child,child,...". Every child id must be found inside the
        // group view, not just somewhere else in the layout.
        for (String row : new String[]{"layout_friend_item:ll_friend_isWatching:tv_proName,icon_deviceType,btn_glance",
                "activity_msg:rl_data:rv_msg,btn_delete", "activity_history_item:history_time:history_lasttime",
                "fragment_media_layout:ll_charge_tip:tv_buy,tv_charge_text",
                "fragment_media_layout:rl_network_state:tv_no_network,tv_charge_tip,bt_buynow,tv_only_support_tv",
                "fragment_media_layout:rl_recommend_for_you:recyclerView_list,iv_back_recommend", "activity_setting_message:rl_mipush:setting_toggle_newmessage_mipush",
                "menu_recyclerview_item:ll_yun_video_tag:ll_yun_video_item_duration",
                "activity_album_detail:fl_photo_rotate_layout:tv_right_rotate,tv_left_rotate"}) {
            String[] p = row.split(":");
            View group = inflate(R.layout.class.getField(p[0]).getInt(null)).findViewById(R.id.class.getField(p[1]).getInt(null));
            for (String child : p[2].split(",")) {
                assertNotNull(row, group.findViewById(R.id.class.getField(child).getInt(null)));
            }
        }
        // These two groups start GONE in their layouts, so hiding a group also hides the views
        // checked above.
        assertEquals(View.GONE, inflate(R.layout.activity_setting_message).findViewById(R.id.rl_mipush).getVisibility());
        assertEquals(View.GONE, inflate(R.layout.activity_album_detail).findViewById(R.id.fl_photo_rotate_layout).getVisibility());
        // The id exists in R, but activity_album_yun_list must not contain a view with it.
        assertNull(inflate(R.layout.activity_album_yun_list).findViewById(R.id.btn_take_photo));
    }
}
