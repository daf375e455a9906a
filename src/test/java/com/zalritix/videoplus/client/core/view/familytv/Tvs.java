package com.zalritix.videoplus.client.core.view.familytv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.stubs.tv.TvStandIn;
import com.zalritix.videoplus.client.App;
import com.zalritix.videoplus.client.MainActivity;
import com.zalritix.videoplus.client.R;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.message.MessageEvent;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** Steps of the family-TV jobs shared by their tests: the phone's way to the TV and the devices it meets. */
public final class Tvs {
    private final List<Integer> events = new ArrayList<>();

    /** Listens for the app's events from now on. */
    public static Tvs listen() {
        Tvs t = new Tvs();
        EventBus.getDefault().register(t);
        return t;
    }

    @Subscribe
    public void onEvent(MessageEvent e) {
        synchronized (events) {
            events.add(e.getType());
        }
    }

    public boolean seen(int type) {
        synchronized (events) {
            return events.contains(type);
        }
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /** Logs in (Run.start() made the process fresh) and waits for the multi-screen session (XMPP login, then ms_is_together answered). */
    public static MainActivity main(Run run, String phone) throws Exception {
        Tvs t = listen();
        try {
            MainActivity main = run.main(phone);
            run.waitFor(() -> t.seen(6010));
            return main;
        } finally {
            t.stop();
        }
    }

    /** The person tab, then the view with id. */
    public static Activity fromPerson(Run run, MainActivity main, int id) throws Exception {
        main.findViewById(R.id.ll_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
        return run.follow(main);
    }

    /** The QR code a TV shows: its link carries the TV's uid. */
    public static String code(String tvUid) {
        return "http://tv.example/bind?userid=" + tvUid;
    }

    /** The camera: the scanner's surface comes up and its preview frame shows a QR code of text. */
    public static void scan(Run run, Activity scanner, String text) throws Exception {
        SurfaceView surface = (SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
        }
        Field f = MipcaCaptureActivity.class.getDeclaredField("mCamera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(scanner);
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(240, 240);
        camera.setParameters(p);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        byte[] frame = new byte[240 * 240 * 3 / 2];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                frame[y * 240 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        run.waitFor(scanner::isFinishing);
    }

    /** A TV that also keeps every remote key it took. */
    public static class Tv extends TvStandIn {
        public final List<String> keys = new ArrayList<>();
        public final List<String> casts = new ArrayList<>();

        Tv(String jid, String password) {
            super("127.0.0.1", 5222, jid, password);
        }

        @Override
        public synchronized void onMessageReceived(Message message) {
            super.onMessageReceived(message);
            if (message.getType() == 13) {
                keys.add(getLastKey());
            } else if (message.getType() == 9) {
                casts.add(message.getBody());
            }
        }

        public synchronized String lastCast() {
            return casts.isEmpty() ? "" : casts.get(casts.size() - 1);
        }

        public synchronized int count(String key) {
            return java.util.Collections.frequency(keys, key);
        }
    }

    /** Switches on the TV tvUid (its stand-in logs in with the account the seed gives it). */
    public static Tv tvOn(String tvUid) throws Exception {
        JsonObject seed = JsonParser.parseReader(new FileReader("stubs/server/familytv.json")).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("tvs")) {
            if (e.getAsJsonObject().get("tvUid").getAsString().equals(tvUid)) {
                Tv tv = new Tv("tv" + tvUid + "@" + System.getProperty("xmpp.domain", "msg.example"),
                        e.getAsJsonObject().get("password").getAsString());
                if (!tv.start()) {
                    throw new AssertionError("TV did not log in");
                }
                return tv;
            }
        }
        throw new AssertionError("no TV " + tvUid);
    }

    /** Binds the TV through the family-TV screen and waits until it is the default TV. */
    public static void bind(Run run, MainActivity main, String tvUid) throws Exception {
        Activity family = fromPerson(run, main, R.id.tv_familyTV);
        family.findViewById(R.id.toolbar_title_layout_right_iv).performClick();
        scan(run, run.follow(family), code(tvUid));
        Activity bound = run.follow(main);
        run.waitFor(() -> tvUid.equals(App.getInstance().mDefaultDevice.getTvUid()));
        bound.finish();
        family.finish();
    }

    /** The latest toast's texts (plain or with its own view). */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? "" : t.getView() != null ? texts(t.getView()) : String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The texts shown under v. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The view under root that shows text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
