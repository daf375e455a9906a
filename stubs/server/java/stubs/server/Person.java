// Stand-in for the platform's personal services: interest tags and
// the watch list (today, recommended, friends), profile and privacy settings, the QR card, the message
// centre (with the hot clip a message names), viewing history and favourites, and the APK upgrade check
// (XML) with the package it serves (seeded; the operator publishes a newer one).
// Per-user state in memory; other stand-ins write into it through the package-private methods below.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;

import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static stubs.server.StandInServer.obj;

public class Person {
    /** The running instance, for the other stand-ins that write history, favourites, messages and friends. */
    static Person instance;

    private final StandInServer s;
    private final JsonObject data;
    private final Map<Long, Set<String>> interests = new HashMap<>();
    private final Map<Long, Set<String>> removed = new HashMap<>();
    private final Map<Long, List<Map<String, Object>>> history = new HashMap<>();
    private final Map<Long, List<Map<String, Object>>> collections = new HashMap<>();
    private final Map<Long, List<Map<String, Object>>> messages = new HashMap<>();
    private final Map<Long, Set<Long>> friends = new HashMap<>();
    private final Map<Long, Map<String, String>> auths = new HashMap<>();
    private long nextMsgId = 1;
    private String apkMd5;

    Person(StandInServer s) {
        this.s = s;
        byte[] pkg;
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/server/person.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
            pkg = apk(data.getAsJsonObject("apk").get("versionName").getAsString());
            apkMd5 = md5(pkg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        instance = this;
        s.files.put(s.prefix("BIMS_PHONEAPK"), new StandInServer.Raw("application/vnd.android.package-archive", pkg));
        s.route("BIMS_MYLOOK_NEW", "personal/mark.json", c -> obj("code", 0, "tags", tags()));
        s.route("BIMS_MYLOOK_NEW", "personal/addUserInterestedClass", this::addInterest);
        s.route("BIMS_MYLOOK_NEW", "personal/isHavePersonalResult", c -> obj("code", "0", "message", "ok",
                "isHave", today(uid(c, "userId")).isEmpty() ? "0" : "1"));
        s.route("BIMS_MYLOOK_NEW", "personal/getPersonalList", c -> obj("code", 0, "resultList", today(uid(c, "userId"))));
        s.route("BIMS_MYLOOK_NEW", "personal/deleteProgramSeries", this::deleteToday);
        s.route("BIMS_MYLOOK_NEW", "personal/getRecommendList", c -> obj("code", 0, "resultList", recommend(uid(c, "userId"))));
        s.route("BIMS_MYLOOK_NEW", "personal/getFriendList", c -> obj("code", 0, "resultList", friendList(uid(c, "userId"))));
        s.route("BIMS_SEEN", "userservice/update/userinfo", this::updateUserInfo);
        s.route("BIMS_MULTISCREEN", "updateUserInfo", this::updateUserInfo);
        s.route("BIMS_MULTISCREEN", "ms_make_qr_code", this::qrCode);
        s.route("BIMS_SEEN", "userservice/findAuth", c -> obj("code", 0, "auths", new Object[]{obj("userAuth",
                Integer.parseInt(auth(uid(c, "oprUids")).get("userAuth")))}));
        s.route("BIMS_SEEN", "userservice/update/setting", this::updateSetting);
        s.route("BIMS_MULTISCREEN", "message/msgCnt", this::msgCount);
        s.route("BIMS_MULTISCREEN", "message/msgHistory", this::msgHistory);
        s.route("BIMS_MULTISCREEN", "message/msgDetail", this::msgDetail);
        s.route("BIMS_MULTISCREEN", "message/delete", c -> obj("code", messages(uid(c, "uid")).removeIf(m -> "all".equals(c.p("msgId"))
                || m.get("msgId").equals(c.p("msgId"))) ? 0 : 1, "message", "ok"));
        s.route("BIMS_MULTISCREEN", "message/modifyReadState", this::readMsg);
        s.route("BIMS_HOT_VIDEO_PRODUCT", "getMsgData.json", this::hotClip);
        s.route("BIMS_SEEN", "integration/2.0/queryHistory", c -> obj("code", 0, "data", history(uid(c, "uid"))));
        s.route("BIMS_SEEN", "integration/2.0/deleteHistory", c -> delete(c, history(uid(c, "uid"))));
        s.route("BIMS_SEEN", "integration/2.0/queryCollection", c -> obj("code", 0, "data", collections(uid(c, "uid"))));
        s.route("BIMS_SEEN", "integration/2.0/deleteCollection", c -> delete(c, collections(uid(c, "uid"))));
        s.route("BIMS_APK_UPDATE", "stb/getApkUpgradeInfor/*", this::upgrade);
        s.route("BIMS_APK_UPDATE", "stb/publishApk", this::publish);
    }

    // ---- state other stand-ins write and read ----

    /** A user's viewing history, newest first, each entry with HistoryBean's field names. */
    List<Map<String, Object>> history(long uid) {
        return history.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** A user's favourites, newest first, each entry with CollectionBean's field names. */
    List<Map<String, Object>> collections(long uid) {
        return collections.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    /** A user's friends (the social stand-in keeps this in step with its friend list). */
    Set<Long> friends(long uid) {
        return friends.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    /** Puts a message into a user's message centre; content is the JSON text MsgDetailActivity reads. */
    synchronized String addMessage(long to, String fromNick, String type, String title, String content) {
        String id = String.valueOf(nextMsgId++);
        messages(to).add(0, obj("msgId", id, "type", type, "read", false, "from", obj("nickname", fromNick),
                "title", title, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "content", content));
        return id;
    }

    /** A user's privacy and push settings: userAuth, newsAuth, notifyAuth, advAuth ("0" or "1"). */
    Map<String, String> auth(long uid) {
        return auths.computeIfAbsent(uid, k -> {
            Map<String, String> m = new HashMap<>();
            for (String a : new String[]{"userAuth", "newsAuth", "notifyAuth", "advAuth"}) {
                m.put(a, "0");
            }
            return m;
        });
    }

    private List<Map<String, Object>> messages(long uid) {
        return messages.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    // ---- watch list ----

    private Set<String> tagSet() {
        Set<String> tags = new LinkedHashSet<>();
        for (JsonElement e : s.seed.getAsJsonArray("series")) {
            for (JsonElement l : e.getAsJsonObject().getAsJsonArray("labels")) {
                if (!l.getAsString().matches("\\d+")) {
                    tags.add(l.getAsString());
                }
            }
        }
        return tags;
    }

    private List<Object> tags() {
        List<Object> out = new ArrayList<>();
        for (String t : tagSet()) {
            out.add(obj("name", t));
        }
        return out;
    }

    private Object addInterest(StandInServer.Call c) {
        long uid = uid(c, "userId");
        Set<String> picked = new LinkedHashSet<>();
        for (String t : c.p("interestedClass").split("\\|")) {
            if (!t.trim().isEmpty()) {
                picked.add(t.trim());
            }
        }
        if (uid < 0 || picked.isEmpty()) {
            return obj("code", 1, "message", "请选择感兴趣的标签");
        }
        if (!tagSet().containsAll(picked)) {
            return obj("code", 2, "message", "未知标签");
        }
        interests.put(uid, picked);
        return obj("code", 0, "message", "ok");
    }

    /** Series whose labels meet the user's interests and that the user has not taken off the list. */
    private List<Object> today(long uid) {
        List<Object> out = new ArrayList<>();
        Set<String> likes = interests.getOrDefault(uid, new LinkedHashSet<>());
        for (JsonElement e : s.seed.getAsJsonArray("series")) {
            JsonObject ps = e.getAsJsonObject();
            String hit = match(ps, likes);
            if (hit != null && !removed.getOrDefault(uid, new LinkedHashSet<>()).contains(ps.get("id").getAsString())) {
                Map<String, Object> item = item(ps, "因为你喜欢" + hit);
                item.put("hour", new SimpleDateFormat("HH").format(new Date()));
                out.add(item);
            }
        }
        return out;
    }

    private Object deleteToday(StandInServer.Call c) {
        long uid = uid(c, "userId");
        if (uid < 0 || c.p("programSeriesId").isEmpty()) {
            return obj("code", 1, "message", "参数错误");
        }
        removed.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(c.p("programSeriesId"));
        return obj("code", 0, "resultList", today(uid));
    }

    /** Series not on the today list that share a category with a series the user's tags match. */
    private List<Object> recommend(long uid) {
        Set<String> likes = interests.getOrDefault(uid, new LinkedHashSet<>());
        Set<String> categories = new LinkedHashSet<>();
        for (JsonElement e : s.seed.getAsJsonArray("series")) {
            if (match(e.getAsJsonObject(), likes) != null) {
                categories.add(e.getAsJsonObject().get("category").getAsString());
            }
        }
        List<Object> out = new ArrayList<>();
        for (JsonElement e : s.seed.getAsJsonArray("series")) {
            JsonObject ps = e.getAsJsonObject();
            if (match(ps, likes) == null && categories.contains(ps.get("category").getAsString())) {
                out.add(item(ps, "猜你喜欢" + category(ps.get("category").getAsString())));
            }
        }
        return out;
    }

    /** What the user's friends favourited or watched, one entry per series naming the friends. */
    private List<Object> friendList(long uid) {
        Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
        for (long f : friends(uid)) {
            Platform.User friend = s.platform.users.get(f);
            List<Map<String, Object>> seen = new ArrayList<>(collections(f));
            seen.addAll(history(f));
            for (Map<String, Object> h : seen) {
                JsonObject ps = series(String.valueOf(h.get("objectId")));
                if (ps == null || friend == null) {
                    continue;
                }
                Map<String, Object> item = byId.computeIfAbsent(ps.get("id").getAsString(), k -> item(ps, ""));
                String ids = (String) item.getOrDefault("friendIds", "");
                if (!("," + ids + ",").contains("," + f + ",")) {
                    item.put("friendIds", ids.isEmpty() ? String.valueOf(f) : ids + "," + f);
                    String reason = (String) item.get("reason");
                    item.put("reason", (reason.isEmpty() ? "" : reason + "、") + friend.nickName);
                }
            }
        }
        for (Map<String, Object> item : byId.values()) {
            item.put("reason", item.get("reason") + "在看");
        }
        return new ArrayList<>(byId.values());
    }

    private static String match(JsonObject ps, Set<String> likes) {
        for (JsonElement l : ps.getAsJsonArray("labels")) {
            if (likes.contains(l.getAsString())) {
                return l.getAsString();
            }
        }
        return null;
    }

    private Map<String, Object> item(JsonObject ps, String reason) {
        String poster = s.base + "/images/loading.png";
        return obj("posterAddr", poster, "verticalPosterAddr", poster, "reason", reason, "content", new Object[]{obj(
                "contentType", "vod", "contentInfo", obj("programSeriesId", ps.get("id").getAsString(),
                        "programSeriesName", ps.get("name").getAsString(), "programSeriesDesc", category(ps.get("category").getAsString())))});
    }

    private JsonObject series(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("series")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String category(String id) {
        for (JsonElement e : s.seed.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    // ---- profile, QR card, settings ----

    private Object updateUserInfo(StandInServer.Call c) {
        Platform.User u = user(c, "uid");
        if (u == null || u.anony) {
            return obj("code", "1", "message", "用户不存在");
        }
        if (c.params.containsKey("nickName")) {
            if (c.p("nickName").isEmpty() || c.p("nickName").length() > 16) {
                return obj("code", "2", "message", "昵称长度应为1到16个字");
            }
            u.nickName = c.p("nickName");
        }
        if (c.params.containsKey("faceImg")) {
            u.faceImg = c.p("faceImg");
        }
        return obj("code", "0", "message", "修改成功");
    }

    private Object qrCode(StandInServer.Call c) throws Exception {
        Platform.User u = user(c, "userid");
        int size = c.p("width").matches("\\d+") ? Math.min(Integer.parseInt(c.p("width")), 1024) : 0;
        if (u == null || size <= 0 || c.p("url").isEmpty()) {
            return obj("code", 1, "message", "参数错误");
        }
        // what the app's friend scanners read: a JSON object with the card holder's "userid"
        String text = StandInServer.GSON.toJson(obj("userid", u.uid, "type", c.p("type")));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        ImageIO.write(img, "png", png);
        String path = "/qrcode/" + u.uid + "-" + c.p("datapoint") + ".png";
        s.files.put(path, new StandInServer.Raw("image/png", png.toByteArray()));
        return obj("code", 0, "message", s.base + path);
    }

    private Object updateSetting(StandInServer.Call c) {
        long uid = uid(c, "uid");
        if (s.platform.users.get(uid) == null) {
            return obj("code", 1, "message", "用户不存在");
        }
        for (String k : new String[]{"userAuth", "newsAuth", "notifyAuth", "advAuth"}) {
            if (c.params.containsKey(k)) {
                if (!c.p(k).matches("[01]")) {
                    return obj("code", 2, "message", k + "取值错误");
                }
                auth(uid).put(k, c.p(k));
            }
        }
        return obj("code", 0, "message", "设置成功");
    }

    // ---- message centre ----

    private Object msgCount(StandInServer.Call c) {
        int n = 0;
        for (Map<String, Object> m : messages(uid(c, "uid"))) {
            n += Boolean.TRUE.equals(m.get("read")) && "0".equals(c.p("readed")) ? 0 : 1;
        }
        return obj("code", "0", "cnt", String.valueOf(n));
    }

    private Object msgHistory(StandInServer.Call c) {
        List<Map<String, Object>> all = messages(uid(c, "uid"));
        // start is the page number, from 1
        int num = c.p("num").matches("[1-9]\\d*") ? Integer.parseInt(c.p("num")) : 10;
        int start = c.p("start").matches("[1-9]\\d*") ? (Integer.parseInt(c.p("start")) - 1) * num : 0;
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = start; i < Math.min(all.size(), start + num); i++) {
            Map<String, Object> m = new LinkedHashMap<>(all.get(i));
            m.remove("content");
            page.add(m);
        }
        return obj("resultCode", "000", "resultMessage", "ok", "msgList", page);
    }

    private Map<String, Object> msg(StandInServer.Call c) {
        for (Map<String, Object> m : messages(uid(c, "uid"))) {
            if (m.get("msgId").equals(c.p("msgId"))) {
                return m;
            }
        }
        return null;
    }

    private Object msgDetail(StandInServer.Call c) {
        Map<String, Object> m = msg(c);
        if (m == null) {
            return obj("resultCode", "001", "resultMessage", "消息不存在");
        }
        m.put("read", true);
        return obj("resultCode", "000", "type", m.get("type"), "title", m.get("title"), "msgTime", m.get("createTime"), "content", m.get("content"));
    }

    private Object readMsg(StandInServer.Call c) {
        Map<String, Object> m = msg(c);
        if (m == null) {
            return obj("code", 1, "message", "消息不存在");
        }
        m.put("read", "1".equals(c.p("readed")));
        return obj("code", 0, "message", "ok");
    }

    /** A hot clip a message names (type 28), from the hot clips of stubs/server/home.json. */
    private Object hotClip(StandInServer.Call c) throws Exception {
        JsonObject home;
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/server/home.json"), StandardCharsets.UTF_8)) {
            home = JsonParser.parseReader(r).getAsJsonObject();
        }
        for (JsonElement e : home.getAsJsonObject("hot").getAsJsonArray("clips")) {
            JsonObject clip = e.getAsJsonObject();
            if (clip.get("contentId").getAsString().equals(c.p("id"))) {
                String image = (clip.has("image") ? clip : home).get("image").getAsString();
                return obj("code", "000", "message", "成功", "data", obj("title", clip.get("title").getAsString(),
                        "videoUrl", s.base + "/hot/" + c.p("id") + ".mp4", "poster", s.base + "/images/" + image));
            }
        }
        return obj("code", "001", "message", "短视频不存在");
    }

    // ---- history and favourites ----

    /** Deletes the entry named by businessType/objectId/startTime/endTime, or all of them without objectId. */
    private Object delete(StandInServer.Call c, List<Map<String, Object>> list) {
        if (!c.p("uid").equals(c.p("oprUids"))) {
            return obj("code", 1, "message", "只能删除自己的记录");
        }
        if (c.p("objectId").isEmpty()) {
            list.clear();
        } else if (!list.removeIf(h -> c.p("objectId").equals(String.valueOf(h.get("objectId")))
                && (c.p("businessType").isEmpty() || c.p("businessType").equals(h.get("businessType")))
                && (!c.p("startTime").matches("[1-9]\\d*") || c.p("startTime").equals(String.valueOf(h.get("startTime")))))) {
            return obj("code", 2, "message", "记录不存在");
        }
        return obj("code", 0, "data", list);
    }

    // ---- APK upgrade ----

    private Object upgrade(StandInServer.Call c) {
        String[] parts = c.path.substring((s.prefix("BIMS_APK_UPDATE") + "stb/getApkUpgradeInfor/").length()).split("/");
        JsonObject apk = data.getAsJsonObject("apk");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Service>");
        if (parts.length < 4 || !parts[3].matches("\\d+") || !parts[2].equals(s.seed.getAsJsonObject("boot").get("BIMS_UPDATE_SOFT_CODE").getAsString())) {
            xml.append("<state>error</state>");
        } else {
            boolean newer = apk.get("versionId").getAsInt() > Integer.parseInt(parts[3]);
            xml.append("<state>").append(newer ? "upgrade" : "latest").append("</state>");
            xml.append("<upgrades><upgrade packageStatus=\"1\" isForce=\"").append(apk.get("isForce").getAsString())
                    .append("\" packageType=\"apk\" packageLocation=\"").append(s.base).append(s.prefix("BIMS_PHONEAPK"))
                    .append("\" versionName=\"").append(apk.get("versionName").getAsString())
                    .append("\" versionId=\"").append(newer ? apk.get("versionId").getAsInt() : Integer.parseInt(parts[3]))
                    .append("\" upgradeContent=\"").append(apk.get("upgradeContent").getAsString())
                    .append("\" md5=\"").append(apkMd5).append("\" platformId=\"").append(parts[2]).append("\"/></upgrades>");
        }
        xml.append("</Service>");
        return new StandInServer.Raw("text/xml;charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The operator's console: a package (its version, name and notes) that the check offers from now on. */
    private Object publish(StandInServer.Call c) throws Exception {
        if (!c.p("versionId").matches("\\d+") || c.p("versionName").isEmpty()) {
            return obj("code", 1, "message", "缺少版本号或版本名");
        }
        JsonObject apk = new JsonObject();
        apk.addProperty("versionId", Integer.parseInt(c.p("versionId")));
        apk.addProperty("versionName", c.p("versionName"));
        apk.addProperty("isForce", String.valueOf("true".equals(c.p("isForce"))));
        apk.addProperty("upgradeContent", c.p("upgradeContent"));
        byte[] pkg = apk(c.p("versionName"));
        data.add("apk", apk);
        apkMd5 = md5(pkg);
        s.files.put(s.prefix("BIMS_PHONEAPK"), new StandInServer.Raw("application/vnd.android.package-archive", pkg));
        return obj("code", 0, "message", "ok");
    }

    /** The package the upgrade names: a zip holding its version, as an APK is a zip. */
    private static byte[] apk(String version) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("version.txt"));
            z.write(version.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static String md5(byte[] b) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
    }

    private long uid(StandInServer.Call c, String name) {
        return c.p(name).matches("\\d+") ? Long.parseLong(c.p(name)) : -1;
    }

    private Platform.User user(StandInServer.Call c, String name) {
        return s.platform.users.get(uid(c, name));
    }
}
