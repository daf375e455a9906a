/*
 * Holds a phone payment creation reply: result, message, a link id and whether an SMS code is
 * needed. The last is kept as text rather than a boolean.
 */
package com.zalritix.videoplus.client.core.bean.pay;

import java.io.Serializable;

public class PhoneCreateResult implements Serializable {
    private String result;
    private String message;
    private String linkId;
    private String isNeedSmsCode;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public String getLinkId() { return linkId; }
    public String getIsNeedSmsCode() { return isNeedSmsCode; }
}
