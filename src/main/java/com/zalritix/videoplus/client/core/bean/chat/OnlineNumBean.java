/*
 * Read-only status code with an int onlineNum, which reads 0 when the source leaves it out.
 */
package com.zalritix.videoplus.client.core.bean.chat;

public class OnlineNumBean {
    private String code;
    private int onlineNum;

    public String getCode() { return code; }
    public int getOnlineNum() { return onlineNum; }
}
