/*
 * Wraps a single marketing description string, readable only through its getter.
 */
package com.zalritix.videoplus.client.core.bean.order;

public class MarketDescBean {
    private String marketingDesc;

    public String getMarketingDesc() { return marketingDesc; }
}
