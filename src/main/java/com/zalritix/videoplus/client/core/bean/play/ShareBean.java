/*
 * Holds the share service reply: a code string and a data block with the title, link and image
 * address of the page being shared.
 */
package com.zalritix.videoplus.client.core.bean.play;

public class ShareBean {
    private String code;
    private DataBean data;

    public String getCode() { return code; }
    public DataBean getData() { return data; }
    /**
     * Only data can be replaced; code has no setter.
     */
    public void setData(DataBean data) { this.data = data; }

    /**
     * Has setters on every field, so a share payload can also be built locally without a service
     * reply.
     */
    public static class DataBean {
        private String title;
        private String link;
        private String imgUrl;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getLink() { return link; }
        public void setLink(String link) { this.link = link; }
        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    }
}
