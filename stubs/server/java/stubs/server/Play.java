// Stand-in for the platform's play services: programme detail (EPG), the live/replay
// programme list, recommendations (watch list), the per-title rights check (order facade, PPV) and
// the user centre's watch history and favourites. Series and channels come from catalogue.json (the
// guide's data); episodes' PPV lists, trials, CMS sources and products from play.json. Rights and play
// counts are kept here, history and favourites in Person's per-user lists.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubs.server.StandInServer.obj;

public class Play {
    private static Play running;
    private final StandInServer s;
    private final JsonObject data;
    private final JsonObject catalogue;
    private final Map<Long, Set<String>> rights = new HashMap<>();
    private final Map<String, Integer> playCounts = new HashMap<>();

    Play(StandInServer s) {
        this.s = s;
        data = read("stubs/server/play.json");
        catalogue = read("stubs/server/catalogue.json");
        s.route("BIMS_EPGVIPER", "epg/getDetail.shtml", this::detail);
        s.route("BIMS_EPGVIPER", "epg/user/getReleProgramList.shtml", this::releProgramList);
        s.route("BIMS_MYLOOK_NEW", "foryou/getRecommendList", this::recommendList);
        s.route("BIMS_MYLOOK_NEW", "vod/getRelevantList", this::relevantList);
        s.route("BIMS_FACADE", "phone/queryPrice", this::movieAuthentic);
        s.route("BIMS_SEEN", "integration/2.0/querySingleHistory", this::singleHistory);
        s.route("BIMS_SEEN", "integration/2.0/addHistory", this::addHistory);
        s.route("BIMS_SEEN", "integration/2.0/checkIsCollection", this::checkCollection);
        s.route("BIMS_SEEN", "integration/2.0/addCollection", this::addCollection);
        running = this;
    }

    /** The products a user has bought (the order side adds one when an order is paid). */
    static Set<String> rights(long uid) {
        return running.rights.computeIfAbsent(uid, k -> new HashSet<>());
    }

    private JsonObject series(String id) {
        for (JsonElement e : catalogue.getAsJsonArray("series")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The top category ("c1" movies, "c2" series, "c3" watchtv) of a sub-category. */
    private String top(JsonObject ps) {
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            for (JsonElement sub : e.getAsJsonObject().getAsJsonArray("subs")) {
                if (str(sub.getAsJsonObject(), "id").equals(str(ps, "catg"))) {
                    return str(e.getAsJsonObject(), "id");
                }
            }
        }
        return "";
    }

    private static String name(JsonObject ps) {
        return str(ps, "name").replace(" 第%d期", "");
    }

    /** A series' detail: its catalogue entry, its episodes (play.json's where given, else one per number) with play URLs. */
    private Object detail(StandInServer.Call c) throws Exception {
        String id = c.p("psId");
        JsonObject ps = series(id);
        if (ps == null) {
            return obj("code", "1", "message", "节目不存在", "data", null);
        }
        JsonObject d = data.getAsJsonObject("details").has(id) ? data.getAsJsonObject("details").getAsJsonObject(id) : new JsonObject();
        boolean movie = "c1".equals(top(ps));
        JsonArray srcs = d.getAsJsonArray("sources");
        if (srcs == null) {
            srcs = new JsonArray();
            int n = ps.has("times") ? ps.get("times").getAsInt() : movie ? 1 : 3;
            for (int i = 1; i <= n; i++) {
                JsonObject e = new JsonObject();
                e.addProperty("id", id + "-" + i);
                e.addProperty("name", movie ? name(ps) : ps.has("times") ? String.format(str(ps, "name"), i) : "第" + i + "集");
                e.addProperty("setNumber", String.valueOf(i));
                e.addProperty("url", s.base + "/media/" + id + (movie ? "" : "-" + i) + ".mp4");
                srcs.add(e);
            }
        }
        boolean cms = "CMS".equals(str(d, "cpcode"));
        List<Object> sources = new ArrayList<>();
        for (JsonElement e : srcs) {
            JsonObject src = e.getAsJsonObject();
            String url = str(src, "url").startsWith("/") ? s.base + str(src, "url") : str(src, "url");
            sources.add(obj("id", str(src, "id"), "name", str(src, "name"), "setNumber", str(src, "setNumber"),
                    "actionURL", cms ? encrypt(url) : url, "mediaType", "vod", "trialDura", str(src, "trialDura"),
                    "ppvList", ppvList(src.getAsJsonArray("ppv"))));
        }
        return obj("code", "0", "data", obj("id", id, "name", name(ps), "typeCode", movie ? "movie" : "series",
                "playSort", "asc", "vImg", "", "hImg", "", "cpcode", str(d, "cpcode"), "ppvId", str(d, "ppvId"),
                "director", str(d, "director"), "actor", str(d, "actor"), "information", str(ps, "desc"),
                "type", str(ps, "catg"), "tag", str(ps, "zone") + "," + str(ps, "year"),
                "playCounts", String.valueOf(playCounts.getOrDefault(id, 0)), "sources", sources));
    }

    private JsonObject channel(String uuid) {
        for (JsonElement e : catalogue.getAsJsonArray("channels")) {
            if (str(e.getAsJsonObject(), "uuid").equals(uuid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The channel's programmes of the day startTime (s) falls on, today when none is sent, as the guide lists
     * them: the live one first (today only), then the replays, newest first.
     */
    private Object releProgramList(StandInServer.Call c) {
        String uuid = c.p("channelUuid");
        JsonObject ch = channel(uuid);
        if (ch == null) {
            return obj("programSetId", 0, "message", "频道不存在");
        }
        LocalDate day = c.p("startTime").matches("[1-9]\\d*")
                ? Instant.ofEpochSecond(Long.parseLong(c.p("startTime"))).atZone(ZoneId.systemDefault()).toLocalDate() : LocalDate.now();
        List<Object[]> slots = schedule(ch, day);
        String base = s.base + s.prefix("BIMS_LIVE_EPG") + "hls/" + uuid + ".m3u8";
        List<Object> list = new ArrayList<>();
        for (int i = slots.size() - 1; i >= 0; i--) {
            Object[] slot = slots.get(i);
            boolean live = i == slots.size() - 1 && day.equals(LocalDate.now());
            if (!live && !ch.get("replay").getAsBoolean()) {
                break;
            }
            list.add(obj("programId", slot[0], "programName", slot[3], "channelUuid", uuid, "channelName", str(ch, "name"),
                    "programUrl", live ? base : base + "?starttime=" + slot[1] + "&endtime=" + slot[2], "seriesNum", 0,
                    "startTime", slot[1], "endTime", slot[2], "mediaType", live ? "live" : "replay",
                    "cur", c.p("programId").isEmpty() ? live : String.valueOf(slot[0]).equals(c.p("programId")),
                    "ppvList", ppvList(data.getAsJsonObject("channels").getAsJsonArray(uuid))));
        }
        return obj("programSetId", 0, "programSetName", str(ch, "name"), "vPosterAddr", "", "hPosterAddr", "", "clickRate",
                String.valueOf(playCounts.getOrDefault(uuid, 0)), "programOrder", "1", "orderType", "live", "programList", list);
    }

    /** {programId, start s, end s, name} from the day's midnight up to the programme on now or the day's last (as the guide gives them). */
    private List<Object[]> schedule(JsonObject ch, LocalDate day) {
        int no = 1;
        while (!catalogue.getAsJsonArray("channels").get(no - 1).equals(ch)) {
            no++;
        }
        JsonArray plan = ch.getAsJsonArray("schedule");
        long now = System.currentTimeMillis() / 1000;
        long start = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long midnight = day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        List<Object[]> slots = new ArrayList<>();
        for (int i = 0; start <= now && start < midnight; i++) {
            JsonArray p = plan.get(i % plan.size()).getAsJsonArray();
            long end = Math.min(midnight, start + p.get(1).getAsLong() * 60);
            slots.add(new Object[]{start * 10 + no, start, end, p.get(0).getAsString()});
            start = end;
        }
        return slots;
    }

    /** For VOD: other series by popularity, those the user has not watched first; for live: what the other channels show now. */
    private Object recommendList(StandInServer.Call c) {
        String type = c.p("type");
        List<Object> result = new ArrayList<>();
        if ("live".equals(type) || "replay".equals(type)) {
            for (JsonElement e : catalogue.getAsJsonArray("channels")) {
                JsonObject ch = e.getAsJsonObject();
                if (!str(ch, "uuid").equals(c.p("channelUuid"))) {
                    List<Object[]> slots = schedule(ch, LocalDate.now());
                    Object[] now = slots.get(slots.size() - 1);
                    result.add(entry("live", "正在直播", obj("programSeriesId", "", "programSeriesName", now[3],
                            "programSeriesDesc", "", "channelUuid", str(ch, "uuid"), "channelName", str(ch, "name"), "channelLogo", "",
                            "startTime", String.valueOf((long) now[1] * 1000), "endTime", String.valueOf((long) now[2] * 1000))));
                }
            }
            return obj("resultList", result);
        }
        Set<String> watched = new HashSet<>();
        if (c.p("userId").matches("\\d+")) {
            for (Map<String, Object> h : Person.instance.history(Long.parseLong(c.p("userId")))) {
                watched.add(String.valueOf(h.get("objectId")));
            }
        }
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("series")) {
            if (!str(e.getAsJsonObject(), "id").equals(c.p("programSeriesId"))) {
                all.add(e.getAsJsonObject());
            }
        }
        all.sort((a, b) -> watched.contains(str(a, "id")) != watched.contains(str(b, "id")) ? (watched.contains(str(a, "id")) ? 1 : -1)
                : b.get("hot").getAsInt() - a.get("hot").getAsInt());
        for (JsonObject ps : all.subList(0, Math.min(6, all.size()))) {
            result.add(vodEntry(ps, watched.contains(str(ps, "id")) ? "再看一遍" : "猜你喜欢"));
        }
        return obj("resultList", result);
    }

    /** Series of the same sub-category. */
    private Object relevantList(StandInServer.Call c) {
        JsonObject me = series(c.p("programSeriesId"));
        List<Object> result = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("series")) {
            JsonObject ps = e.getAsJsonObject();
            if (me != null && ps != me && str(ps, "catg").equals(str(me, "catg"))) {
                result.add(vodEntry(ps, "同类影片"));
            }
        }
        return obj("resultList", result);
    }

    private Object vodEntry(JsonObject ps, String reason) {
        return entry("c3".equals(top(ps)) ? "watchtv" : "vod", reason, obj("programSeriesId", str(ps, "id"),
                "programSeriesName", name(ps), "programSeriesDesc", str(ps, "desc")));
    }

    private static Object entry(String type, String reason, Object info) {
        return obj("posterAddr", "", "verticalPosterAddr", "", "reason", reason,
                "content", Arrays.asList(obj("contentType", type, "contentInfo", info)));
    }

    /**
     * Per-title rights: cosInquiryInfo is the source's PPV list. Allowed ("0") when the user bought one of
     * its products, or holds a running membership and a MEMBER product is among them; else "400" with the
     * products to buy.
     */
    private Object movieAuthentic(StandInServer.Call c) {
        Platform.User u = user(c.p("uid"));
        JsonArray ppv;
        try {
            ppv = JsonParser.parseString(c.p("cosInquiryInfo")).getAsJsonArray();
        } catch (RuntimeException e) {
            return obj("returncode", "1", "description", "询价信息有误");
        }
        if (u == null || ppv.size() == 0) {
            return obj("returncode", "1", "description", u == null ? "用户不存在" : "询价信息有误");
        }
        List<Object> products = new ArrayList<>();
        for (JsonElement e : ppv) {
            String id = str(e.getAsJsonObject(), "productId");
            JsonObject p = data.getAsJsonObject("products").getAsJsonObject(id);
            if (p == null) {
                continue;
            }
            if (rights(u.uid).contains(id) || "MEMBER".equals(str(p, "businessType")) && s.platform.isMember(u)) {
                return obj("returncode", "0", "description", "已授权");
            }
            products.add(obj("businessType", str(p, "businessType"), "productId", id, "contentId", c.p("contentId"),
                    "name", str(p, "name"), "payPrice", str(p, "payPrice"), "expireDateDesc", str(p, "expireDateDesc"),
                    "ppCycleNum", str(p, "ppCycleNum"), "ppCycleUnit", str(p, "ppCycleUnit"), "eticket", Orders.eticket(u.uid, id),
                    "startTime", LocalDate.now().toString(), "endTime", Orders.cycle(p, LocalDate.now()).toString(),
                    "imgAddr", StandInServer.GSON.toJson(obj("tvProductImg", s.base + "/images/poster.png"))));
        }
        return obj("returncode", "400", "description", "未订购", "productlist", products);
    }

    private Object singleHistory(StandInServer.Call c) {
        Platform.User u = user(c.p("uid"));
        Map<String, Object> h = u == null ? null : find(Person.instance.history(u.uid), c.p("businessType"), c.p("objectId"), null);
        return h == null ? obj("code", 1, "message", "无观看记录") : obj("code", 0, "data", h);
    }

    /** Records where the user is in a title: "begin" starts (or moves to the front) the entry, "watching"/"end" update it. */
    private Object addHistory(StandInServer.Call c) {
        Platform.User u = user(c.p("uid"));
        if (u == null || c.p("objectId").isEmpty() || !c.p("logType").matches("begin|watching|end")) {
            return obj("code", 1, "message", "参数错误");
        }
        List<Map<String, Object>> list = Person.instance.history(u.uid);
        Map<String, Object> h = find(list, c.p("businessType"), c.p("objectId"), c.p("startTime"));
        if (h == null) {
            h = record(c);
        } else {
            list.remove(h);
            h.putAll(record(c));
        }
        list.add(0, h);
        h.put("startWatchTime", num(c.p("startWatchTime")));
        h.put("endWatchTime", num(c.p("endWatchTime")));
        h.put("seconds", num(c.p("seconds")));
        h.put("seriesNumber", num(c.p("seriesNumber")));
        h.put("dateline", System.currentTimeMillis() / 1000);
        h.put("logType", c.p("logType"));
        if ("begin".equals(c.p("logType"))) {
            playCounts.merge(c.p("objectId"), 1, Integer::sum);
        }
        return obj("code", 0, "message", "ok");
    }

    private Object checkCollection(StandInServer.Call c) {
        Platform.User u = user(c.p("uid"));
        boolean in = u != null && find(Person.instance.collections(u.uid), c.p("businessType"), c.p("objectId"), c.p("startTime")) != null;
        return in ? obj("code", 0, "message", "已收藏") : obj("code", 1, "message", "未收藏");
    }

    private Object addCollection(StandInServer.Call c) {
        Platform.User u = user(c.p("uid"));
        if (u == null || c.p("objectId").isEmpty()) {
            return obj("code", 1, "message", "参数错误");
        }
        if (find(Person.instance.collections(u.uid), c.p("businessType"), c.p("objectId"), c.p("startTime")) != null) {
            return obj("code", 2, "message", "已收藏");
        }
        Person.instance.collections(u.uid).add(0, record(c));
        return obj("code", 0, "message", "收藏成功");
    }

    /** The fields HistoryBean / CollectionBean entries share, from a request. */
    private static Map<String, Object> record(StandInServer.Call c) {
        return obj("businessType", c.p("businessType"), "objectId", c.p("objectId"), "objectName", c.p("objectName"),
                "playType", c.p("playType"), "lastProgramId", c.p("lastProgramId"), "lastProgramName", c.p("lastProgramName"),
                "verticalImg", c.p("verticalImg"), "bannerImg", c.p("bannerImg"), "startTime", num(c.p("startTime")),
                "endTime", num(c.p("endTime")), "expired", 0);
    }

    /** The entry for a title; livereplay entries also match on startTime unless startTime is null or "0". */
    private static Map<String, Object> find(List<Map<String, Object>> list, String type, String id, String start) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get("objectId")).equals(id) && (type.isEmpty() || type.equals(m.get("businessType")))
                    && (!"livereplay".equals(type) || start == null || num(start) == 0 || String.valueOf(m.get("startTime")).equals(String.valueOf(num(start))))) {
                return m;
            }
        }
        return null;
    }

    private List<Object> ppvList(JsonArray ids) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            String id = ids.get(i).getAsString();
            list.add(obj("productId", id, "businessType", str(data.getAsJsonObject("products").getAsJsonObject(id), "businessType")));
        }
        return list;
    }

    /** A CMS play address as the CMS hands it out: "yst://" + hex of AES/ECB over the space-padded URL. */
    private String encrypt(String url) throws Exception {
        byte[] plain = Arrays.copyOf(url.getBytes(StandardCharsets.UTF_8), (url.length() + 15) / 16 * 16);
        Arrays.fill(plain, url.getBytes(StandardCharsets.UTF_8).length, plain.length, (byte) ' ');
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(data.get("cmsKey").getAsString().getBytes(StandardCharsets.UTF_8), "AES"));
        StringBuilder hex = new StringBuilder("yst://");
        for (byte b : aes.doFinal(plain)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JsonObject read(String path) {
        try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Platform.User user(String uid) {
        return uid.matches("\\d+") ? s.platform.users.get(Long.parseLong(uid)) : null;
    }

    private static long num(String v) {
        return v.matches("-?\\d+") ? Long.parseLong(v) : 0;
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) ? o.get(name).getAsString() : "";
    }
}
