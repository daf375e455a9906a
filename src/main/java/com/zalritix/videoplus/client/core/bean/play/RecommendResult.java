/*
 * Models a recommendation response as nested lists. The top object holds result entries; each
 * entry has posters, a reason and a list of contents; each content has a type and an info block.
 * None of the classes declares a setter or constructor, so every getter returns null until the
 * fields are filled from outside the class.
 */
package com.zalritix.videoplus.client.core.bean.play;

import java.util.List;

public class RecommendResult {
    /**
     * Is null, not empty, when nothing has filled it, so callers should null-check it before
     * iterating.
     */
    private List<ResultListEntity> resultList;

    public List<ResultListEntity> getResultList() { return resultList; }

    /**
     * posterAddr and verticalPosterAddr are separate addresses, so each orientation has its own
     * image.
     */
    public static class ResultListEntity {
        private String posterAddr;
        private String verticalPosterAddr;
        private String reason;
        private List<ContentEntity> content;

        public String getPosterAddr() { return posterAddr; }
        public String getVerticalPosterAddr() { return verticalPosterAddr; }
        public String getReason() { return reason; }
        public List<ContentEntity> getContent() { return content; }

        /**
         * contentType is kept beside contentInfo, but the info block has the same fields whatever
         * the type.
         */
        public static class ContentEntity {
            private String contentType;
            private ContentInfoEntity contentInfo;

            public String getContentType() { return contentType; }
            public ContentInfoEntity getContentInfo() { return contentInfo; }

            /**
             * Describes one program series, together with the channel that shows it.
             */
            public static class ContentInfoEntity {
                private String programSeriesId;
                private String programSeriesName;
                private String programSeriesDesc;
                private String channelUuid;
                private String channelName;
                private String channelLogo;
                /**
                 * The start and end times are kept as strings here, unlike the long times in
                 * PlayData, so they need parsing before any arithmetic.
                 */
                private String startTime;
                private String endTime;

                public String getProgramSeriesId() { return programSeriesId; }
                public String getProgramSeriesName() { return programSeriesName; }
                public String getProgramSeriesDesc() { return programSeriesDesc; }
                public String getChannelUuid() { return channelUuid; }
                public String getChannelName() { return channelName; }
                public String getChannelLogo() { return channelLogo; }
                public String getStartTime() { return startTime; }
                public String getEndTime() { return endTime; }
            }
        }
    }
}
