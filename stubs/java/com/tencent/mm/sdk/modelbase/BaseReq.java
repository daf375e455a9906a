// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
