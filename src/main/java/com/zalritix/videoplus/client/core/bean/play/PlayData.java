/*
 * Holds the parameters of one playback request as a Serializable bean, so it can be passed whole,
 * for example in an Intent extra or a Bundle. It carries identifiers and names for the program,
 * its set and its series, plus channel and room data, start and end times, and watch positions.
 * The player-specific details sit in a nested MediaData object. Every field is set through its own
 * setter, and nothing else in the class reads or derives them.
 */
package com.zalritix.videoplus.client.core.bean.play;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including mediaData, so writing a PlayData
 * whose mediaData is non-null needs MediaData to be Serializable too, or writeObject throws
 * NotSerializableException.
 */
public class PlayData implements Serializable {
    private String videoType;
    private String programSetId;
    private String programId;
    private String programName;
    private String programSeriesName;
    private String programUrl;
    private String uuid;
    /**
     * Starts as an empty string rather than null, so getEnterType returns "" until a setter runs;
     * every other String field starts as null.
     */
    private String enterType = "";
    private String businessType;
    private String playType;
    private String channelName;
    private String channelLogo;
    private String roomId;
    /**
     * These three times are longs, while the two watch times below are ints, so they cannot be
     * copied across without a cast.
     */
    private long startTime;
    private long endTime;
    private long endWatchTime;
    /**
     * startWatchTime, mediaStartTime and seriesNumber start at 0 and have setters but no getters
     * in this class.
     */
    private int startWatchTime;
    private int mediaStartTime;
    private int seriesNumber;
    /**
     * Is null until setMediaData is called, so callers of getMediaData must expect null.
     */
    private MediaData mediaData;

    public String getVideoType() { return videoType; }
    public void setVideoType(String videoType) { this.videoType = videoType; }
    public String getProgramSetId() { return programSetId; }
    public void setProgramSetId(String programSetId) { this.programSetId = programSetId; }
    public String getProgramId() { return programId; }
    public void setProgramId(String programId) { this.programId = programId; }
    public String getProgramName() { return programName; }
    public void setProgramName(String programName) { this.programName = programName; }
    public String getProgramSeriesName() { return programSeriesName; }
    public void setProgramSeriesName(String programSeriesName) { this.programSeriesName = programSeriesName; }
    public String getProgramUrl() { return programUrl; }
    public void setProgramUrl(String programUrl) { this.programUrl = programUrl; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getEnterType() { return enterType; }
    public void setEnterType(String enterType) { this.enterType = enterType; }
    public String getBusinessType() { return businessType; }
    public void setBusinessType(String businessType) { this.businessType = businessType; }
    public String getPlayType() { return playType; }
    public void setPlayType(String playType) { this.playType = playType; }
    /**
     * channelName has a setter here but no getter, unlike channelLogo below.
     */
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getChannelLogo() { return channelLogo; }
    public void setChannelLogo(String channelLogo) { this.channelLogo = channelLogo; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public long getEndWatchTime() { return endWatchTime; }
    public void setEndWatchTime(long endWatchTime) { this.endWatchTime = endWatchTime; }
    public void setStartWatchTime(int startWatchTime) { this.startWatchTime = startWatchTime; }
    public void setMediaStartTime(int mediaStartTime) { this.mediaStartTime = mediaStartTime; }
    public void setSeriesNumber(int seriesNumber) { this.seriesNumber = seriesNumber; }
    public MediaData getMediaData() { return mediaData; }
    public void setMediaData(MediaData mediaData) { this.mediaData = mediaData; }
}
