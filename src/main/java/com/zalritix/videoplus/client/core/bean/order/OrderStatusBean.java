/*
 * Holds the result and message text of an order status query.
 */
package com.zalritix.videoplus.client.core.bean.order;

public class OrderStatusBean {
    private String result;
    private String message;

    public String getResult() { return result; }
    public String getMessage() { return message; }
}
