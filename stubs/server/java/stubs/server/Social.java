// Stand-in for the platform's chat and share services: the chat-square room of a channel
// and its online count (read from prosody's MUC), the message centre's sendMessage (kept per user and
// pushed to the recipients over XMPP), the share pages with their covers, the hot-clip share and
// invite-and-win with an employee number. social.json: employees, and the chat users' friendships
// (which Friends reads).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalritix.msg.xmpp.AbstractXmppConnection;
import com.zalritix.msg.xmpp.ComNode;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.msg.xmpp.XmppConnection;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StanzaError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;

import static stubs.server.StandInServer.obj;

public class Social {
    private static final Color[] COVERS = {new Color(0x2E86C1), new Color(0x28B463), new Color(0xCA6F1E)};
    private final StandInServer s;
    private final String domain = System.getProperty("xmpp.domain", "msg.example");
    /** channel id -> its square room */
    private final Map<String, String> rooms = new LinkedHashMap<>();
    /** phone -> employee number of the one who invited that user */
    private final Map<String, String> invitedBy = new HashMap<>();
    private final Map<String, String> employees = new HashMap<>();
    /** hot clip id -> title (the hot list's clips, stubs/server/home.json) */
    private final Map<String, String> clips = new HashMap<>();
    private XMPPTCPConnection disco;
    private XmppConnection push;
    private String servicePassword;
    private int shares;

    Social(StandInServer s) {
        this.s = s;
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get("stubs/server/social.json")), StandardCharsets.UTF_8);
             Reader h = new InputStreamReader(Files.newInputStream(Paths.get("stubs/server/home.json")), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("employees")) {
                employees.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject().get("name").getAsString());
            }
            for (JsonElement e : JsonParser.parseReader(h).getAsJsonObject().getAsJsonObject("hot").getAsJsonArray("clips")) {
                clips.put(e.getAsJsonObject().get("contentId").getAsString(), e.getAsJsonObject().get("title").getAsString());
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.route("BIMS_MULTISCREEN", "getChanelRoom", this::getChanelRoom);
        s.route("BIMS_MULTISCREEN", "queryRoomNums", this::queryRoomNums);
        s.route("BIMS_MULTISCREEN", "sendMessage", this::sendMessage);
        s.route("BIMS_VIDEO_SHARE_SERVICE", "share/getShare", this::getShare);
        s.route("BIMS_HOT_VIDEO_SHARE_SERVICE", "share/ShortVideo", this::shortVideo);
        s.route("BIMS_HOT_VIDEO_SHARE_SERVICE", "user/share/checkInvitation", this::checkInvitation);
        s.route("BIMS_HOT_VIDEO_SHARE_SERVICE", "user/share/invite", this::invite);
    }

    private Platform.User user(String uid) {
        return uid.matches("\\d+") ? s.platform.users.get(Long.parseLong(uid)) : null;
    }

    private Object getChanelRoom(StandInServer.Call c) {
        Platform.User u = user(c.p("uid"));
        if (u == null || u.anony) {
            return obj("code", "1", "message", "请先登录");
        }
        String channel = c.p("channelId");
        if (channel.isEmpty()) {
            return obj("code", "2", "message", "缺少频道");
        }
        String room = rooms.get(channel);
        if (room == null) {
            room = "square" + (rooms.size() + 1);
            rooms.put(channel, room);
        }
        return obj("code", "0", "roomId", room);
    }

    /** Counts the occupants prosody has in the room (the room's disco#info), 0 for a room nobody is in. */
    private Object queryRoomNums(StandInServer.Call c) throws Exception {
        String room = c.p("roomId");
        if (user(c.p("uid")) == null || !rooms.containsValue(room)) {
            return obj("code", "1", "message", "房间不存在");
        }
        int count;
        try {
            count = MultiUserChatManager.getInstanceFor(disco())
                    .getRoomInfo(JidCreate.entityBareFrom(room + "@conference." + domain)).getOccupantsCount();
        } catch (XMPPException.XMPPErrorException e) {
            if (e.getStanzaError().getCondition() != StanzaError.Condition.item_not_found) {
                throw e;
            }
            count = 0;
        }
        return obj("code", "0", "onlineNum", count);
    }

    /**
     * The message centre's send: each recipient gets the message over XMPP (type, sender, title as
     * subject, content as body, msgId when kept); "ext" "1" also keeps it in the recipient's message
     * centre (Person).
     */
    private Object sendMessage(StandInServer.Call c) throws Exception {
        JsonObject req = c.json();
        JsonObject from = req.has("from") ? req.getAsJsonObject("from") : new JsonObject();
        Platform.User sender = user(c.str(from, "uid"));
        if (sender == null || sender.jid == null || !sender.jid.equals(c.str(from, "jid"))) {
            return obj("code", 1, "message", "发送者无效");
        }
        String type = c.str(req, "type");
        if (!type.matches("\\d+") || !req.has("to") || req.getAsJsonArray("to").size() == 0) {
            return obj("code", 2, "message", "缺少接收者或消息类型");
        }
        List<Platform.User> to = new ArrayList<>();
        for (JsonElement e : req.getAsJsonArray("to")) {
            Platform.User u = user(c.str(e.getAsJsonObject(), "uid"));
            if (u == null || u.jid == null) {
                return obj("code", 3, "message", "接收者不存在: " + c.str(e.getAsJsonObject(), "uid"));
            }
            to.add(u);
        }
        boolean keep = "1".equals(c.str(req, "ext"));
        for (Platform.User u : to) {
            Message m = new Message();
            m.setType(Integer.parseInt(type));
            m.setFrom(node(sender));
            m.setTo(new ComNode[]{node(u)});
            m.setSubject(c.str(req, "title"));
            m.setBody(c.str(req, "content"));
            m.setPersistent(keep ? 1 : 0);
            Map<String, String> ext = new HashMap<>();
            if (keep) {
                ext.put("msgId", Person.instance.addMessage(u.uid, sender.nickName, type, c.str(req, "title"), c.str(req, "content")));
            }
            m.setExtensions(ext);
            push().send(m);
        }
        return obj("code", 0, "message", "发送成功");
    }

    private static ComNode node(Platform.User u) {
        ComNode n = new ComNode();
        n.setUid(String.valueOf(u.uid));
        n.setJid(u.jid);
        n.setNickname(u.nickName);
        return n;
    }

    /**
     * Builds the share page of a video, a clip at a point (videoSecond) or an album item: the page and
     * its cover are served from here; a photo is its own cover, an album video its thumbnail.
     */
    private Object getShare(StandInServer.Call c) throws Exception {
        String type = c.p("videoType");
        String id = c.p("videoId");
        if (id.isEmpty() || !type.matches("live|vod|lookback|looktv|photo|rec")) {
            return obj("code", "1", "message", "分享参数错误");
        }
        int n = ++shares;
        String base = s.base + s.prefix("BIMS_VIDEO_SHARE_SERVICE");
        String name = c.p("videoTitle");
        String title = c.p("userName") + "分享了" + (name.isEmpty() ? "视频" : "《" + name + "》")
                + (c.p("videoSecond").isEmpty() ? "" : "的" + c.p("videoSecond") + "秒片段");
        String img;
        if ("photo".equals(type)) {
            img = id.replace("!/quality/80/sq/580", "");
        } else if ("rec".equals(type) && !c.p("videoImg").isEmpty()) {
            img = c.p("videoImg");
        } else {
            img = base + "cover/" + n + ".png";
            s.files.put(s.prefix("BIMS_VIDEO_SHARE_SERVICE") + "cover/" + n + ".png", cover(title, n));
        }
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><img src=\"" + img + "\"><p>" + type + ": " + id + (c.p("videoTime").isEmpty() ? "" : " @" + c.p("videoTime"))
                + "</p></body></html>";
        s.files.put(s.prefix("BIMS_VIDEO_SHARE_SERVICE") + "page/" + n + ".html",
                new StandInServer.Raw("text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8)));
        return obj("code", "0", "data", obj("title", title, "link", base + "page/" + n + ".html", "imgUrl", img));
    }

    /** The share page of a hot clip (contentId of the hot list) for a user. */
    private Object shortVideo(StandInServer.Call c) throws Exception {
        Platform.User u = user(c.p("uid"));
        String clip = clips.get(c.p("contentId"));
        if (u == null || clip == null) {
            return obj("resultCode", "SHARE-404", "resultMessage", "用户或视频不存在");
        }
        int n = ++shares;
        String prefix = s.prefix("BIMS_HOT_VIDEO_SHARE_SERVICE");
        String title = (c.p("userName").isEmpty() ? u.nickName : c.p("userName")) + "分享了《" + clip + "》";
        s.files.put(prefix + "cover/" + n + ".png", cover(title, n));
        s.files.put(prefix + "clip/" + n + ".html", new StandInServer.Raw("text/html;charset=utf-8",
                ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + clip + "</body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
        return obj("resultCode", "000", "title", title, "visitUrl", s.base + prefix + "clip/" + n + ".html",
                "imageUrl", s.base + prefix + "cover/" + n + ".png");
    }

    /** SHARE-120: this user has named who invited them; SHARE-121: not yet. */
    private Object checkInvitation(StandInServer.Call c) {
        if (!s.platform.byPhone.containsKey(c.p("phoneNo"))) {
            return obj("resultCode", "SHARE-404", "resultMessage", "用户不存在");
        }
        return invitedBy.containsKey(c.p("phoneNo")) ? obj("resultCode", "SHARE-120", "resultMessage", "已邀请")
                : obj("resultCode", "SHARE-121", "resultMessage", "未填写邀请人");
    }

    /** Records the employee who invited this user; an unknown employee number is refused. */
    private Object invite(StandInServer.Call c) {
        Platform.User u = s.platform.byPhone.get(c.p("phoneNo"));
        if (u == null || !String.valueOf(u.uid).equals(c.p("uid"))) {
            return obj("resultCode", "SHARE-404", "resultMessage", "用户不存在");
        }
        if (!employees.containsKey(c.p("employeeId"))) {
            return obj("resultCode", "SHARE-302", "resultMessage", "员工号不存在");
        }
        if (invitedBy.containsKey(u.phoneNo)) {
            return obj("resultCode", "SHARE-301", "resultMessage", "已填写过邀请人");
        }
        invitedBy.put(u.phoneNo, c.p("employeeId"));
        return obj("resultCode", "000", "resultMessage", "邀请成功");
    }

    /** The service's own XMPP account on prosody, made once. */
    private String password() throws Exception {
        if (servicePassword == null) {
            String pw = UUID.randomUUID().toString();
            if (!Platform.registerXmpp("social", domain, pw)) {
                throw new IllegalStateException("XMPP service account not created");
            }
            servicePassword = pw;
        }
        return servicePassword;
    }

    private XMPPTCPConnection disco() throws Exception {
        if (disco == null || !disco.isAuthenticated()) {
            disco = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain(domain)
                    .setHostAddress(InetAddress.getLoopbackAddress()).setPort(Integer.getInteger("xmpp.port", 5222))
                    .setUsernameAndPassword("social", password()).setResource("square")
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
            disco.connect().login();
        }
        return disco;
    }

    private XmppConnection push() throws Exception {
        if (push == null || !push.isConnected()) {
            push = AbstractXmppConnection.getConnection("127.0.0.1", Integer.getInteger("xmpp.port", 5222));
            if (!push.login("social@" + domain, password(), "mc")) {
                throw new IllegalStateException("XMPP push login failed");
            }
        }
        return push;
    }

    /** A share cover: one colour with the title's length as a bar (no fonts needed headless). */
    private static StandInServer.Raw cover(String title, int n) throws Exception {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(COVERS[n % COVERS.length]);
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.fillRect(16, 150, Math.min(288, 8 * title.length()), 12);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StandInServer.Raw("image/png", out.toByteArray());
    }
}
