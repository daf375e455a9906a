/*
 * Holds one friend's profile and the settings between the current user and that friend, as plain
 * fields with getters and setters. It implements Serializable, so a whole bean can be written out,
 * and ChatInviteContract's view receives these beans as a list. The ten-argument constructor fills
 * every field except the selection flag. The empty constructor leaves every field at its default
 * for later setter calls.
 */
package com.zalritix.videoplus.client.core.bean.person;

import java.io.Serializable;

public class FriendBean implements Serializable {
    /**
     * Numeric user id, 0 in a bean built with the empty constructor.
     */
    private long uid;
    private String name;
    private String nickName;
    private String faceImg;
    private String phoneNo;
    /*用户在聊天服务器上的身份号*/
    private String jid;
    /*用户与好友是否是添加好友关系：*/
    private int authorType;
    /*好友与用户之间的授权关系：*/
    private int friendAuthorType;
    /*好友用户与我，是否开启自动应答功能：*/
    private int autoAnswerType;
    /*好友用户与我，是否开启自动应答功能：*/
    private int friendAutoAnswerType;
    // 选择状态
   private  Boolean isSelected;

    /**
     * The flag is a boxed Boolean, so it is null rather than false until a setter runs. Neither
     * constructor sets it, so code that unboxes it must handle null first.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public int getFriendAutoAnswerType() {
        return friendAutoAnswerType;
    }

    public void setFriendAutoAnswerType(int friendAutoAnswerType) {
        this.friendAutoAnswerType = friendAutoAnswerType;
    }

    public int getAutoAnswerType() {
        return autoAnswerType;
    }

    public void setAutoAnswerType(int autoAnswerType) {
        this.autoAnswerType = autoAnswerType;
    }

    public int getFriendAuthorType() {
        return friendAuthorType;
    }

    public void setFriendAuthorType(int friendAuthorType) {
        this.friendAuthorType = friendAuthorType;
    }

    public int getAuthorType() {
        return authorType;
    }

    public void setAuthorType(int authorType) {
        this.authorType = authorType;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Reads and writes the same field as getSelected and setSelected, so either pair can be used
     * with the same effect.
     */
    public Boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Copies the ten profile and relation values in parameter order. isSelected stays null.
     */
    public FriendBean(long uid,String name,String nickName,String faceImg,String phoneNo,String jid,int authorType,int friendAuthorType,int autoAnswerType,int friendAutoAnswerType) {
        this.uid = uid;
        this.name = name;
        this.nickName = nickName;
        this.faceImg = faceImg;
        this.phoneNo = phoneNo;
        this.jid = jid;
        this.authorType = authorType;
        this.friendAuthorType = friendAuthorType;
        this.autoAnswerType = autoAnswerType;
        this.friendAutoAnswerType = friendAutoAnswerType;
    }

    /**
     * Leaves uid and the four int types at 0 and every reference field null. Callers then fill the
     * bean through setters.
     */
    public FriendBean() {
    }
}
