/*
 * Models a keyword search result: a count string and a list of series entries. Each entry carries
 * a highlighted text, a description, an image and corner markers.
 */
package com.zalritix.videoplus.client.core.bean.vod;

import java.util.List;

public class SearchResultBean {
    /**
     * count is a String, so callers must parse it before doing any arithmetic.
     */
    private String count;
    private List<ProgramSeriesBean> programSeries;

    public String getCount() { return count; }
    public List<ProgramSeriesBean> getProgramSeries() { return programSeries; }

    /**
     * Inside SearchResultBean this nested class shadows the top-level vod.ProgramSeriesBean, so
     * the list above holds this type, with id, imgUrl and desc instead of psId and vImg.
     */
    public static class ProgramSeriesBean {
        private String id;
        private String name;
        private String hlContent;
        private String desc;
        private String imgUrl;
        private String searchType;
        private List<CornerBean> corner;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getHlContent() { return hlContent; }
        public String getDesc() { return desc; }
        public String getImgUrl() { return imgUrl; }
        public String getSearchType() { return searchType; }
        public List<CornerBean> getCorner() { return corner; }

        /**
         * Shadows the top-level vod.CornerBean in the same way and has the same two fields, so the
         * two types can't be assigned to each other.
         */
        public static class CornerBean {
            private String position;
            private String cornerImg;

            public String getPosition() { return position; }
            public String getCornerImg() { return cornerImg; }
        }
    }
}
