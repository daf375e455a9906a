/*
 * Holds one nullable Long id, with a get and a set method; the empty constructor leaves id null.
 */
package com.zalritix.videoplus.client.core.bean;

public class TestBean {
    private Long id;

    public TestBean() {
    }

    public TestBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
