// Stand-in for the Weibo share SDK's BaseResponse (com.sina.weibo.sdk).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String transaction;
}
