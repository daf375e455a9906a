/*
 * Carries only a string code, read through its getter; nothing here assigns it.
 */
package com.zalritix.videoplus.client.core.bean.album;

public class AlbumBaseBean {
    private String code;

    public String getCode() { return code; }
}
