/*
 * Serializable holder for one received chat message. It carries the sender's icon, name, uid and
 * phone, the message text, a video url with a seconds count, and a flag separating system messages
 * from others. Each field has a getter and setter, and toString prints them all.
 */
package com.zalritix.videoplus.client.core.bean.chat;

import java.io.Serializable;

/**
 * 用于描述收到的消息的实体格式
 */
public class MessageBean implements Serializable{
    private String icon;
    private String name;
    private String message;
    private String videourl;
    /**
     * seconds is a primitive, so it reads 0 when never set, while the unset String fields read
     * null.
     */
    private int seconds;
    private String uid;
    private String fromphone;
    private boolean isSystem;

    public MessageBean() {
    }

    /**
     * Builds a message with only text and the system flag; the sender and video fields stay null
     * and seconds stays 0.
     */
    public MessageBean(String message, boolean isSystem) {
        this.message = message;
        this.isSystem = isSystem;
    }

    public MessageBean(String icon, String name, String message, String videourl, int seconds, String uid, String fromphone, boolean isSystem) {
        this.icon = icon;
        this.name = name;
        this.message = message;
        this.videourl = videourl;
        this.seconds = seconds;
        this.uid = uid;
        this.fromphone = fromphone;
        this.isSystem = isSystem;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFromphone() {
        return fromphone;
    }

    public void setFromphone(String fromphone) {
        this.fromphone = fromphone;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setSystem(boolean system) {
        isSystem = system;
    }

    /**
     * Null fields print as the text null inside quotes; for example, an unset name appears as
     * name='null'.
     */
    @Override
    public String toString() {
        return "MessageBean{" +
                "icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", message='" + message + '\'' +
                ", videourl='" + videourl + '\'' +
                ", seconds=" + seconds +
                ", uid='" + uid + '\'' +
                ", fromphone='" + fromphone + '\'' +
                ", isSystem=" + isSystem +
                '}';
    }
}
