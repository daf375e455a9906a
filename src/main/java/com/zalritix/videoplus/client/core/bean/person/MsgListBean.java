/*
 * Summarises one message: id, type, read flag, sender and title with its creation time.
 */
package com.zalritix.videoplus.client.core.bean.person;

import java.io.Serializable;

public class MsgListBean implements Serializable {
    private String msgId;
    private String type;
    /**
     * read is a primitive boolean that starts false, and its setter lets it be flipped locally.
     */
    private boolean read;
    private FromBean from;
    private String title;
    private String createTime;

    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public void setType(String type) { this.type = type; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
    public FromBean getFrom() { return from; }
    public String getTitle() { return title; }
    public String getCreateTime() { return createTime; }

    /**
     * This type is Serializable like its outer class, which serializing a message requires because
     * its from object is written too.
     */
    public static class FromBean implements Serializable {
        private String nickname;

        public String getNickname() { return nickname; }
    }
}
