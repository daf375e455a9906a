/*
 * Mutable record of one cached HTTP exchange: the request url and params alongside the response
 * text and the time it was saved. It can be built empty or with all five fields, and every field
 * has a getter and setter.
 */
package com.zalritix.videoplus.client.core.bean;

public class HttpCacheBean {
    /**
     * A boxed Long, so the id can be null before one is assigned, while the primitive saveTime
     * reads 0 when unset.
     */
    private Long id;
    private String url;
    private String params;
    private String response;
    /**
     * No unit or clock is fixed here; the code that stores the record decides.
     */
    private long saveTime;

    public HttpCacheBean() {
    }

    public HttpCacheBean(Long id, String url, String params, String response, long saveTime) {
        this.id = id;
        this.url = url;
        this.params = params;
        this.response = response;
        this.saveTime = saveTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
