/*
 * Read-only response with string code, result and message, a String uid, and data typed only as
 * Object, so callers must cast or inspect it.
 */
package com.zalritix.videoplus.client.core.bean.login;

public class UidJsBean {
    private String code;
    private String result;
    private String message;
    private String uid;
    private Object data;

    public String getCode() { return code; }
    public String getResult() { return result; }
    public String getMessage() { return message; }
    public String getUid() { return uid; }
    public Object getData() { return data; }
}
