/*
 * Read-only title, videoUrl and poster strings, with no constructor or setters.
 */
package com.zalritix.videoplus.client.core.bean.home;

public class MsgDe {
    private String title;
    private String videoUrl;
    private String poster;

    public String getTitle() { return title; }
    public String getVideoUrl() { return videoUrl; }
    public String getPoster() { return poster; }
}
