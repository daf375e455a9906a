/*
 * Read-only int code, a message, and a uid kept as a String.
 */
package com.zalritix.videoplus.client.core.bean.login;

public class UidBean {
    private int code;
    private String message;
    private String uid;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public String getUid() { return uid; }
}
