package com.zalritix.videoplus.client.core.bean.vod;

import java.util.List;

/**
 * One filter row of label.json: the query key (programType, zone, years, programClass or
 * sortType), the row title and its choices.
 */
public class FilterSortResultBean {
    private String key;
    private String name;
    private List<LabelBean> labels;

    public String getKey() { return key; }
    public String getName() { return name; }
    public List<LabelBean> getLabels() { return labels; }

    public static class LabelBean {
        private String name;
        private String value;

        public String getName() { return name; }
        public String getValue() { return value; }
    }
}
