/*
 * Models a list of entries, each with a poster, a reason, a friendIds string and a list of
 * contents. Each content has a type and an info block, which names a program series and its
 * channel and gives start and end times as strings. No class here declares a setter, so every
 * field stays null until it is filled from outside.
 */
package com.zalritix.videoplus.client.core.bean.watchlist;

import java.util.List;

public class WatchListFriendBean {
    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() { return resultList; }

    public static class ResultListBean {
        private String posterAddr;
        private String reason;
        /**
         * Holds all friend ids as one string, not a list, so callers must split it themselves.
         */
        private String friendIds;
        private List<ContentBean> content;

        public String getPosterAddr() { return posterAddr; }
        public String getReason() { return reason; }
        public String getFriendIds() { return friendIds; }
        public List<ContentBean> getContent() { return content; }

        /**
         * contentType sits beside contentInfo; the info block has the same fields whatever the
         * type.
         */
        public static class ContentBean {
            private String contentType;
            private ContentInfoBean contentInfo;

            public String getContentType() { return contentType; }
            public ContentInfoBean getContentInfo() { return contentInfo; }

            /**
             * Unlike RecommendResult's info block, this one has no programSeriesDesc field.
             */
            public static class ContentInfoBean {
                private String programSeriesId;
                private String programSeriesName;
                private String channelUuid;
                private String channelName;
                private String channelLogo;
                /**
                 * The times are strings and need parsing before they can be compared.
                 */
                private String startTime;
                private String endTime;

                public String getProgramSeriesId() { return programSeriesId; }
                public String getProgramSeriesName() { return programSeriesName; }
                public String getChannelUuid() { return channelUuid; }
                public String getChannelName() { return channelName; }
                public String getChannelLogo() { return channelLogo; }
                public String getStartTime() { return startTime; }
                public String getEndTime() { return endTime; }
            }
        }
    }
}
