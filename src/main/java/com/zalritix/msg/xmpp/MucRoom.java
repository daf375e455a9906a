/*
 * Wraps one Smack MultiUserChat and passes its events on to MucMessageReceiver listeners. Room
 * message stanzas are converted through XmppConnection.toJaxmpp and Util.convertToMessage on the
 * dispatcher. The sender's nickname comes from the stanza's resource, and the time comes from its
 * delay stamp when it has one. An arrival records nickname to real jid in jids, so the later
 * departure can report the same jid. Receivers may be added or removed at any time because the
 * list is copy-on-write.
 */
package com.zalritix.msg.xmpp;

import com.zalritix.msg.xmpp.jaxmpp.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.Occupant;
import org.jivesoftware.smackx.muc.ParticipantStatusListener;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.parts.Resourcepart;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A multi-user chat room: its messages (the room echoes one's own too), arrivals and departures go
 * to the receivers; members are listed by their real jid where the room shows it, else by nickname.
 */
public class MucRoom {
    private static final Logger log = LoggerFactory.getLogger(MucRoom.class);
    private final MultiUserChat muc;
    private final List<MucMessageReceiver> receivers = new CopyOnWriteArrayList<MucMessageReceiver>();
    /** nickname -> real jid of the occupants seen arriving, for their departure. */
    private final Map<String, String> jids = new ConcurrentHashMap<String, String>();
    private volatile String ownNickname;

    /** Smack calls the listeners below on its reader; the receivers are called on the connection's dispatcher. */
    MucRoom(MultiUserChat muc, Executor dispatcher) {
        this.muc = muc;
        // Conversion and delivery both run on the dispatcher. Any exception from conversion or
        // from a receiver is caught there and logged, so later messages are still delivered.
        muc.addMessageListener(stanza -> dispatcher.execute(() -> {
            try {
                Message message = Util.convertToMessage(XmppConnection.toJaxmpp(stanza));
                // The resource of the room jid is the sender's nickname; for a stanza from the
                // bare room jid, receivers get null instead.
                Resourcepart nickname = stanza.getFrom().getResourceOrNull();
                DelayInformation delay = DelayInformation.from(stanza);
                // A message with delay information keeps its stamp; any other message gets the
                // local time at which it is handled.
                Date time = delay == null ? new Date() : delay.getStamp();
                for (MucMessageReceiver receiver : receivers) {
                    receiver.onMucMessageReceived(this, message, nickname == null ? null : nickname.toString(), time);
                }
            } catch (Exception e) {
                log.warn("unreadable room message " + stanza, e);
            }
        }));
        muc.addParticipantStatusListener(new ParticipantStatusListener() {
            @Override
            public void joined(EntityFullJid participant) {
                String nickname = participant.getResourcepart().toString();
                // Own arrival is skipped only once join has set ownNickname; before that, one's
                // own presence is reported like anyone else's.
                if (nickname.equals(ownNickname)) {
                    return;
                }
                String jid = jidOf(participant);
                // The mapping is stored on Smack's thread before anything is queued, so a left()
                // that follows on the same thread finds it.
                jids.put(nickname, jid);
                dispatcher.execute(() -> {
                    for (MucMessageReceiver receiver : receivers) {
                        receiver.onOccpantComes(MucRoom.this, nickname, jid);
                    }
                });
            }

            @Override
            public void left(EntityFullJid participant) {
                String nickname = participant.getResourcepart().toString();
                // When no arrival was recorded for this nickname, the nickname itself is reported,
                // just as jidOf falls back when the room hides real jids.
                String jid = jids.remove(nickname);
                dispatcher.execute(() -> {
                    for (MucMessageReceiver receiver : receivers) {
                        receiver.onOccpantLeaved(MucRoom.this, nickname, jid == null ? nickname : jid);
                    }
                });
            }
        });
    }

    /** Enters the room under nickname, creating it if needed; true when inside. Those present come as arrivals. */
    public boolean join(String nickname) {
        try {
            if (!muc.isJoined()) {
                // Set before createOrJoin so that the presences arriving while joining, one's own
                // among them, are already matched.
                ownNickname = nickname;
                // A non-null handle means the room was newly created and is locked until
                // configured; makeInstant accepts the default configuration.
                MultiUserChat.MucCreateConfigFormHandle created = muc.createOrJoin(Resourcepart.from(nickname));
                if (created != null) {
                    created.makeInstant();
                }
            }
            // Also true when the room was already joined; then nickname is ignored and ownNickname
            // keeps its earlier value.
            return true;
        } catch (Exception e) {
            log.warn("join " + muc.getRoom() + " failed", e);
            return false;
        }
    }

    public void leave() {
        try {
            if (muc.isJoined()) {
                // Calls leave only while joined; errors are only logged.
                muc.leave();
            }
        } catch (Exception e) {
            log.warn("leave " + muc.getRoom() + " failed", e);
        }
    }

    public void sendMessage(String body) {
        try {
            muc.sendMessage(body);
        } catch (Exception e) {
            log.warn("send to " + muc.getRoom() + " failed", e);
        }
    }

    public List<String> listMember() {
        List<String> list = new ArrayList<String>();
        // Each occupant Smack currently knows becomes a bare real jid or, where that is hidden, a
        // nickname, so the list can mix both forms.
        for (EntityFullJid occupant : muc.getOccupants()) {
            list.add(jidOf(occupant));
        }
        return list;
    }

    public void addReceiver(MucMessageReceiver receiver) {
        receivers.add(receiver);
    }

    public void removeReceiver(MucMessageReceiver receiver) {
        receivers.remove(receiver);
    }

    private String jidOf(EntityFullJid occupant) {
        Occupant info = muc.getOccupant(occupant);
        // Uses the real jid from the occupant's presence with its resource dropped, or the
        // nickname when no real jid was given.
        return info == null || info.getJid() == null
                ? occupant.getResourcepart().toString() : info.getJid().asBareJid().toString();
    }
}
