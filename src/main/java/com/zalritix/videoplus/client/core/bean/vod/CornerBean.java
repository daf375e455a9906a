/*
 * Describes one corner marker of a program card: a position string and an image address.
 */
package com.zalritix.videoplus.client.core.bean.vod;

public class CornerBean {
    private String position;
    private String cornerImg;

    public String getPosition() { return position; }
    public String getCornerImg() { return cornerImg; }
}
