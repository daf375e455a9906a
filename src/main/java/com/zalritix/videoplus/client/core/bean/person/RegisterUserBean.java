/*
 * Models a registration reply: an int code, a message and a UserInfoBean holding uid, phone
 * number, nickname, face image and an auth value.
 */
package com.zalritix.videoplus.client.core.bean.person;

import java.io.Serializable;

public class RegisterUserBean {
    private int code;
    private String message;
    private UserInfoBean userInfo;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public UserInfoBean getUserInfo() { return userInfo; }

    /**
     * This type is Serializable and has setters for its profile fields, so user data can be
     * changed locally and written whole. uid is a boxed Long and may be null.
     */
    public static class UserInfoBean implements Serializable {
        private Long uid;
        private String phoneNo;
        private String nickName;
        private String faceImg;
        private int userAuth;

        public Long getUid() { return uid; }
        public void setUid(Long uid) { this.uid = uid; }
        public String getPhoneNo() { return phoneNo; }
        public void setPhoneNo(String phoneNo) { this.phoneNo = phoneNo; }
        public String getNickName() { return nickName; }
        public void setNickName(String nickName) { this.nickName = nickName; }
        public String getFaceImg() { return faceImg; }
        public void setFaceImg(String faceImg) { this.faceImg = faceImg; }
        public void setUserAuth(int userAuth) { this.userAuth = userAuth; }
    }
}
