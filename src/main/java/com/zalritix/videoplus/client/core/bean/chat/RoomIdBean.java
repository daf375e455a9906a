/*
 * Read-only pair of a status code and a roomId string.
 */
package com.zalritix.videoplus.client.core.bean.chat;

public class RoomIdBean {
    private String code;
    private String roomId;

    public String getCode() { return code; }
    public String getRoomId() { return roomId; }
}
