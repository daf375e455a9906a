/*
 * Mutable description of a video file: a path, an int duration and a long size, each with a getter
 * and setter.
 */
package com.zalritix.videoplus.client.core.bean.album;

public class AlbumVideoBean {
    private String path;
    private int duration;
    /**
     * long so that sizes past the int limit of about 2 GB still fit; no unit is fixed here.
     */
    private long size;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
}
