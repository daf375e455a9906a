/*
 * Read-only VIP status. result, isMember, expireDate and notAllowSub are all Strings, so callers
 * compare text rather than booleans or dates.
 */
package com.zalritix.videoplus.client.core.bean.login;

public class VIPBean {
    private String result;
    private String isMember;
    private String expireDate;
    private String notAllowSub;

    public String getResult() { return result; }
    public String getIsMember() { return isMember; }
    public String getExpireDate() { return expireDate; }
    public String getNotAllowSub() { return notAllowSub; }
}
