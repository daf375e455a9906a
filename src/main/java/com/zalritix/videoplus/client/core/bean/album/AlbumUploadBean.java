/*
 * Mutable triple for an upload: a name, a file path and an md5 string. It can be built empty or
 * with all three values and changed through setters.
 */
package com.zalritix.videoplus.client.core.bean.album;

public class AlbumUploadBean {
    private String name;
    private String path;
    /**
     * Stored as given; nothing here computes the digest or checks it against the file at path.
     */
    private String md5;

    public AlbumUploadBean() {
    }

    public AlbumUploadBean(String name, String path, String md5) {
        this.name = name;
        this.path = path;
        this.md5 = md5;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
