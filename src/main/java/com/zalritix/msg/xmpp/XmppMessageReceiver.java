package com.zalritix.msg.xmpp;

/** Receives the plain (not room) messages that reach the logged-in account. */
public interface XmppMessageReceiver {
    void onMessageReceived(Message message);
}
