package com.zalritix.videoplus.client.xmpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zalritix.msg.xmpp.AbstractXmppConnection;
import com.zalritix.msg.xmpp.ComNode;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.msg.xmpp.XmppConnection;
import com.zalritix.videoplus.client.message.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Steps the background-job tests share: a fresh process, the device's network, a second XMPP client, the app's events. */
public final class BackgroundSteps {
    public static final String DOMAIN = System.getProperty("xmpp.domain", "msg.example");
    private final List<Integer> events = new ArrayList<>();

    /** Starts hearing the app's events (after Run.start(), which cleared an earlier test's sessions). */
    public static BackgroundSteps fresh() {
        BackgroundSteps steps = new BackgroundSteps();
        EventBus.getDefault().register(steps);
        return steps;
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

    public void forget() {
        synchronized (events) {
            events.clear();
        }
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /** The device is on the wifi network ssid. */
    public static void wifi(String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The app's process is in the foreground (true) or behind another app's. */
    public static void foreground(boolean app) {
        Context c = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                c.getPackageName(), android.os.Process.myPid(), null);
        process.importance = app ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** An XMPP account name@DOMAIN on the server (made or reset with prosodyctl, as the platform does). */
    public static String account(String name, String password) throws Exception {
        Process p = new ProcessBuilder("prosodyctl", "--config", Paths.get("stubs/prosody/prosody.cfg.lua").toAbsolutePath().toString(),
                "register", name, DOMAIN, password).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new AssertionError("no account " + name);
        }
        return name + "@" + DOMAIN;
    }

    /** A second XMPP client logged in as jid with resource. */
    public static XmppConnection client(String jid, String password, String resource) {
        XmppConnection c = AbstractXmppConnection.getConnection("127.0.0.1", 5222);
        if (!c.login(jid, password, resource)) {
            throw new AssertionError(jid + " did not log in");
        }
        return c;
    }

    /** Sends the app's message of type with body (JSON) and extensions from one client to jid. */
    public static void send(XmppConnection from, String fromJid, String to, int type, String body, Map<String, String> ext) {
        ComNode f = new ComNode();
        f.setJid(fromJid);
        f.setNickname("小李");
        ComNode t = new ComNode();
        t.setJid(to);
        Message m = new Message();
        m.setType(type);
        m.setFrom(f);
        m.setTo(new ComNode[]{t});
        m.setSubject("push");
        m.setBody(body);
        m.setExtensions(ext);
        from.send(m);
    }
}
