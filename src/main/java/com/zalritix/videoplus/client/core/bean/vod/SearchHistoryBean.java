/*
 * Holds one saved search keyword, with an id and the time of its last update.
 */
package com.zalritix.videoplus.client.core.bean.vod;

import java.util.Date;

public class SearchHistoryBean {
    /**
     * id is a boxed Long, so it can be null while no id has been assigned.
     */
    private Long id;
    private String keyword;
    /**
     * The constructor and setter keep the Date reference they are given, so a later change to that
     * same Date object shows up here.
     */
    private Date updateTime;

    public SearchHistoryBean() {
    }

    public SearchHistoryBean(Long id, String keyword, Date updateTime) {
        this.id = id;
        this.keyword = keyword;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
