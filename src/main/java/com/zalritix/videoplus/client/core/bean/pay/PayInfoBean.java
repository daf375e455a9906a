/*
 * Holds the result, message and reserve text of a payment information reply.
 */
package com.zalritix.videoplus.client.core.bean.pay;

public class PayInfoBean {
    private String result;
    private String message;
    private String reserve;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public String getReserve() { return reserve; }
}
