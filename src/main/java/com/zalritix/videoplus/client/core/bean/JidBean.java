/*
 * Read-only result with a status code and message plus a jid and xmppCode; with no setters, values
 * arrive only by reflective mapping.
 */
package com.zalritix.videoplus.client.core.bean;

public class JidBean {
    private String code;
    private String message;
    private String jid;
    private String xmppCode;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public String getJid() { return jid; }
    public String getXmppCode() { return xmppCode; }
}
