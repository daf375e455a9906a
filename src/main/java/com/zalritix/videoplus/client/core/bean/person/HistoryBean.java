/*
 * Models a viewing history reply: an int code and DataBean entries. Each entry carries the same
 * fields as a collection entry plus a dateline, a seconds count, a series number and a watch start
 * and end value.
 */
package com.zalritix.videoplus.client.core.bean.person;

import java.util.List;

public class HistoryBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String businessType;
        private String objectId;
        private String objectName;
        private String playType;
        private String lastProgramId;
        private String lastProgramName;
        private String verticalImg;
        private String bannerImg;
        /**
         * Int fields default to 0 when not filled, so an entry with no watch data cannot be told
         * from one holding 0.
         */
        private int startTime;
        private int endTime;
        private int expired;
        /**
         * dateline is the only long here. The other time values are int and so are limited to
         * about 2.1 billion.
         */
        private long dateline;
        private int seconds;
        private int seriesNumber;
        /**
         * startWatchTime and endWatchTime are independent values, and nothing here keeps the start
         * below the end.
         */
        private int startWatchTime;
        private int endWatchTime;

        public String getBusinessType() { return businessType; }
        public String getObjectId() { return objectId; }
        public String getObjectName() { return objectName; }
        public String getPlayType() { return playType; }
        public String getLastProgramId() { return lastProgramId; }
        public String getLastProgramName() { return lastProgramName; }
        public String getVerticalImg() { return verticalImg; }
        public String getBannerImg() { return bannerImg; }
        public int getStartTime() { return startTime; }
        public int getEndTime() { return endTime; }
        public int getExpired() { return expired; }
        public long getDateline() { return dateline; }
        public int getSeconds() { return seconds; }
        public int getSeriesNumber() { return seriesNumber; }
        public int getStartWatchTime() { return startWatchTime; }
        public int getEndWatchTime() { return endWatchTime; }
    }
}
