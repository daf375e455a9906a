/*
 * Pulls the resultStatus entry out of a raw result map and keeps it.
 */
package com.zalritix.videoplus.client.core.bean.pay;

import java.util.Map;

public class PayResult {
    private String resultStatus;

    /**
     * A missing key leaves resultStatus null, and a null map throws NullPointerException.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() { return resultStatus; }
}
