package com.zalritix.msg.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.jxmpp.jid.parts.Localpart;

/** Against the prosody of stubs/prosody (started here if its port does not answer). */
public class XmppConnectionTest {
    private static final String HOST = "127.0.0.1";
    private static final int PORT = 5222;
    private static final String DOMAIN = "msg.example";
    private static final String RESOURCE = "888888_1_phone";
    private XmppConnection a;
    private XmppConnection b;

    @BeforeClass
    public static void startProsody() throws Exception {
        // A non-zero exit code from the script fails the class setup, so no test runs against a
        // server that did not come up.
        assertEquals(0, new ProcessBuilder("bash", "stubs/prosody/start.sh").inheritIO().start().waitFor());
    }

    @After
    public void logout() {
        // A test may set only a, as the conflict test does before its second login, or neither;
        // null entries are skipped.
        for (XmppConnection c : new XmppConnection[]{a, b}) {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    @Test
    public void messageReachesTheOtherAccountsReceiver() throws Exception {
        String jidA = register();
        String jidB = register();
        a = loggedIn(jidA);
        b = loggedIn(jidB);
        BlockingQueue<Message> inbox = new LinkedBlockingQueue<Message>();
        // The receiver only adds to a blocking queue, so the test thread can wait with a timeout
        // for a delivery made on the connection's own thread.
        b.addMessageReceiver(inbox::add);

        Message msg = new Message();
        msg.setType(9);
        msg.setFrom(node(jidA, "7", "Ann"));
        msg.setTo(new ComNode[]{node(jidB, "8", "Bob")});
        msg.setSubject("send keyEvent");
        msg.setBody("{\"keyEvent\":\"up\"}");
        // The extension map is checked on the receiving side below, so it has to survive the trip
        // through the server.
        msg.setExtensions(Collections.singletonMap("msgId", "42"));
        a.send(msg);

        // poll returns null after 10 s, so a lost message fails at assertNotNull instead of
        // hanging the test.
        Message got = inbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(got);
        assertEquals(9, got.getType());
        assertEquals("{\"keyEvent\":\"up\"}", got.getBody());
        assertEquals("send keyEvent", got.getSubject());
        assertEquals("7", got.getFrom().getUid());
        assertEquals("Ann", got.getFrom().getNickname());
        assertEquals(jidB, got.getTo()[0].getJid());
        assertEquals("42", got.getExtensions().get("msgId"));
    }

    @Test
    public void roomMembersSeeEachOthersArrivalAndMessages() throws Exception {
        String jidA = register();
        String jidB = register();
        a = loggedIn(jidA);
        b = loggedIn(jidB);
        // The current time makes the room id new on each run, so occupants or history from earlier
        // runs cannot reach this room.
        String roomId = "7-" + System.currentTimeMillis();
        MucRoom roomA = a.getMucRoom(roomId);
        Events eventsA = new Events();
        // The receiver is added before A joins so that B's later arrival cannot be missed.
        roomA.addReceiver(eventsA);
        assertTrue(roomA.join(jidA));
        MucRoom roomB = b.getMucRoom(roomId);
        assertTrue(roomB.join(jidB));

        assertEquals(jidB, eventsA.comes.poll(10, TimeUnit.SECONDS));
        // Both A and B are counted, because both joined before this check.
        assertEquals(2, roomA.listMember().size());
        assertTrue(roomA.listMember().contains(jidB));
        roomB.sendMessage("{\"content\":\"hi\"}");
        // The expected text shows that B's nickname in the room is the jid string it passed to
        // join.
        assertEquals(jidB + ":{\"content\":\"hi\"}", eventsA.messages.poll(10, TimeUnit.SECONDS));
        roomB.leave();
        assertEquals(jidB, eventsA.leaves.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void secondLoginOfTheSameAccountRunsTheFirstOnesConflictHandler() throws Exception {
        String jid = register();
        a = AbstractXmppConnection.getConnection(HOST, PORT);
        CountDownLatch conflict = new CountDownLatch(1);
        // The latch lets the test thread wait for the callback, which runs on the connection's
        // thread.
        a.setConflictHandler(() -> {
            conflict.countDown();
            return false;
        });
        // loggedIn uses the same RESOURCE, so the second session claims the exact full address
        // this first one holds.
        assertTrue(a.login(jid, "pw", RESOURCE));
        b = loggedIn(jid);

        assertTrue(conflict.await(10, TimeUnit.SECONDS));
        // After the conflict only the newer session stays connected.
        assertFalse(a.isConnected());
        assertTrue(b.isConnected());
    }

    private XmppConnection loggedIn(String jid) {
        XmppConnection c = AbstractXmppConnection.getConnection(HOST, PORT);
        assertTrue(c.login(jid, "pw", RESOURCE));
        return c;
    }

    /** A new account, by in-band registration. */
    private static String register() throws Exception {
        // The username is "u" followed by the first 8 characters of a random UUID, so repeated
        // runs do not collide with existing accounts.
        String user = "u" + UUID.randomUUID().toString().substring(0, 8);
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setXmppDomain(DOMAIN)
                .setHostAddress(InetAddress.getByName(HOST)).setPort(PORT)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        c.connect();
        try {
            AccountManager accounts = AccountManager.getInstance(c);
            // Smack's AccountManager refuses account creation over an unencrypted connection
            // unless this is allowed, and security is disabled above.
            accounts.sensitiveOperationOverInsecureConnection(true);
            accounts.createAccount(Localpart.from(user), "pw");
        } finally {
            // This connection exists only to create the account, and it is closed even when
            // createAccount throws.
            c.disconnect();
        }
        return user + "@" + DOMAIN;
    }

    private static ComNode node(String jid, String uid, String nickname) {
        ComNode node = new ComNode();
        node.setJid(jid);
        node.setUid(uid);
        node.setNickname(nickname);
        return node;
    }

    /**
     * Keeps messages, arrivals and departures in separate queues, so each assertion waits only for
     * its own kind of event.
     */
    private static class Events implements MucMessageReceiver {
        final BlockingQueue<String> messages = new LinkedBlockingQueue<String>();
        final BlockingQueue<String> comes = new LinkedBlockingQueue<String>();
        final BlockingQueue<String> leaves = new LinkedBlockingQueue<String>();

        @Override
        public void onMucMessageReceived(MucRoom room, Message message, String nickname, Date time) {
            if (nickname != null) { // the room's own notices have none
                messages.add(nickname + ":" + message.getBody());
            }
        }

        @Override
        public void onOccpantComes(MucRoom room, String nickname, String jid) {
            comes.add(jid);
        }

        @Override
        public void onOccpantLeaved(MucRoom room, String nickname, String jid) {
            leaves.add(jid);
        }
    }
}
