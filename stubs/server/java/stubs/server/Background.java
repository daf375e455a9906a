// Stand-in for the platform's background services: the big-data logger that the native
// statistics library uploads its batches to (BIMS_BIGDATA_LOGGER), and the MC's same-network check of a
// phone's bound TVs (getDistrustTvs, confirmTvNet) on the relations FamilyTv keeps. The TVs' inside
// addresses: background.json.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StandInServer.obj;

public class Background {
    /** Set by FamilyTv when it is made. */
    static FamilyTv familyTv;
    private static Background running;
    private final StandInServer s;
    private final JsonObject seed;
    /** Every batch the logger took, as sent. */
    private final List<JsonObject> batches = new ArrayList<>();
    /** phone uid -> tvUid -> {identityNet, the phone's ssid when it was reported}. */
    private final Map<Long, Map<String, String[]>> netChecks = new HashMap<>();

    Background(StandInServer s) {
        this.s = s;
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/server/background.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.route("BIMS_BIGDATA_LOGGER", "", this::logger);
        s.route("BIMS_MULTISCREEN", "getDistrustTvs", this::distrustTvs);
        s.route("BIMS_MULTISCREEN", "confirmTvNet", this::confirmTvNet);
        running = this;
    }

    public static Background get() {
        return running;
    }

    /** The batches the logger has taken so far. */
    public List<JsonObject> batches() {
        synchronized (s) {
            return new ArrayList<>(batches);
        }
    }

    /** What the phone last reported of a TV's network ("sameNet", "notSameNet"), or null. */
    public String netCheck(long uid, String tvUid) {
        synchronized (s) {
            String[] check = netChecks.getOrDefault(uid, new HashMap<>()).get(tvUid);
            return check == null ? null : check[0];
        }
    }

    private Platform.User user(String uid) {
        return uid.matches("\\d+") ? s.platform.users.get(Long.parseLong(uid)) : null;
    }

    /** A batch: the device's fields and "logs", each {type, time, content}. */
    private Object logger(StandInServer.Call c) {
        JsonObject batch;
        try {
            batch = c.json();
        } catch (RuntimeException e) {
            return obj("result", "1", "message", "not JSON");
        }
        if (!"POST".equals(c.method) || !batch.has("logs") || !batch.get("logs").isJsonArray()) {
            return obj("result", "1", "message", "no logs");
        }
        batches.add(batch);
        System.out.println("[logger] " + batch.getAsJsonArray("logs").size() + " records from " + c.str(batch, "mobileUserId"));
        return obj("result", "0", "message", "ok");
    }

    /** The phone's bound TVs whose network it has not settled (confirmTvNet) on its current ssid. */
    private Object distrustTvs(StandInServer.Call c) {
        Platform.User u = user(c.p("phoneUid"));
        if (u == null || familyTv == null) {
            return obj("code", 1, "message", "用户不存在");
        }
        String ssid = familyTv.ssids.get(u.uid);
        JsonObject ips = seed.getAsJsonObject("tvInsideIps");
        List<Object> list = new ArrayList<>();
        for (String tvUid : familyTv.relations.getOrDefault(u.uid, new HashMap<>()).keySet()) {
            String[] check = netChecks.getOrDefault(u.uid, new HashMap<>()).get(tvUid);
            boolean settled = check != null && String.valueOf(ssid).equals(check[1]);
            if (!settled && ips.has(tvUid)) {
                list.add(obj("tvUid", tvUid, "insideIp", ips.get(tvUid).getAsString()));
            }
        }
        return obj("code", 0, "message", "ok", "distrustTvs", list);
    }

    /** sameNet puts the TVs on the phone's network (the TV list shows them together); notSameNet takes them off it. */
    private Object confirmTvNet(StandInServer.Call c) {
        Platform.User u = user(c.p("phoneUid"));
        String net = c.p("identityNet");
        if (u == null || familyTv == null || !net.matches("sameNet|notSameNet")) {
            return obj("code", 1, "message", "参数错误");
        }
        String ssid = familyTv.ssids.get(u.uid);
        Map<String, FamilyTv.Relation> mine = familyTv.relations.getOrDefault(u.uid, new HashMap<>());
        for (String tvUid : c.p("tvUids").split(",")) {
            FamilyTv.Relation r = mine.get(tvUid);
            if (r != null) {
                netChecks.computeIfAbsent(u.uid, k -> new HashMap<>()).put(tvUid, new String[]{net, ssid});
                r.ssid = net.equals("sameNet") ? ssid : null;
            }
        }
        return obj("code", 0, "message", "ok");
    }
}
