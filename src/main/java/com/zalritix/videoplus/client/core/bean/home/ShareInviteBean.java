/*
 * Read-only pair of a resultCode string and a resultMessage string.
 */
package com.zalritix.videoplus.client.core.bean.home;

public class ShareInviteBean {
    private String resultCode;
    private String resultMessage;

    public String getResultCode() { return resultCode; }
    public String getResultMessage() { return resultMessage; }
}
