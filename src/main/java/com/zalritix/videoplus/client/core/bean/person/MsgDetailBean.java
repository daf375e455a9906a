/*
 * Holds one message's detail: result code, type, title, time and content.
 */
package com.zalritix.videoplus.client.core.bean.person;

/**
 * Every field except resultCode has a setter. Type, title, time and content can be filled or
 * changed after loading, while resultCode stays read-only.
 */
public class MsgDetailBean {
    private String resultCode;
    private String type;
    private String title;
    private String msgTime;
    private String content;

    public String getResultCode() { return resultCode; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMsgTime() { return msgTime; }
    public void setMsgTime(String msgTime) { this.msgTime = msgTime; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
