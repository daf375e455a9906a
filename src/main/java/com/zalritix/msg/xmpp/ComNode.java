package com.zalritix.msg.xmpp;

/**
 * One address of a Message: the sender or a recipient, written by jaxmpp.Util as the uid, jid and
 * nickname attributes of a from or to element.
 */
public class ComNode {
    private String uid;
    private String jid;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
