/*
 * Holds a list of tags, each with only a name.
 */
package com.zalritix.videoplus.client.core.bean.watchlist;

import java.util.List;

public class FavoritePice {
    private List<TagsBean> tags;

    public List<TagsBean> getTags() { return tags; }

    /**
     * Carries only a name.
     */
    public static class TagsBean {
        private String name;

        public String getName() { return name; }
    }
}
