/*
 * Same shape as TestBean: one nullable Long id, set by the constructor or the setter.
 */
package com.zalritix.videoplus.client.core.bean;

public class VideoBean {
    private Long id;

    public VideoBean() {
    }

    public VideoBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
