/*
 * Read-only share result: a resultCode string plus a title, a visit url and an image url, filled
 * only by reflective mapping.
 */
package com.zalritix.videoplus.client.core.bean.home;

public class ShareHotBean {
    private String resultCode;
    private String title;
    private String visitUrl;
    private String imageUrl;

    public String getResultCode() { return resultCode; }
    public String getTitle() { return title; }
    public String getVisitUrl() { return visitUrl; }
    public String getImageUrl() { return imageUrl; }
}
