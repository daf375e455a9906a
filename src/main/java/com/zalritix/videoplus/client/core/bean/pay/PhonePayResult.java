/*
 * Carries only the result text of a phone payment.
 */
package com.zalritix.videoplus.client.core.bean.pay;

public class PhonePayResult {
    private String result;

    public String getResult() { return result; }
}
