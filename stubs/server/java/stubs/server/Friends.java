// Stand-in for the platform's social services: friendships between registered users (remark and
// the authority each grants the other), uploaded address books matched against the users, search by
// phone, SMS invites, what friends are watching and their history and favourites (from Person).
// Friendships seeded by phone pair (friends.json, and social.json's for the chat stand-in) start once
// both users are registered.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.StandInServer.obj;

public class Friends {
    /** A history entry newer than this (seconds) whose logType is not "end" counts as watching now. */
    static final long WATCHING_S = 30 * 60;

    /** One side of a friendship: the remark this user gives the friend, and what he lets the friend see. */
    static final class Side {
        String remark;
        int authorType;
    }

    private final StandInServer s;
    /** uid -> friend uid -> this user's side of the friendship. */
    private final Map<Long, Map<Long, Side>> sides = new HashMap<>();
    /** uid -> uploaded address book, phone -> name. */
    private final Map<Long, Map<String, String>> books = new HashMap<>();
    /** uid -> phones he invited by SMS. */
    private final Map<Long, Set<String>> invited = new HashMap<>();

    /** Seeded friendships by phone pair, and the pairs already made. */
    private final List<String[]> pairs = new ArrayList<>();
    private final Set<String> made = new LinkedHashSet<>();

    Friends(StandInServer s) {
        this.s = s;
        for (String file : new String[]{"stubs/server/friends.json", "stubs/server/social.json"}) {
            try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("friends")) {
                    pairs.add(new String[]{e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()});
                }
            } catch (NoSuchFileException e) {
                // that stand-in is not here
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        s.route("BIMS_SOCIAL_ADDR", "taipan/getUserFriendList", this::friendList);
        s.route("BIMS_SOCIAL_ADDR", "taipan/addUserFriend", this::add);
        s.route("BIMS_SOCIAL_ADDR", "taipan/delUserFriend", this::delete);
        s.route("BIMS_SOCIAL_ADDR", "taipan/updateFriendAuthority", c -> update(c, true));
        s.route("BIMS_SOCIAL_ADDR", "taipan/updateFriendNickname", c -> update(c, false));
        s.route("BIMS_SOCIAL_ADDR", "taipan/uploadUserAddrBooks", this::upload);
        s.route("BIMS_SOCIAL_ADDR", "taipan/getUserAddrBooksList", this::addrBooks);
        s.route("BIMS_SOCIAL_ADDR", "taipan/inviteFriend", this::invite);
        s.route("BIMS_SEEN", "userservice/taipan/findByPhone", this::findByPhone);
        s.route("BIMS_SEEN", "integration/2.0/getWatching", this::watching);
        s.route("BIMS_SEEN", "integration/2.0/queryBehavior", this::behavior);
    }

    private Platform.User user(String uid) {
        Platform.User u = uid.matches("\\d+") ? s.platform.users.get(Long.parseLong(uid)) : null;
        return u == null || u.anony ? null : u;
    }

    private Map<Long, Side> sides(long uid) {
        Map<Long, Side> mine = sides.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        Platform.User me = s.platform.users.get(uid);
        for (String[] p : pairs) {
            Platform.User other = me == null ? null : s.platform.byPhone.get(me.phoneNo.equals(p[0]) ? p[1] : me.phoneNo.equals(p[1]) ? p[0] : "");
            if (other != null && made.add(p[0] + "," + p[1])) {
                befriend(me, other, "");
            }
        }
        return mine;
    }

    private void befriend(Platform.User a, Platform.User b, String remark) {
        Side mine = new Side();
        mine.remark = remark;
        Side theirs = new Side();
        theirs.remark = "";
        sides.computeIfAbsent(a.uid, k -> new LinkedHashMap<>()).put(b.uid, mine);
        sides.computeIfAbsent(b.uid, k -> new LinkedHashMap<>()).put(a.uid, theirs);
        Person.instance.friends(a.uid).add(b.uid);
        Person.instance.friends(b.uid).add(a.uid);
    }

    private Object friendList(StandInServer.Call c) {
        Platform.User me = user(c.p("uid"));
        if (me == null) {
            return obj("code", 1, "message", "用户不存在");
        }
        List<Object> users = new ArrayList<>();
        for (Map.Entry<Long, Side> e : sides(me.uid).entrySet()) {
            Platform.User f = s.platform.users.get(e.getKey());
            Side mine = e.getValue();
            users.add(obj("uid", f.uid, "name", f.nickName, "nickName", mine.remark.isEmpty() ? f.nickName : mine.remark,
                    "faceImg", f.faceImg, "phoneNo", f.phoneNo, "jid", f.jid == null ? "" : f.jid,
                    "authorType", sides(f.uid).get(me.uid).authorType, "friendAuthorType", mine.authorType,
                    "autoAnswerType", 0, "friendAutoAnswerType", 0));
        }
        return obj("code", 0, "message", "ok", "users", users);
    }

    private Object add(StandInServer.Call c) {
        Platform.User me = user(c.p("uid"));
        Platform.User f = user(c.p("friendUid"));
        if (me == null || f == null) {
            return obj("code", 1, "message", "用户不存在");
        }
        if (me == f) {
            return obj("code", 2, "message", "不能添加自己为好友");
        }
        if (sides(me.uid).containsKey(f.uid)) {
            return obj("code", 3, "message", "已经是好友了");
        }
        befriend(me, f, c.p("nickName"));
        return obj("code", 0, "message", "添加成功");
    }

    private Object delete(StandInServer.Call c) {
        Platform.User me = user(c.p("uid"));
        Platform.User f = user(c.p("friendUid"));
        if (me == null || f == null || sides(me.uid).remove(f.uid) == null) {
            return obj("code", 1, "message", "好友不存在");
        }
        sides(f.uid).remove(me.uid);
        Person.instance.friends(me.uid).remove(f.uid);
        Person.instance.friends(f.uid).remove(me.uid);
        return obj("code", 0, "message", "删除成功");
    }

    /** The authority (0 lets the friend see my history, 1 hides it) or the remark I give a friend. */
    private Object update(StandInServer.Call c, boolean authority) {
        Platform.User me = user(c.p("uid"));
        Platform.User f = user(c.p("friendUid"));
        Side mine = me == null || f == null ? null : sides(me.uid).get(f.uid);
        if (mine == null) {
            return obj("code", 1, "message", "好友不存在");
        }
        if (authority) {
            if (!c.p("authorType").matches("[01]")) {
                return obj("code", 2, "message", "权限参数错误");
            }
            mine.authorType = Integer.parseInt(c.p("authorType"));
        } else {
            if (c.p("nickName").isEmpty()) {
                return obj("code", 2, "message", "备注不能为空");
            }
            mine.remark = c.p("nickName");
        }
        return obj("code", 0, "message", "修改成功");
    }

    /** phoneNoAndName: the JSON list of contacts (phoneNo, name) as the app uploads it. */
    private Object upload(StandInServer.Call c) {
        Platform.User me = user(c.p("uid"));
        if (me == null) {
            return obj("code", 1, "message", "用户不存在");
        }
        Map<String, String> book = new LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(c.p("phoneNoAndName").isEmpty() ? "[]" : c.p("phoneNoAndName")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String phone = c.str(o, "phoneNo");
            if (phone.matches("1\\d{10}") && !phone.equals(me.phoneNo)) {
                book.put(phone, c.str(o, "name"));
            }
        }
        books.put(me.uid, book);
        return obj("code", 0, "message", "上传成功" + book.size() + "条");
    }

    /** The uploaded contacts, each marked registered (type 1, with its uid) or not (type 2). */
    private Object addrBooks(StandInServer.Call c) {
        Platform.User me = user(c.p("uid"));
        if (me == null) {
            return obj("code", "1", "message", "用户不存在");
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String> e : books.getOrDefault(me.uid, new LinkedHashMap<>()).entrySet()) {
            Platform.User u = s.platform.byPhone.get(e.getKey());
            out.add(u == null ? obj("phoneNo", e.getKey(), "name", e.getValue(), "type", 2)
                    : obj("phoneNo", e.getKey(), "name", e.getValue(), "type", 1, "userId", u.uid, "faceImg", u.faceImg));
        }
        return obj("code", "0", "message", "ok", "result", out);
    }

    private Object invite(StandInServer.Call c) {
        Platform.User me = user(c.p("uid"));
        String phone = c.p("phoneNo");
        if (me == null || !phone.matches("1\\d{10}")) {
            return obj("code", 1, "message", "手机号码格式不正确");
        }
        if (s.platform.byPhone.containsKey(phone)) {
            return obj("code", 2, "message", "对方已是注册用户，请直接添加");
        }
        invited.computeIfAbsent(me.uid, k -> new LinkedHashSet<>()).add(phone);
        return obj("code", 0, "message", "邀请成功");
    }

    private Object findByPhone(StandInServer.Call c) {
        Platform.User u = s.platform.byPhone.get(c.p("phoneNo"));
        if (u == null) {
            return obj("code", 1, "message", "该用户不存在");
        }
        return obj("code", 0, "message", "ok", "userInfo", obj("uid", u.uid, "phoneNo", u.phoneNo, "nickName", u.nickName,
                "faceImg", u.faceImg, "userAuth", Integer.parseInt(Person.instance.auth(u.uid).get("userAuth"))));
    }

    /** What each friend in oprUids is watching now, left out for friends who hide their history from uid. */
    private Object watching(StandInServer.Call c) {
        Platform.User me = user(c.p("uid"));
        if (me == null) {
            return obj("code", "1", "message", "用户不存在");
        }
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        for (String id : c.p("oprUids").split(",")) {
            Side theirs = user(id) == null ? null : sides(Long.parseLong(id)).get(me.uid);
            List<Map<String, Object>> h = theirs == null || theirs.authorType == 1 ? null : Person.instance.history(Long.parseLong(id));
            if (h == null || h.isEmpty()) {
                continue;
            }
            Map<String, Object> last = h.get(0);
            Object line = last.get("dateline");
            if (!"end".equals(last.get("logType")) && line != null && now - Long.parseLong(String.valueOf(line)) < WATCHING_S) {
                Map<String, Object> w = new LinkedHashMap<>(last);
                w.put("uid", Long.parseLong(id));
                w.putIfAbsent("deviceType", "MOBILE");
                out.add(w);
            }
        }
        return obj("code", "0", "message", "ok", "data", out);
    }

    /** A user's latest history and favourites (pageSize of each). */
    private Object behavior(StandInServer.Call c) {
        if (user(c.p("uid")) == null) {
            return obj("code", 1, "message", "用户不存在");
        }
        long uid = Long.parseLong(c.p("uid"));
        int n = c.p("pageSize").matches("\\d+") ? Integer.parseInt(c.p("pageSize")) : 3;
        List<Map<String, Object>> h = Person.instance.history(uid);
        List<Map<String, Object>> f = Person.instance.collections(uid);
        return obj("code", 0, "message", "ok", "history", obj("code", 0, "data", h.subList(0, Math.min(n, h.size()))),
                "collection", obj("code", 0, "data", f.subList(0, Math.min(n, f.size()))));
    }
}
