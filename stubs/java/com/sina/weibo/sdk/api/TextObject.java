// Stand-in for the Weibo share SDK's TextObject (com.sina.weibo.sdk).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
    public String actionUrl;
}
