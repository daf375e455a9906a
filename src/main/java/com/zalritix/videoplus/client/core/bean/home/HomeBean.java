/*
 * Read-only three-level tree for a page: a list of sections, each with type, separate, layout and
 * showFresh strings and a list of content items. Every value is a String with only a getter, so
 * callers must parse any flags or numbers themselves.
 */
package com.zalritix.videoplus.client.core.bean.home;

import java.util.List;

public class HomeBean {
    private List<DetailDatasBean> detailDatas;

    public List<DetailDatasBean> getDetailDatas() { return detailDatas; }

    /**
     * Each section groups its contents under one type and layout; showFresh and separate stay
     * strings and are not turned into booleans here.
     */
    public static class DetailDatasBean {
        private String type;
        private String separate;
        private String layout;
        private String showFresh;
        private List<ContentsBean> contents;

        public String getType() { return type; }
        public String getSeparate() { return separate; }
        public String getLayout() { return layout; }
        public String getShowFresh() { return showFresh; }
        public List<ContentsBean> getContents() { return contents; }

        /**
         * A content item holds display text, resource and corner image urls, an action type and
         * url, a position string, and category ids including parentCategId. None of these values
         * is validated or converted.
         */
        public static class ContentsBean {
            private String title;
            private String subTitle;
            private String resourceType;
            private String resourceUrl;
            private String position;
            private String cornerImg;
            private String programSeriesId;
            private String actionType;
            private String actionUrl;
            private String categoryName;
            private String categoryId;
            private String parentCategId;

            public String getTitle() { return title; }
            public String getSubTitle() { return subTitle; }
            public String getResourceType() { return resourceType; }
            public String getResourceUrl() { return resourceUrl; }
            /**
             * position is a String, so ordering by it compares text, where "10" sorts before "9",
             * unless it is parsed first.
             */
            public String getPosition() { return position; }
            public String getCornerImg() { return cornerImg; }
            public String getProgramSeriesId() { return programSeriesId; }
            public String getActionType() { return actionType; }
            public String getActionUrl() { return actionUrl; }
            public String getCategoryName() { return categoryName; }
            public String getCategoryId() { return categoryId; }
            public String getParentCategId() { return parentCategId; }
        }
    }
}
