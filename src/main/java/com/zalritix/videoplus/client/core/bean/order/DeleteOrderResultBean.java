/*
 * Carries only the result text returned when an order is deleted.
 */
package com.zalritix.videoplus.client.core.bean.order;

public class DeleteOrderResultBean {
    private String result;

    public String getResult() { return result; }
}
