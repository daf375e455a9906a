package com.zalritix.videoplus.client.core.bean.album;

public class AlbumVideoBean {
    private String path;
    private int duration;
    private int size;

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
}
