/*
 * Models one page of a filter search. count and limit are the paging numbers, and programSeries
 * lists the matching series, each with its id, name, search type, vertical poster and corner
 * markers.
 */
package com.zalritix.videoplus.client.core.bean.vod;

import java.util.List;

public class FilterSearchResultBean {
    /**
     * count and limit are ints, unlike the String counts in SearchResultBean and VodPsBean, so
     * they can be compared without parsing.
     */
    private int count;
    private int limit;
    private List<FilterProgramSeriesBean> programSeries;

    public int getCount() { return count; }
    public int getLimit() { return limit; }
    public List<FilterProgramSeriesBean> getProgramSeries() { return programSeries; }

    public static class FilterProgramSeriesBean {
        private String id;
        private String name;
        private String searchType;
        private String verticalPosterAddr;
        /**
         * Uses the top-level vod CornerBean, not the nested one in SearchResultBean.
         */
        private List<CornerBean> corner;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getSearchType() { return searchType; }
        public String getVerticalPosterAddr() { return verticalPosterAddr; }
        public List<CornerBean> getCorner() { return corner; }
    }
}
