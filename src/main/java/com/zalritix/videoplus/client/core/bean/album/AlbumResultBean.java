/*
 * Holds a list of album entries. The outer list is read-only, while each entry's coverUrl and
 * uName can also be changed after creation.
 */
package com.zalritix.videoplus.client.core.bean.album;

import java.util.List;

public class AlbumResultBean {
    private List<AlbumListBean> albumList;

    public List<AlbumListBean> getAlbumList() { return albumList; }

    public static class AlbumListBean {
        private String code;
        private String uid;
        private String coverUrl;
        private String uName;

        public AlbumListBean() {
        }

        /**
         * Sets only coverUrl and uName, so entries built this way have null code and uid.
         */
        public AlbumListBean(String coverUrl, String uName) {
            this.coverUrl = coverUrl;
            this.uName = uName;
        }

        public String getCode() { return code; }
        public String getUid() { return uid; }
        public String getCoverUrl() { return coverUrl; }
        public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
        /**
         * The getter and setter names keep the field's lower-case u prefix, getuName and setuName.
         */
        public String getuName() { return uName; }
        public void setuName(String uName) { this.uName = uName; }
    }
}
