/*
 * Models one page of a series listing: a count, a page number, a total page count and the series
 * on that page.
 */
package com.zalritix.videoplus.client.core.bean.vod;

import java.util.List;

public class VodPsBean {
    private String count;
    private String pageNo;
    private String totalPage;
    /**
     * Holds the top-level vod.ProgramSeriesBean type; all three paging values above are strings.
     */
    private List<ProgramSeriesBean> programSeries;

    public String getCount() { return count; }
    public String getPageNo() { return pageNo; }
    public String getTotalPage() { return totalPage; }
    public List<ProgramSeriesBean> getProgramSeries() { return programSeries; }
}
