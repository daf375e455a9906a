/*
 * Mutable channel entry with uuid, channelName and logo strings. It can be built empty or with all
 * three values and changed through setters.
 */
package com.zalritix.videoplus.client.core.bean.live;

public class ChannelBean {
    private String uuid;
    private String channelName;
    private String logo;

    public ChannelBean() {
    }

    /**
     * The parameter order matches the field order; all three are Strings, so swapping them still
     * compiles.
     */
    public ChannelBean(String uuid, String channelName, String logo) {
        this.uuid = uuid;
        this.channelName = channelName;
        this.logo = logo;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
