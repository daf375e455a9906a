/*
 * Mutable record for one ad: resource and action urls with their types, a programSeriesId, a
 * timeCount string, and a local file path with an int type. It implements Serializable, so it can
 * be written with ObjectOutputStream or placed in an Intent extra. It can be built empty or with
 * all nine values, and each field has a getter and setter.
 */
package com.zalritix.videoplus.client.core.bean.home;

import java.io.Serializable;

public class AdBean implements Serializable {
    /**
     * A boxed Long, so it is null until an id is assigned.
     */
    private Long id;
    private String programSeriesId;
    private String resourceUrl;
    private String actionUrl;
    private String actionType;
    private String resourceType;
    /**
     * Kept as a String, so callers must parse it before treating it as a number.
     */
    private String timeCount;
    /**
     * localFilePath and localFileType sit beside the remote resourceUrl; nothing here keeps them
     * in step.
     */
    private String localFilePath;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int localFileType;

    public AdBean() {
    }

    /**
     * Takes all nine values in declaration order. Six adjacent String parameters mean a swapped
     * pair, such as actionUrl and actionType, is not caught by the compiler.
     */
    public AdBean(Long id, String programSeriesId, String resourceUrl, String actionUrl, String actionType, String resourceType, String timeCount, String localFilePath, int localFileType) {
        this.id = id;
        this.programSeriesId = programSeriesId;
        this.resourceUrl = resourceUrl;
        this.actionUrl = actionUrl;
        this.actionType = actionType;
        this.resourceType = resourceType;
        this.timeCount = timeCount;
        this.localFilePath = localFilePath;
        this.localFileType = localFileType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProgramSeriesId() {
        return programSeriesId;
    }

    public void setProgramSeriesId(String programSeriesId) {
        this.programSeriesId = programSeriesId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public int getLocalFileType() {
        return localFileType;
    }

    public void setLocalFileType(int localFileType) {
        this.localFileType = localFileType;
    }
}
