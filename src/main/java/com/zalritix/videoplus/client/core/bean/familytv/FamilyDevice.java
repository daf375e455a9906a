/*
 * Mutable flat record of one TV: its uid, state and jid, the owner's uid, nickname and relation
 * type, a rawNickName and an int num. Its fields line up with those Devices keeps at the owner and
 * TV levels, so one object can hold what that tree splits in two.
 */
package com.zalritix.videoplus.client.core.bean.familytv;

public class FamilyDevice {
    private String tvUid;
    private String state;
    private String ownerUid;
    private String ownerNickName;
    private String relationType;
    private String jid;
    private String rawNickName;
    /**
     * A primitive int, so it reads 0 when the empty constructor is used.
     */
    private int num;

    public FamilyDevice() {
    }

    /**
     * Sets all eight fields in parameter order. Seven adjacent parameters are Strings, so swapped
     * arguments such as jid and rawNickName still compile.
     */
    public FamilyDevice(String tvUid, String state, String ownerUid, String ownerNickName, String relationType, String jid, String rawNickName, int num) {
        this.tvUid = tvUid;
        this.state = state;
        this.ownerUid = ownerUid;
        this.ownerNickName = ownerNickName;
        this.relationType = relationType;
        this.jid = jid;
        this.rawNickName = rawNickName;
        this.num = num;
    }

    public String getTvUid() {
        return tvUid;
    }

    public void setTvUid(String tvUid) {
        this.tvUid = tvUid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public String getOwnerNickName() {
        return ownerNickName;
    }

    public void setOwnerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getRawNickName() {
        return rawNickName;
    }

    public void setRawNickName(String rawNickName) {
        this.rawNickName = rawNickName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
