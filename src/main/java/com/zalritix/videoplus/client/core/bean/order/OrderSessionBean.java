/*
 * Holds an order session reply: result, a detailed message, a redirect URL and a session id, all
 * read-only text.
 */
package com.zalritix.videoplus.client.core.bean.order;

public class OrderSessionBean {
    private String result;
    private String detailMessage;
    private String redirectUrl;
    private String sessionId;

    public String getResult() { return result; }
    public String getDetailMessage() { return detailMessage; }
    public String getRedirectUrl() { return redirectUrl; }
    public String getSessionId() { return sessionId; }
}
