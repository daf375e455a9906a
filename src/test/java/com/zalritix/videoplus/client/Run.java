package com.zalritix.videoplus.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalritix.videoplus.client.core.view.load.LoadWindowActivity;
import com.zalritix.videoplus.client.wordfilter.WordFilterService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

import stubs.server.StandInServer;

/** Runs the program as a user would: the stand-in server, the main looper idled while replies come in. */
public class Run {
    public final StandInServer server;

    private Run(StandInServer server) {
        this.server = server;
    }

    /** Starts prosody and the server; the system's part: a bound service is created and hands its binder over. */
    public static Run start() throws Exception {
        if (new ProcessBuilder("bash", "stubs/prosody/start.sh").inheritIO().start().waitFor() != 0) {
            throw new AssertionError("prosody did not start");
        }
        Application app = RuntimeEnvironment.getApplication();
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
        return (MainActivity) a;
    }

    /** Idles the main looper until the supplier gives a non-null, non-false value (at most 20 s). */
    public <T> T waitFor(Supplier<T> s) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = s.get();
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
