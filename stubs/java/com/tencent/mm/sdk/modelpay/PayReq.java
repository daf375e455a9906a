// Stand-in for the old WeChat SDK's PayReq (com.tencent.mm.sdk): it is never delivered, so a
// payment never answers ERR_OK.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
