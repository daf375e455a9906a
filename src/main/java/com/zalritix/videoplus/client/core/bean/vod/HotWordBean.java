/*
 * Holds one hot search word.
 */
package com.zalritix.videoplus.client.core.bean.vod;

public class HotWordBean {
    private String word;

    public String getWord() { return word; }
}
