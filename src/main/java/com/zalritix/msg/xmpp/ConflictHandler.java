package com.zalritix.msg.xmpp;

/** Told when the server closes the session because the same account logged in elsewhere. */
public interface ConflictHandler {
    /** @return true to have the closed session reported to the DisconnectedHandler as well */
    boolean onConflict();
}
