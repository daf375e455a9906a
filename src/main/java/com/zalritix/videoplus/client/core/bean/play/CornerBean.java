/*
 * Pairs an int position with a corner image address. It is Serializable, which serializing
 * MediaData and its sources requires, since they hold lists of it.
 */
package com.zalritix.videoplus.client.core.bean.play;

import java.io.Serializable;

public class CornerBean implements Serializable {
    private int position;
    private String cornerImg;

    public int getPosition() { return position; }
    public String getCornerImg() { return cornerImg; }
}
