package com.zalritix.msg.xmpp;

import java.util.Date;

/** Receives a room's messages (with the sender's nickname and time) and its arrivals and departures. */
public interface MucMessageReceiver {
    void onMucMessageReceived(MucRoom room, Message message, String nickname, Date time);

    void onOccpantComes(MucRoom room, String nickname, String jid);

    void onOccpantLeaved(MucRoom room, String nickname, String jid);
}
