package com.zalritix.msg.xmpp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Creates connections and keeps what every connection reports to: the message receivers, the
 * conflict handler and the disconnect handler.
 */
public abstract class AbstractXmppConnection {
    private final List<XmppMessageReceiver> receivers = new CopyOnWriteArrayList<XmppMessageReceiver>();
    private ConflictHandler conflictHandler;
    private DisconnectedHandler disconnectedHandler;

    /** A new connection to the XMPP server at host:port, not logged in yet. */
    public static XmppConnection getConnection(String host, int port) {
        return new XmppConnection(host, port);
    }

    public void addMessageReceiver(XmppMessageReceiver receiver) {
        receivers.add(receiver);
    }

    public void setConflictHandler(ConflictHandler conflictHandler) {
        this.conflictHandler = conflictHandler;
    }

    public void setDisconnectedHandler(DisconnectedHandler disconnectedHandler) {
        this.disconnectedHandler = disconnectedHandler;
    }

    protected void received(Message message) {
        for (XmppMessageReceiver receiver : receivers) {
            receiver.onMessageReceived(message);
        }
    }

    /** The session was closed by the server or the network; conflict: the account logged in elsewhere. */
    protected void closedOnError(boolean conflict) {
        if (conflict && conflictHandler != null && !conflictHandler.onConflict()) {
            return;
        }
        if (disconnectedHandler != null) {
            disconnectedHandler.onDisconnect();
        }
    }
}
