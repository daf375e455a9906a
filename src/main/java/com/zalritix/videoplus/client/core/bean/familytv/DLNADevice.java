/*
 * Immutable device entry fixed at construction: a uuid, a display name and an offline flag,
 * readable only through getters.
 */
package com.zalritix.videoplus.client.core.bean.familytv;

public class DLNADevice {
    private String uuid;
    private String name;
    private boolean offline;

    public DLNADevice(String uuid, String name, boolean offline) {
        this.uuid = uuid;
        this.name = name;
        this.offline = offline;
    }

    public String getUuid() { return uuid; }
    public String getName() { return name; }
    public boolean isOffline() { return offline; }
}
