// Stands in for the bound TV set-top box on XMPP: logs in to prosody as the TV's jid, answers the
// app's type-9 cast messages with type-10 feedback and takes type-13 remote keys. Plain JDK + Smack
// (through com.zalritix.msg.xmpp) + Gson. Run: TvStandIn host port jid password.
package com.zalritix.stubs.tv;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalritix.msg.xmpp.AbstractXmppConnection;
import com.zalritix.msg.xmpp.ComNode;
import com.zalritix.msg.xmpp.Message;
import com.zalritix.msg.xmpp.XmppConnection;
import com.zalritix.msg.xmpp.XmppMessageReceiver;

public class TvStandIn implements XmppMessageReceiver {
    private final XmppConnection connection;
    private final String jid;
    private final String password;
    /** The programme on screen: the stamp of its cast, its id, its position (s) at since (ms). */
    private long stamp;
    private String programId;
    private int position;
    private long since;
    private boolean paused;
    private String lastKey;
    /** When the TV came on: casts sent before (the server keeps them for it while it is off) are not acted on. */
    private long on;

    public TvStandIn(String host, int port, String jid, String password) {
        this.jid = jid;
        this.password = password;
        connection = AbstractXmppConnection.getConnection(host, port);
        connection.addMessageReceiver(this);
    }

    public static void main(String[] args) throws InterruptedException {
        TvStandIn tv = new TvStandIn(args[0], Integer.parseInt(args[1]), args[2], args[3]);
        if (!tv.start()) {
            System.exit(1);
        }
        System.out.println("TV " + args[2] + " is on");
        Thread.currentThread().join();
    }

    public boolean start() {
        on = System.currentTimeMillis();
        return connection.login(jid, password, "tv");
    }

    public void stop() {
        connection.disconnect();
    }

    public synchronized String getLastKey() {
        return lastKey;
    }

    @Override
    public synchronized void onMessageReceived(Message message) {
        if (message.getBody() == null) {
            return;
        }
        JsonObject body = JsonParser.parseString(message.getBody()).getAsJsonObject();
        if (message.getType() == 13) {
            lastKey = text(body, "keyEvent");
            System.out.println("TV key: " + lastKey);
        } else if (message.getType() == 9 && message.getFrom() != null) {
            JsonObject reply = cast(body);
            if (reply != null) {
                Message feedback = new Message();
                feedback.setType(10);
                ComNode self = new ComNode();
                self.setJid(jid);
                feedback.setFrom(self);
                feedback.setTo(new ComNode[]{message.getFrom()});
                feedback.setSubject("castScreen feedback");
                feedback.setBody(reply.toString());
                connection.send(feedback);
            }
        }
    }

    /** Does what the cast asks and returns the feedback body, or null when the app expects none. */
    private JsonObject cast(JsonObject body) {
        String playerType = text(body, "playerType");
        String action = text(body, "action");
        System.out.println("TV cast: " + body);
        JsonObject reply = new JsonObject();
        if (playerType.startsWith("danmu") || body.has("stamp") && body.get("stamp").getAsLong() < on) {
            return null;
        } else if ("photo".equals(playerType) || "video".equals(playerType)) {
            reply.addProperty("playerType", playerType);
            reply.addProperty("action",
                    text(body, "url").isEmpty() ? "inject" : action.startsWith("rotate") ? "rotate" : "accept");
            reply.add("stamp", body.get("stamp"));
        } else if ("play".equals(action)) {
            boolean playable = !text(body, "programId").isEmpty();
            if (playable) {
                stamp = body.get("stamp").getAsLong();
                programId = text(body, "programId");
                position = body.has("datePoint") ? body.get("datePoint").getAsInt() : 0;
                since = System.currentTimeMillis();
                paused = false;
            }
            reply.addProperty("action", playable ? "accept" : "inject");
            reply.add("stamp", body.get("stamp"));
        } else if (programId == null) {
            return null;
        } else if ("exit".equals(action) || "stop".equals(action)) {
            reply.addProperty("action", "exit");
            reply.addProperty("time", now());
            reply.addProperty("stamp", stamp);
            programId = null;
        } else {
            position = "seek".equals(action) ? body.get("datePoint").getAsInt() : now();
            since = System.currentTimeMillis();
            paused = "pause".equals(action) || (paused && !"resume".equals(action));
            return null;
        }
        return reply;
    }

    /** The position on screen, in seconds. */
    private int now() {
        return paused ? position : position + (int) ((System.currentTimeMillis() - since) / 1000);
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
