/*
 * Read-only schedule for one playDate string, with a list of programs.
 */
package com.zalritix.videoplus.client.core.bean.live;

import java.util.List;

public class ProgramBean {
    private String playDate;
    private List<ProgramsBean> programs;

    public String getPlayDate() { return playDate; }
    public List<ProgramsBean> getPrograms() { return programs; }

    /**
     * Each program has a media type, url, id and name. startTime and endTime are primitive longs
     * that read 0 if absent, and nothing here checks that the start comes before the end.
     */
    public static class ProgramsBean {
        private String mediaType;
        private String programUrl;
        private String programId;
        private long startTime;
        private long endTime;
        private String programName;

        public String getMediaType() { return mediaType; }
        public String getProgramUrl() { return programUrl; }
        public String getProgramId() { return programId; }
        public long getStartTime() { return startTime; }
        public long getEndTime() { return endTime; }
        public String getProgramName() { return programName; }
    }
}
