/*
 * Holds a fixed code and message set once in the constructor and then only read back.
 */
package com.zalritix.videoplus.client.core.bean.screencast;

public class CastResultBean {
    private int code;
    private String message;

    public CastResultBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
