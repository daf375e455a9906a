/*
 * Read-only int code and a message; code reads 0 when unset.
 */
package com.zalritix.videoplus.client.core.bean.login;

public class BaseBean {
    private int code;
    private String message;

    public int getCode() { return code; }
    public String getMessage() { return message; }
}
