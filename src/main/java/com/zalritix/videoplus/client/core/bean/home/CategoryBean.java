/*
 * Read-only response: a status code and a DataBean. The navigations list is reached through
 * getData().getNavigations(), and either step returns null if it was not filled.
 */
package com.zalritix.videoplus.client.core.bean.home;

import java.util.List;

public class CategoryBean {
    private String code;
    private DataBean data;

    public String getCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<NavigationsBean> navigations;

        public List<NavigationsBean> getNavigations() { return navigations; }
    }
}
