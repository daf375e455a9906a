package com.zalritix.videoplus.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Choreographer;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalritix.videoplus.client.core.dbservice.AlbumUploadService;
import com.zalritix.videoplus.client.core.dbservice.ChannelService;
import com.zalritix.videoplus.client.core.dbservice.DevicesService;
import com.zalritix.videoplus.client.core.dbservice.FriendListService;
import com.zalritix.videoplus.client.core.dbservice.HttpCacheService;
import com.zalritix.videoplus.client.core.dbservice.NavigationService;
import com.zalritix.videoplus.client.core.dbservice.RecFriListService;
import com.zalritix.videoplus.client.core.dbservice.SearchHistoryService;
import com.zalritix.videoplus.client.core.dbservice.TvSerialService;
import com.zalritix.videoplus.client.core.dbservice.UserService;
import com.zalritix.videoplus.client.core.view.load.LoadWindowActivity;
import com.zalritix.videoplus.client.core.view.watchlist.ui.CheckFavoriteActivity;
import com.zalritix.videoplus.client.wordfilter.WordFilterService;
import com.zalritix.videoplus.client.xmpp.MsConnectManager;
import com.zalritix.videoplus.client.xmpp.XmppManager;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubs.server.StandInServer;

/** Runs the program as a user would: the stand-in server, the main looper idled while replies come in. */
public class Run {
    public final StandInServer server;

    /** What the running test leaves behind that the next start ends: its screens, its peers' sessions. */
    private static final List<Runnable> leftovers = new ArrayList<>();
    /** The windows of the running test (its screens, dialogs, popups), which the next start finds still there. */
    static WindowManagerGlobal windows;

    private Run(StandInServer server) {
        this.server = server;
    }

    static void set(Object target, Class<?> c, String field, Object value) throws ReflectiveOperationException {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    private static void end(Runnable r) {
        try {
            r.run();
        } catch (RuntimeException e) {
            System.out.println("what the earlier test left was gone already: " + e);
        }
    }

    /** A peer of this test (another user's phone, a TV) ends when the next test's program starts. */
    public static void endAtNextStart(Runnable end) {
        leftovers.add(end);
    }

    /**
     * Starts prosody and the server, as for a new process: the screens and peers, EventBus, the XMPP and multi-screen
     * sessions and the table services of an earlier test (singletons Robolectric keeps) end. The system's part: the
     * phone's device id, and a bound service is created and hands its binder over.
     */
    public static Run start() throws Exception {
        // the earlier test's screens and peers end, as its process would have
        leftovers.forEach(Run::end);
        leftovers.clear();
        // what an earlier test's background threads posted after it ended is not this process's; with it go the
        // traversals its windows asked for and the main Choreographer's next frame, which are asked for anew
        shadowOf(Looper.getMainLooper().getQueue()).reset();
        set(Choreographer.getInstance(), Choreographer.class, "mFrameScheduled", false);
        for (String name : windows == null ? new String[0] : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null) {
                set(root.getViewRootImpl(), ViewRootImpl.class, "mTraversalScheduled", false);
            }
        }
        windows = WindowManagerGlobal.getInstance();
        // nor is EventBus's default instance, with the earlier screens' subscriptions and its posters' state
        set(null, EventBus.class, "defaultInstance", null);
        // ButterKnife re-enables clicks from a main-looper post, which the end of an earlier test dropped
        set(null, DebouncingOnClickListener.class, "enabled", true);
        MsConnectManager.getInstance().stopMC();
        XmppManager.getInstance().stopXmpp();
        for (Class<?> c : new Class<?>[]{MsConnectManager.class, XmppManager.class, AlbumUploadService.class,
                ChannelService.class, DevicesService.class, FriendListService.class, HttpCacheService.class,
                NavigationService.class, RecFriListService.class, SearchHistoryService.class, TvSerialService.class,
                UserService.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        if (new ProcessBuilder("bash", "stubs/prosody/start.sh").inheritIO().start().waitFor() != 0) {
            throw new AssertionError("prosody did not start");
        }
        App app = (App) RuntimeEnvironment.getApplication();
        endAtNextStart(() -> new ArrayList<>(app.activityList).forEach(screen -> end(   // the screens App still tracks
                () -> InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen))));
        // the phone's identity: one device id, as the system gives it
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(String.valueOf(860000000000000L + (long) (Math.random() * 1e12)));
        Service filter = Robolectric.buildService(WordFilterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WordFilterService.class), filter.onBind(null));
        return new Run(StandInServer.startOnce("stubs/server/seed.json"));
    }

    /**
     * A user's way in from the program's start: the launcher, then the SMS login with the code the gateway
     * sent. Returns the screen after login (the guide on a first login, else MainActivity).
     */
    public Activity login(String phone) throws Exception {
        Activity login = follow(show(Robolectric.buildActivity(LoadWindowActivity.class).setup().get()));
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.bt_identify).performClick();
        String code = waitFor(() -> server.platform.smsCode(phone));
        ((EditText) login.findViewById(R.id.et_identify)).setText(code);
        login.findViewById(R.id.bt_submit).performClick();
        return follow(login);
    }

    /** Logs in (see login) and goes on past the guide to MainActivity. */
    public MainActivity main(String phone) throws Exception {
        Activity a = login(phone);
        if (!(a instanceof MainActivity)) {
            a.findViewById(R.id.connect_tv_later_btn).performClick();
            a = follow(a);
        }
        if (a instanceof CheckFavoriteActivity) {
            a = pickFirstTag(a);
        }
        return (MainActivity) a;
    }

    /** A new user has no watch list yet: on CheckFavoriteActivity he picks an interest tag. */
    public Activity pickFirstTag(Activity favourites) throws Exception {
        ViewGroup tags = favourites.findViewById(R.id.activity_types_flowlayout);
        waitFor(() -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        favourites.findViewById(R.id.activity_confirm_btn).performClick();
        return follow(favourites);
    }

    /** Idles the main looper until the supplier gives a non-null, non-false value (at most 20 s). */
    public <T> T waitFor(Supplier<T> s) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v;
            try {
                v = s.get();
            } catch (NullPointerException notYet) {   // a view the screen has not laid out yet
                v = null;
            }
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until the activity starts another one, builds that one as the system would and prints it. */
    public Activity follow(Activity from) throws Exception {
        Intent next = waitFor(() -> shadowOf(from).getNextStartedActivity());
        Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return show(Robolectric.buildActivity(c, next).setup().get());
    }

    /** Each control is shown and lies wholly inside the window at its own size. */
    public static void onScreen(View... controls) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // a frame lays out what changed
        Rect r = new Rect();
        for (View v : controls) {
            if (!v.isShown() || !v.getGlobalVisibleRect(r) || r.width() != v.getWidth() || r.height() != v.getHeight() || r.isEmpty()) {
                throw new AssertionError(v.getResources().getResourceEntryName(v.getId()) + " on screen: " + r + " of " + v.getWidth() + "x" + v.getHeight());
            }
        }
    }

    /** Prints the screen's name and the texts a person sees on it. */
    public static <A extends Activity> A show(A activity) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
        return activity;
    }

    private static void collect(View v, StringBuilder texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() > 0) {
                texts.append(" [").append(t).append(']');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
