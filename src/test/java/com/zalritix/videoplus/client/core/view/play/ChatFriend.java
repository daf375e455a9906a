/*
 * Acts as a second user beside the app under test. The constructor requests an SMS code, logs in
 * with the code the test platform holds for that phone, and fetches an XMPP jid and password. It
 * then logs in to XMPP on the local server and publishes a vCard whose nickname is the masked
 * phone. Afterwards it receives both direct and room messages, collecting direct messages, room
 * bodies and arrival jids in lists that tests poll from their own thread. join must come before
 * say, and leave runs at the next Run start.
 */
package com.zalritix.videoplus.client.core.view.play;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalritix.msg.xmpp.AbstractXmppConnection;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.msg.xmpp.MucMessageReceiver;
import com.zalritix.msg.xmpp.MucRoom;
import com.zalritix.msg.xmpp.XmppConnection;
import com.zalritix.msg.xmpp.XmppMessageReceiver;
import com.zalritix.videoplus.client.Run;
import com.zalritix.videoplus.client.xmpp.BackgroundSteps;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tigase.jaxmpp.core.client.xmpp.modules.vcard.VCard;

/**
 * A second user on another phone: logs in to the platform over HTTP as its app would and talks on
 * prosody through the app's own XMPP classes (messages to it, a chat room, arrivals there).
 */
public class ChatFriend implements XmppMessageReceiver, MucMessageReceiver {
    static final String BASE = "http://127.0.0.1:8084";
    final String phone;
    final String nickName;
    public final long uid;
    final String jid;
    /**
     * Connects to the XMPP server on the local host at the standard client port.
     */
    final XmppConnection xmpp = AbstractXmppConnection.getConnection("127.0.0.1", 5222);
    /**
     * These lists are written on XMPP callback threads and read by polling tests; copy-on-write
     * lets a read proceed while an add happens.
     */
    public final List<Message> received = new CopyOnWriteArrayList<>();
    final List<String> roomBodies = new CopyOnWriteArrayList<>();
    final List<String> arrivals = new CopyOnWriteArrayList<>();
    MucRoom room;

    public ChatFriend(Run run, String phone) throws Exception {
        this.phone = phone;
        http("POST", "/bss/mobile/sendValidateCode?msgType=1&phoneNo=" + phone, null);
        // The validation code comes from the test platform's record for this phone, after
        // sendValidateCode above.
        JsonObject login = http("POST", "/bss/mobile/doLogin?phoneNo=" + phone + "&validateCode=" + run.server.platform.smsCode(phone), null);
        uid = login.get("uid").getAsLong();
        JsonObject account = http("POST", "/mc/getJid?userType=1&uid=" + uid, null);
        jid = account.get("jid").getAsString();
        // Masks the middle four digits: 13640000002 becomes 136****0002, the form the app shows
        // for phone users.
        nickName = phone.substring(0, 3) + "****" + phone.substring(7);
        xmpp.addMessageReceiver(this);
        // The resource is phone; a refused login aborts the constructor with an AssertionError.
        if (!xmpp.login(jid, account.get("xmppCode").getAsString(), "phone")) {
            throw new AssertionError("friend's XMPP login failed");
        }
        VCard card = new VCard();
        card.setNickName(nickName);
        // The app's arrival line in a room names the friend by this published nickname.
        xmpp.getvCardManager().publish(card);
        // Disconnecting is deferred to the next Run.start, so the friend stays online for the
        // whole test.
        Run.endAtNextStart(this::leave);
    }

    /** Leaves the room and the server, as the friend's phone does when its user is done. */
    void leave() {
        // room is null until join is called, and say needs it set.
        if (room != null) {
            room.leave();
        }
        xmpp.disconnect();
    }

    void join(String roomId) {
        // The receiver is added before joining, so occupants reported while entering are recorded
        // in arrivals.
        room = xmpp.getMucRoom(roomId);
        room.addReceiver(this);
        room.join(jid);
    }

    /** Says something in the room, in the body the app's ChatUtils.getSendMessage builds. */
    void say(String text) {
        // Every field is set, empty where unused, and carries the friend's nickname, uid and
        // phone; tests then parse room bodies as this JSON.
        JsonObject o = new JsonObject();
        o.addProperty("icon", "");
        o.addProperty("from", nickName);
        o.addProperty("content", text);
        o.addProperty("video_url", "");
        o.addProperty("seconds", "");
        o.addProperty("uid", uid);
        o.addProperty("fromphone", phone);
        room.sendMessage(o.toString());
    }

    /** Sends a message straight to a user's phone over XMPP. */
    public void send(String toJid, int type, String body) {
        // Delegates to the app's BackgroundSteps.send from this friend's connection and jid, with
        // null as the last argument.
        BackgroundSteps.send(xmpp, jid, toJid, type, body, null);
    }

    static JsonObject http(String method, String path, String json) throws Exception {
        // Sends to BASE plus path, with the optional body as UTF-8 JSON. The reply must be a JSON
        // object, and an error status makes getInputStream throw.
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        received.add(message);
    }

    @Override
    public void onMucMessageReceived(MucRoom r, Message message, String nickname, Date time) {
        // Room stanzas without a body are skipped, so roomBodies counts only spoken lines.
        if (message.getBody() != null) {
            roomBodies.add(message.getBody());
        }
    }

    @Override
    public void onOccpantComes(MucRoom r, String nickname, String jid) {
        // Only the jid is kept; tests compare it with a user's jid.
        arrivals.add(jid);
    }

    @Override
    public void onOccpantLeaved(MucRoom r, String nickname, String jid) {
    }
}
