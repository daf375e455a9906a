/*
 * Holds the reply to an order creation: result text, a message, a sequence id and a merchant code,
 * all readable only through getters.
 */
package com.zalritix.videoplus.client.core.bean.order;

public class CreateOrderBean {
    private String result;
    private String message;
    private String sequenceId;
    private String merchantCode;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public String getSequenceId() { return sequenceId; }
    public String getMerchantCode() { return merchantCode; }
}
