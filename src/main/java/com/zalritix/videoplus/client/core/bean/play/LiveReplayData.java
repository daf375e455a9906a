/*
 * Describes a program set for replay: id and name, two poster addresses, click rate, ordering
 * text, corner marks, a ppv list and a list of ProgramListBean entries. Each program entry has its
 * own ids and name, a program URL and a mobile URL, channel uuid and name, series number, a cur
 * flag, a start and end time and a media type.
 */
package com.zalritix.videoplus.client.core.bean.play;

import java.util.List;

public class LiveReplayData {
    private long programSetId;
    private String programSetName;
    private String vPosterAddr;
    private String hPosterAddr;
    private String clickRate;
    private String programOrder;
    private String orderType;
    private List<CornerBean> corner;
    /**
     * ppvList holds plain Object elements, so its element type is not fixed here and each element
     * must be checked before casting.
     */
    private List<Object> ppvList;
    private List<ProgramListBean> programList;

    public long getProgramSetId() { return programSetId; }
    public String getProgramSetName() { return programSetName; }
    public String getVPosterAddr() { return vPosterAddr; }
    public String getHPosterAddr() { return hPosterAddr; }
    public String getClickRate() { return clickRate; }
    public String getProgramOrder() { return programOrder; }
    public String getOrderType() { return orderType; }
    public List<CornerBean> getCorner() { return corner; }
    public List<Object> getPpvList() { return ppvList; }
    public List<ProgramListBean> getProgramList() { return programList; }

    public static class ProgramListBean {
        private long programId;
        private String programName;
        private String programUrl;
        private String programMobileUrl;
        private String uuid;
        private String channelUuid;
        private String channelName;
        private int seriesNum;
        private boolean cur;
        /**
         * Start and end times are long here, while MediaData sources keep them as strings, so
         * moving values between the two needs conversion.
         */
        private long startTime;
        private long endTime;
        private String mediaType;
        /**
         * Each program keeps its own corner and ppv lists, separate from the set-level lists
         * above.
         */
        private List<CornerBean> corner;
        private List<Object> ppvList;

        public long getProgramId() { return programId; }
        public String getProgramName() { return programName; }
        public String getProgramUrl() { return programUrl; }
        public String getProgramMobileUrl() { return programMobileUrl; }
        public String getUuid() { return uuid; }
        public String getChannelUuid() { return channelUuid; }
        public String getChannelName() { return channelName; }
        public int getSeriesNum() { return seriesNum; }
        public boolean isCur() { return cur; }
        public long getStartTime() { return startTime; }
        public long getEndTime() { return endTime; }
        public String getMediaType() { return mediaType; }
        public List<CornerBean> getCorner() { return corner; }
        public List<Object> getPpvList() { return ppvList; }
    }
}
