/*
 * Holds one read-only long serverTime, which reads 0 when unset.
 */
package com.zalritix.videoplus.client.core.bean.live;

public class TimeBean {
    private long serverTime;

    public long getServerTime() { return serverTime; }
}
