/*
 * Mutable record that links a uid to psid and pids strings under a nullable Long id. It offers an
 * empty constructor and an all-field one, plus getters and setters.
 */
package com.zalritix.videoplus.client.core.bean;

public class TvSerialBean {
    /**
     * id is boxed and may be null, while uid is a primitive long and reads 0 when never set.
     */
    private Long id;
    private long uid;
    private String psid;
    private String pids;

    public TvSerialBean() {
    }

    public TvSerialBean(Long id, long uid, String psid, String pids) {
        this.id = id;
        this.uid = uid;
        this.psid = psid;
        this.pids = pids;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPsid() {
        return psid;
    }

    public void setPsid(String psid) {
        this.psid = psid;
    }

    public String getPids() {
        return pids;
    }

    public void setPids(String pids) {
        this.pids = pids;
    }
}
