/*
 * Models one list of entries, each with posters, a reason, an hour string, a mutable isselect flag
 * and a list of contents. Each content's info block carries the series, its description, the
 * channel, start and end times, and two episode-number strings. Only isselect can be changed
 * through the class itself; everything else only has getters.
 */
package com.zalritix.videoplus.client.core.bean.watchlist;

import java.util.List;

public class WatchListTodayBean {
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() { return resultList; }

    public static class ResultListBean {
        private String posterAddr;
        private String verticalPosterAddr;
        private String reason;
        /**
         * hour is a string, so any grouping or sorting by hour needs parsing first.
         */
        private String hour;
        /**
         * isselect is public with no accessor, so callers read and write it directly; it starts
         * false.
         */
        public boolean isselect;
        private List<ContentBean> content;

        public String getPosterAddr() { return posterAddr; }
        public String getVerticalPosterAddr() { return verticalPosterAddr; }
        public String getReason() { return reason; }
        public String getHour() { return hour; }
        public List<ContentBean> getContent() { return content; }

        public static class ContentBean {
            private String contentType;
            private ContentInfoBean contentInfo;

            public String getContentType() { return contentType; }
            public ContentInfoBean getContentInfo() { return contentInfo; }

            /**
             * This info block has no channelUuid, unlike the friend and recommend variants, but
             * adds two episode-number fields.
             */
            public static class ContentInfoBean {
                private String programSeriesId;
                private String programSeriesName;
                private String programSeriesDesc;
                private String channelName;
                private String channelLogo;
                private String startTime;
                private String endTime;
                /**
                 * getSetNumber and getSetNumberWord are getters for setNumber and setNumberWord,
                 * even though their names read like setters.
                 */
                private String setNumber;
                private String setNumberWord;

                public String getProgramSeriesId() { return programSeriesId; }
                public String getProgramSeriesName() { return programSeriesName; }
                public String getProgramSeriesDesc() { return programSeriesDesc; }
                public String getChannelName() { return channelName; }
                public String getChannelLogo() { return channelLogo; }
                public String getStartTime() { return startTime; }
                public String getEndTime() { return endTime; }
                public String getSetNumber() { return setNumber; }
                public String getSetNumberWord() { return setNumberWord; }
            }
        }
    }
}
