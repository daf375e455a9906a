/*
 * Identifies an order for payment by sequence id, business type and merchant code. The constructor
 * fixes these three values. The class is Serializable and has no setters, so those values stay
 * exactly as built.
 */
package com.zalritix.videoplus.client.core.bean.pay;

import java.io.Serializable;

public class PayBean implements Serializable {
    private String sequenceId;
    private String businessType;
    private String merchantCode;
    private String payCode;

    public PayBean(String sequenceId, String businessType, String merchantCode) {
        this.sequenceId = sequenceId;
        this.businessType = businessType;
        this.merchantCode = merchantCode;
    }

    public String getSequenceId() { return sequenceId; }
    public String getBusinessType() { return businessType; }
    public String getMerchantCode() { return merchantCode; }
    public String getPayCode() { return payCode; }
}
