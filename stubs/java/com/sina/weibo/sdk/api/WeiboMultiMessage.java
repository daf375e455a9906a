// Stand-in for the Weibo share SDK's WeiboMultiMessage (com.sina.weibo.sdk).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
}
