/*
 * Mutable user profile and session record: ids, a phone number, a face image and a nickname, an
 * int userAuth, login, anonymous, VIP and notAllowSub flags, jid and xmppCode, an sk string, a VIP
 * expiry string and defUid. Every field has a getter and setter, and the object can be built empty
 * or with all fifteen values at once.
 */
package com.zalritix.videoplus.client.core.bean.login;

public class UserInfoBean {
    /**
     * uid and anonyUid are primitive longs, so an object built empty reports 0 for both rather
     * than null.
     */
    private long uid;
    private long anonyUid;
    private String phoneNo;
    private String faceImg;
    private String nickName;
    private int userAuth;
    /**
     * The boolean getters are named getIsLogin, getIsAnony and getIsVip, following the field names
     * rather than the usual isX form.
     */
    private boolean isLogin;
    private boolean isAnony;
    private boolean notAllowSub;
    private String jid;
    private String xmppCode;
    private String sk;
    private boolean isVip;
    /**
     * Kept as an unparsed String; nothing here compares it with the current date.
     */
    private String vipExpireDate;
    /**
     * defUid is an int while uid is a long, so defUid cannot hold uid values above the int limit.
     */
    private int defUid;

    public UserInfoBean() {
    }

    /**
     * Takes all fifteen values in declaration order. Several adjacent booleans and Strings share a
     * type, so a swapped pair, such as isLogin and isAnony, compiles unnoticed.
     */
    public UserInfoBean(long uid, long anonyUid, String phoneNo, String faceImg, String nickName, int userAuth, boolean isLogin, boolean isAnony, boolean notAllowSub, String jid, String xmppCode, String sk, boolean isVip, String vipExpireDate, int defUid) {
        this.uid = uid;
        this.anonyUid = anonyUid;
        this.phoneNo = phoneNo;
        this.faceImg = faceImg;
        this.nickName = nickName;
        this.userAuth = userAuth;
        this.isLogin = isLogin;
        this.isAnony = isAnony;
        this.notAllowSub = notAllowSub;
        this.jid = jid;
        this.xmppCode = xmppCode;
        this.sk = sk;
        this.isVip = isVip;
        this.vipExpireDate = vipExpireDate;
        this.defUid = defUid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getAnonyUid() {
        return anonyUid;
    }

    public void setAnonyUid(long anonyUid) {
        this.anonyUid = anonyUid;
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

    public int getUserAuth() {
        return userAuth;
    }

    public void setUserAuth(int userAuth) {
        this.userAuth = userAuth;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean getIsAnony() {
        return isAnony;
    }

    public void setIsAnony(boolean isAnony) {
        this.isAnony = isAnony;
    }

    public boolean getNotAllowSub() {
        return notAllowSub;
    }

    public void setNotAllowSub(boolean notAllowSub) {
        this.notAllowSub = notAllowSub;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getXmppCode() {
        return xmppCode;
    }

    public void setXmppCode(String xmppCode) {
        this.xmppCode = xmppCode;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public void setVipExpireDate(String vipExpireDate) {
        this.vipExpireDate = vipExpireDate;
    }

    public int getDefUid() {
        return defUid;
    }

    public void setDefUid(int defUid) {
        this.defUid = defUid;
    }
}
