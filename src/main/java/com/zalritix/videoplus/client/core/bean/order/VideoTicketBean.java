/*
 * Describes one ticket: its name, price, source, expiry date, state, expiry value and an action
 * URL, all as read-only text.
 */
package com.zalritix.videoplus.client.core.bean.order;

public class VideoTicketBean {
    private String ticketName;
    private String price;
    private String source;
    private String expireDate;
    private String state;
    /**
     * isExpire is its own string beside expireDate, and this class keeps no rule linking the two.
     */
    private String isExpire;
    private String actionUrl;

    public String getTicketName() { return ticketName; }
    public String getPrice() { return price; }
    public String getSource() { return source; }
    public String getExpireDate() { return expireDate; }
    public String getState() { return state; }
    public String getIsExpire() { return isExpire; }
    public String getActionUrl() { return actionUrl; }
}
