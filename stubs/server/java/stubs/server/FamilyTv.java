// Stand-in for the platform's multi-screen relation service (MC: ms_is_together, ms_enter_relation,
// ms_get_tvList, ms_remove_relation) and the cloud album service (CAS: photo/queryAlbum, queryPhoto,
// addPhoto, deletePhoto), one album per TV owner. The TVs and their owners come from familytv.json;
// each TV gets its XMPP account on prosody ("tv" + tvUid) so its stand-in (stubs/tv) can log in.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalritix.msg.xmpp.AbstractXmppConnection;
import com.zalritix.msg.xmpp.ComNode;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.msg.xmpp.XmppConnection;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static stubs.server.StandInServer.obj;

public class FamilyTv {
    static final class Tv {
        String tvUid;
        String owner;
        String jid;
    }

    static final class Relation {
        String relationType;
        String ssid;
    }

    private final StandInServer s;
    final Map<String, String> owners = new LinkedHashMap<>();
    final Map<String, Tv> tvs = new LinkedHashMap<>();
    /** phone uid -> tvUid -> relation, in binding order. */
    final Map<Long, Map<String, Relation>> relations = new HashMap<>();
    /** phone uid -> the ssid of its last report. */
    final Map<Long, String> ssids = new HashMap<>();
    /** album code ("AL" + owner uid) -> items, newest first. */
    final Map<String, List<Map<String, Object>>> albums = new HashMap<>();
    private long nextCode = 1;
    private final String domain = System.getProperty("xmpp.domain", "msg.example");
    private final String mcPassword = Long.toHexString(System.nanoTime());
    /** The message centre's own XMPP session, for the pushes it sends phones. */
    private XmppConnection mc;

    FamilyTv(StandInServer s) {
        this.s = s;
        Background.familyTv = this;
        JsonObject seed;
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/server/familytv.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("owners")) {
            owners.put(e.getAsJsonObject().get("uid").getAsString(), e.getAsJsonObject().get("nickName").getAsString());
        }
        register("mc", mcPassword);
        for (JsonElement e : seed.getAsJsonArray("tvs")) {
            JsonObject o = e.getAsJsonObject();
            Tv tv = new Tv();
            tv.tvUid = o.get("tvUid").getAsString();
            tv.owner = o.get("owner").getAsString();
            tv.jid = "tv" + tv.tvUid + "@" + domain;
            register("tv" + tv.tvUid, o.get("password").getAsString());
            tvs.put(tv.tvUid, tv);
        }
        s.route("BIMS_MULTISCREEN", "ms_is_together", this::together);
        s.route("BIMS_MULTISCREEN", "ms_enter_relation", c -> bind(c.p("phoneUid"), c.p("tvAnonymousUid"), null));
        s.route("BIMS_MULTISCREEN", "ms_get_tvList", this::tvList);
        s.route("BIMS_MULTISCREEN", "ms_remove_relation", this::unbind);
        s.route("BIMS_CLOUD_ALBUMS", "photo/queryAlbum", this::queryAlbum);
        s.route("BIMS_CLOUD_ALBUMS", "photo/queryPhoto", this::queryPhoto);
        s.route("BIMS_CLOUD_ALBUMS", "photo/addPhoto", this::addPhoto);
        s.route("BIMS_CLOUD_ALBUMS", "photo/deletePhoto", this::deletePhoto);
    }

    private void register(String name, String password) {
        try {
            if (!Platform.registerXmpp(name, domain, password)) {
                System.out.println("[stand-in server] no XMPP account for " + name);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pushes type 21 (the TV list changed) to the phone over XMPP, as the message centre does. */
    private void notifyTvList(Platform.User u, String tvUid, String action) {
        if (u.jid == null) {
            return;
        }
        if (mc == null || !mc.isConnected()) {
            mc = AbstractXmppConnection.getConnection(System.getProperty("xmpp.host", "127.0.0.1"), 5222);
            if (!mc.login("mc@" + domain, mcPassword, "mc")) {
                return;
            }
        }
        ComNode from = new ComNode();
        from.setJid("mc@" + domain);
        ComNode to = new ComNode();
        to.setJid(u.jid);
        Message m = new Message();
        m.setType(21);
        m.setFrom(from);
        m.setTo(new ComNode[]{to});
        m.setSubject("tvList");
        m.setBody(StandInServer.GSON.toJson(obj("tvUid", tvUid, "action", action)));
        mc.send(m);
    }

    private Platform.User user(String uid) {
        return uid.matches("\\d+") ? s.platform.users.get(Long.parseLong(uid)) : null;
    }

    /** The phone reports where it is; a SCANCODE report names the TV whose code it scanned and binds it. */
    private Object together(StandInServer.Call c) {
        JsonObject states = c.p("states").isEmpty() ? new JsonObject() : JsonParser.parseString(c.p("states")).getAsJsonObject();
        String uid = c.str(states, "typeId");
        Platform.User u = user(uid);
        if (u == null || u.anony) {
            return obj("code", 1, "message", "用户不存在");
        }
        ssids.put(u.uid, c.str(states, "ssid"));
        String tvUid = c.str(states, "tvAnonymousUid");
        if ("SCANCODE".equals(c.p("reportType"))) {
            return bind(uid, tvUid, c.str(states, "ssid"));
        }
        Relation r = relations.getOrDefault(u.uid, new HashMap<>()).get(tvUid);
        if (r != null) {
            r.ssid = c.str(states, "ssid");
        }
        return obj("code", 0, "message", "ok");
    }

    private Object bind(String uid, String tvUid, String ssid) {
        Platform.User u = user(uid);
        if (u == null || u.anony) {
            return obj("code", 1, "message", "用户不存在");
        }
        Tv tv = tvs.get(tvUid);
        if (tv == null) {
            return obj("code", 2, "message", "电视不存在");
        }
        Relation r = new Relation();
        r.relationType = tv.owner.equals(uid) ? "DEFAULTUSER" : "FAMILY";
        r.ssid = ssid != null ? ssid : ssids.get(u.uid);
        relations.computeIfAbsent(u.uid, k -> new LinkedHashMap<>()).put(tvUid, r);
        notifyTvList(u, tvUid, "bind");
        return obj("code", 0, "message", "关联成功");
    }

    private Object unbind(StandInServer.Call c) {
        Platform.User u = user(c.p("phoneUid"));
        Map<String, Relation> mine = u == null ? null : relations.get(u.uid);
        if (mine == null || mine.remove(c.p("tvAnonymousUid")) == null) {
            return obj("code", 1, "message", "未关联该电视");
        }
        notifyTvList(u, c.p("tvAnonymousUid"), "unbind");
        return obj("code", 0, "message", "解除成功");
    }

    /** The phone's TVs grouped by owner; a TV is TOGETHER_SAME_NET while the phone reports the network it was bound on. */
    private Object tvList(StandInServer.Call c) {
        Platform.User u = user(c.p("phoneId"));
        if (u == null) {
            return obj("code", "1", "message", "用户不存在");
        }
        Map<String, Map<String, Object>> byOwner = new LinkedHashMap<>();
        for (Map.Entry<String, Relation> e : relations.getOrDefault(u.uid, new HashMap<>()).entrySet()) {
            Tv tv = tvs.get(e.getKey());
            Map<String, Object> owner = byOwner.computeIfAbsent(tv.owner, k -> obj("ownerUid", k,
                    "ownerNickName", owners.get(k), "relationType", e.getValue().relationType, "tvList", new ArrayList<>()));
            boolean same = e.getValue().ssid != null && e.getValue().ssid.equals(ssids.get(u.uid));
            ((List<Object>) owner.get("tvList")).add(obj("tvUid", tv.tvUid, "tvJid", tv.jid,
                    "state", same ? "TOGETHER_SAME_NET" : "UNTOGETHER_ONLINE"));
        }
        return obj("code", "0", "message", "ok", "ownerList", new ArrayList<>(byOwner.values()));
    }

    /** Whether the phone is bound to a TV of the album's owner. */
    private boolean member(String uid, String albumCode) {
        Platform.User u = user(uid);
        if (u == null || !albumCode.startsWith("AL")) {
            return false;
        }
        for (String tvUid : relations.getOrDefault(u.uid, new HashMap<>()).keySet()) {
            if (("AL" + tvs.get(tvUid).owner).equals(albumCode)) {
                return true;
            }
        }
        return false;
    }

    private Object queryAlbum(StandInServer.Call c) {
        List<Object> list = new ArrayList<>();
        for (String owner : new LinkedHashSet<>(Arrays.asList(c.p("uid").split(",")))) {
            if (owners.containsKey(owner)) {
                List<Map<String, Object>> items = albums.getOrDefault("AL" + owner, new ArrayList<>());
                list.add(obj("code", "AL" + owner, "uid", owner, "uName", owners.get(owner),
                        "coverUrl", items.isEmpty() ? "" : items.get(0).get("thumbnailUrl")));
            }
        }
        return obj("code", "0", "albumList", list);
    }

    private Object queryPhoto(StandInServer.Call c) {
        if (!member(c.p("uid"), c.p("albumCode"))) {
            return obj("code", "1", "message", "无权查看该相册");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> item : albums.getOrDefault(c.p("albumCode"), new ArrayList<>())) {
            Map<String, Object> shown = new LinkedHashMap<>(item);
            shown.put("delete", c.p("uid").equals(item.get("uploadUid")) || c.p("albumCode").equals("AL" + c.p("uid")));
            items.add(shown);
        }
        int size = Math.max(1, Integer.parseInt(c.p("pageSize").isEmpty() ? "20" : c.p("pageSize")));
        int from = Math.min(items.size(), (Math.max(1, Integer.parseInt(c.p("pageNo").isEmpty() ? "1" : c.p("pageNo"))) - 1) * size);
        return obj("code", "0", "totalSize", items.size(), "resourceList", items.subList(from, Math.min(items.size(), from + size)));
    }

    private Object addPhoto(StandInServer.Call c) {
        // shareUid is the album's owner
        String album = "AL" + c.p("shareUid");
        if (!member(c.p("uid"), album)) {
            return obj("code", "1", "message", "无权上传到该相册");
        }
        if (c.p("resourceUrl").isEmpty() || !c.p("resourceType").matches("PHOTO|VIDEO")) {
            return obj("code", "2", "message", "缺少资源地址或类型");
        }
        albums.computeIfAbsent(album, k -> new ArrayList<>()).add(0, obj("code", "R" + nextCode++,
                "resourceType", c.p("resourceType"), "resourceUrl", c.p("resourceUrl"), "thumbnailUrl", c.p("thumbnailUrl"),
                "faceImg", c.p("faceImg"), "uploadNickName", c.p("uploadNickName"), "source", c.p("source"),
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "resourceLength", Integer.parseInt("0" + c.p("resourceLength").replaceAll("\\D", "")),
                "md5", c.p("md5"), "uploadUid", c.p("uid")));
        return obj("code", "0", "message", "ok");
    }

    /** The uploader or the album's owner may delete an item. */
    private Object deletePhoto(StandInServer.Call c) {
        for (Map.Entry<String, List<Map<String, Object>>> e : albums.entrySet()) {
            for (Map<String, Object> item : e.getValue()) {
                if (item.get("code").equals(c.p("resourceCode"))) {
                    if (!c.p("uid").equals(item.get("uploadUid")) && !e.getKey().equals("AL" + c.p("uid"))) {
                        return obj("code", "1", "message", "无权删除");
                    }
                    e.getValue().remove(item);
                    return obj("code", "0", "message", "ok");
                }
            }
        }
        return obj("code", "2", "message", "资源不存在");
    }
}
