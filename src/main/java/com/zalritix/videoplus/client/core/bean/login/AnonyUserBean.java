/*
 * Read-only uid and defUid numbers with an sk string; uid is a long while defUid is an int.
 */
package com.zalritix.videoplus.client.core.bean.login;

public class AnonyUserBean {
    private long uid;
    private String sk;
    private int defUid;

    public long getUid() { return uid; }
    public String getSk() { return sk; }
    public int getDefUid() { return defUid; }
}
