/*
 * Read-only list of items. Each item holds content and series ids, a series name, a title, a video
 * url, a poster and a videoLen.
 */
package com.zalritix.videoplus.client.core.bean.home;

import java.util.List;

public class HotBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String contentId;
        private String title;
        private String videoUrl;
        private String poster;
        /**
         * videoLen is a String, so any arithmetic on the length must parse it first.
         */
        private String videoLen;
        private String programSeriesId;
        private String programSeriesName;

        public String getContentId() { return contentId; }
        public String getTitle() { return title; }
        public String getVideoUrl() { return videoUrl; }
        public String getPoster() { return poster; }
        public String getVideoLen() { return videoLen; }
        public String getProgramSeriesId() { return programSeriesId; }
        public String getProgramSeriesName() { return programSeriesName; }
    }
}
