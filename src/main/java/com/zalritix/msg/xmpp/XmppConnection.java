/*
 * Owns one Smack TCP connection at a time, the MucRoom objects opened on it and a single-thread
 * dispatcher that those rooms share. login builds and connects the session, and registers the
 * close listener and the message listener before connecting. Both disconnect and a new login drop
 * the rooms. Outgoing messages go from Message to jaxmpp stanzas through Util, then through
 * toSmack; incoming ones go through toJaxmpp, then Util. Extension children are copied recursively
 * in both directions as generic elements.
 */
package com.zalritix.msg.xmpp;

import com.zalritix.msg.xmpp.jaxmpp.Util;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPException.StreamErrorException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.MessageBuilder;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;

/**
 * One client session on the XMPP server, spoken through Smack: the app's Message goes out as the
 * stanzas jaxmpp.Util builds, and incoming chat or normal messages come back through Util to the
 * receivers. The receivers, the rooms' too, are called one at a time in arrival order on the connection's
 * own thread, not on Smack's reader, so they may wait for replies (a vCard).
 */
public class XmppConnection extends AbstractXmppConnection {
    private static final Logger log = LoggerFactory.getLogger(XmppConnection.class);
    /** Children of the stanza that travel as extensions carry the stanza's own namespace. */
    private static final String NAMESPACE = "jabber:client";
    private final String host;
    private final int port;
    private XMPPTCPConnection connection;
    private VCardManager vCardManager;
    /**
     * Keyed by the name exactly as passed to getMucRoom and guarded by this object's lock, which
     * getMucRoom and disconnect both take.
     */
    private final Map<String, MucRoom> rooms = new HashMap<String, MucRoom>();
    /**
     * One core thread, one maximum thread and an unbounded queue keep deliveries in order and one
     * at a time. The thread is a daemon and ends after 10 idle seconds.
     */
    private final ThreadPoolExecutor dispatcher = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> {
                Thread t = new Thread(r, "xmpp-receivers");
                t.setDaemon(true);
                return t;
            });

    XmppConnection(String host, int port) {
        this.host = host;
        this.port = port;
        // Lets the single core thread time out too, so an idle connection holds no thread.
        dispatcher.allowCoreThreadTimeOut(true);
    }

    /**
     * Connects and authenticates jid (local@domain) with password, binding the given resource.
     * False when the server cannot be reached or refuses the account.
     */
    public synchronized boolean login(String jid, String password, String resource) {
        // Ends any earlier session first, so one instance never holds two connections.
        disconnect();
        try {
            EntityBareJid user = JidCreate.entityBareFrom(jid);
            final XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(user.asDomainBareJid())
                    .setHostAddress(InetAddress.getByName(host))
                    .setPort(port)
                    .setUsernameAndPassword(user.getLocalpart(), password)
                    .setResource(resource)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .build());
            // Stored before connecting, so the disconnect in the catch also closes a connection
            // that failed part way.
            connection = c;
            c.addConnectionListener(new ConnectionListener() {
                @Override
                public void connectionClosedOnError(Exception e) {
                    log.info("connection closed: " + e);
                    // Only a stream error whose condition is conflict counts as a conflict; any
                    // other closing error goes straight to the disconnect handler.
                    closedOnError(e instanceof StreamErrorException && ((StreamErrorException) e).getStreamError()
                            .getCondition() == StreamError.Condition.conflict);
                }
            });
            c.addStanzaListener(stanza -> dispatcher.execute(() -> {
                try {
                    received(Util.convertToMessage(toJaxmpp((org.jivesoftware.smack.packet.Message) stanza)));
                } catch (Exception e) {
                    log.warn("unreadable message " + stanza, e);
                }
            }), MessageTypeFilter.NORMAL_OR_CHAT);
            c.connect().login();
            // Created only after connect and login both succeed.
            vCardManager = new VCardManager(c);
            return true;
        } catch (Exception e) {
            log.warn("login of " + jid + " failed", e);
            disconnect();
            return false;
        }
    }

    public boolean isConnected() {
        // The field is read once, so a concurrent disconnect cannot null it between the checks.
        XMPPTCPConnection c = connection;
        return c != null && c.isConnected() && c.isAuthenticated();
    }

    /** Ends the session; the disconnect handler is not told. */
    public synchronized void disconnect() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        // Rooms belong to the closed connection, so later getMucRoom calls build fresh ones.
        rooms.clear();
    }

    /** One stanza per recipient; failures are logged. */
    public void send(Message message) {
        try {
            for (tigase.jaxmpp.core.client.xmpp.stanzas.Message stanza : Util.convertToStanza(message)) {
                // A failure on one stanza ends the loop, so later recipients get nothing; the
                // exception is logged with the message.
                connection.sendStanza(toSmack(stanza));
            }
        } catch (Exception e) {
            log.warn("send failed: " + message, e);
        }
    }

    /** The room roomJid (a bare room name goes to the conference service of the account's domain). */
    public synchronized MucRoom getMucRoom(String roomJid) {
        MucRoom room = rooms.get(roomJid);
        // Returns null when nothing is cached and there is no connection, or when building the
        // room fails.
        if (room == null && connection != null) {
            try {
                // The fallback service is conference. followed by the connected server's domain,
                // for example conference.example.org.
                String jid = Util.toRoomJid(roomJid, "conference." + connection.getXMPPServiceDomain()).toString();
                room = new MucRoom(MultiUserChatManager.getInstanceFor(connection)
                        .getMultiUserChat(JidCreate.entityBareFrom(jid)), dispatcher);
                rooms.put(roomJid, room);
            } catch (Exception e) {
                log.warn("no room " + roomJid, e);
            }
        }
        return room;
    }

    public VCardManager getvCardManager() {
        return vCardManager;
    }

    static org.jivesoftware.smack.packet.Message toSmack(tigase.jaxmpp.core.client.xmpp.stanzas.Message stanza)
            throws Exception {
        // The recipient comes from the to attribute that Util set on the jaxmpp stanza.
        MessageBuilder builder = StanzaBuilder.buildMessage().to(JidCreate.from(stanza.getAttribute("to")));
        if (stanza.getSubject() != null) {
            builder.setSubject(stanza.getSubject());
        }
        if (stanza.getBody() != null) {
            builder.setBody(stanza.getBody());
        }
        for (Element child : stanza.getChildren()) {
            // body and subject already went through the builder's setters; every other child
            // becomes an extension element.
            if (!"body".equals(child.getName()) && !"subject".equals(child.getName())) {
                builder.addExtension(toExtension(child));
            }
        }
        return builder.build();
    }

    private static StandardExtensionElement toExtension(Element element) {
        // Attributes, text and children are copied, and the recursion follows the element tree to
        // any depth.
        StandardExtensionElement.Builder builder = StandardExtensionElement.builder(element.getName(), NAMESPACE)
                .addAttributes(element.getAttributes());
        if (element.getValue() != null) {
            builder.setText(element.getValue());
        }
        for (Element child : element.getChildren()) {
            builder.addElement(toExtension(child));
        }
        return builder.build();
    }

    static tigase.jaxmpp.core.client.xmpp.stanzas.Message toJaxmpp(org.jivesoftware.smack.packet.Message message) {
        tigase.jaxmpp.core.client.xmpp.stanzas.Message stanza =
                tigase.jaxmpp.core.client.xmpp.stanzas.Message.create();
        // Only from, subject, body and extensions are carried over to the jaxmpp stanza.
        stanza.setAttribute("from", message.getFrom() == null ? null : message.getFrom().toString());
        stanza.setSubject(message.getSubject());
        stanza.setBody(message.getBody());
        for (ExtensionElement extension : message.getExtensions()) {
            // Extensions that Smack parsed into classes of their own are skipped; only generic
            // elements are copied.
            if (extension instanceof StandardExtensionElement) {
                stanza.addChild(toElement((StandardExtensionElement) extension));
            }
        }
        return stanza;
    }

    private static Element toElement(StandardExtensionElement extension) {
        Element element = ElementFactory.create(extension.getElementName());
        for (Map.Entry<String, String> attribute : extension.getAttributes().entrySet()) {
            element.setAttribute(attribute.getKey(), attribute.getValue());
        }
        // The text is set even when it is null.
        element.setValue(extension.getText());
        for (StandardExtensionElement child : extension.getElements()) {
            element.addChild(toElement(child));
        }
        return element;
    }
}
