/*
 * Wraps one DataBean giving the end watch time, last program id and object name of a single
 * history record. data is null until filled.
 */
package com.zalritix.videoplus.client.core.bean.person;

public class SingleHistoryBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private int endWatchTime;
        private String lastProgramId;
        private String objectName;

        public int getEndWatchTime() { return endWatchTime; }
        public String getLastProgramId() { return lastProgramId; }
        public String getObjectName() { return objectName; }
    }
}
