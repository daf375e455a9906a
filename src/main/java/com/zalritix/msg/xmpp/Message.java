/*
 * A plain data holder for one app message, with a toString meant for logs. toString prints only
 * the jid of the sender and of each recipient and leaves out uid and nickname. It copes with a
 * null sender, a null recipient array and null entries in that array.
 */
package com.zalritix.msg.xmpp;

import java.util.Map;

/**
 * The app's XMPP message: type, sender, recipients, persistent flag and extensions travel in the
 * stanza's yst child (see jaxmpp.Util), subject and body in the stanza's own elements.
 */
public class Message {
    private String subject;
    private String body;
    private ComNode from;
    /**
     * Each entry is one recipient address.
     */
    private ComNode[] to;
    private int type;
    private int persistent;
    private Map<String, String> extensions;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public ComNode getFrom() {
        return from;
    }

    public void setFrom(ComNode from) {
        this.from = from;
    }

    public ComNode[] getTo() {
        return to;
    }

    public void setTo(ComNode[] to) {
        this.to = to;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPersistent() {
        return persistent;
    }

    public void setPersistent(int persistent) {
        this.persistent = persistent;
    }

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    @Override
    public String toString() {
        // When from is missing, a null String is appended, and StringBuilder writes that as the
        // text null.
        StringBuilder sb = new StringBuilder("Message{type=").append(type)
                .append(", from=").append(from == null ? null : from.getJid()).append(", to=[");
        if (to != null) {
            for (ComNode node : to) {
                // Each recipient is followed by a space, so recipients a and b print as to=[a b ]
                // and a null entry prints as null.
                sb.append(node == null ? null : node.getJid()).append(' ');
            }
        }
        // extensions is printed through Map.toString, for example {k=v}, or as null when no map is
        // set.
        return sb.append("], subject=").append(subject).append(", body=").append(body)
                .append(", extensions=").append(extensions).append('}').toString();
    }
}
