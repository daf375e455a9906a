package com.zalritix.msg.xmpp;

/** Told when the session drops by itself (network, server), not when disconnect() is called. */
public interface DisconnectedHandler {
    void onDisconnect();
}
