/*
 * Flattens one source entry of a MediaData item into a flat bean of program fields, plus a start
 * point and a danmu flag supplied by the caller. The only constructor needs a MediaData and a
 * source index, so every instance starts from existing media data rather than from empty fields.
 * The setters can adjust any value afterwards.
 */
package com.zalritix.videoplus.client.core.bean.screencast;

import com.zalritix.videoplus.client.core.bean.play.MediaData;

public class CastPlayBean {
    public String getPlayerType() {
        return playerType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public String getProgramSeriesId() {
        return programSeriesId;
    }

    public void setProgramSeriesId(String programSeriesId) {
        this.programSeriesId = programSeriesId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public String getCatgId() {
        return catgId;
    }

    public void setCatgId(String catgId) {
        this.catgId = catgId;
    }

    public int getDatePoint() {
        return datePoint;
    }

    public void setDatePoint(int datePoint) {
        this.datePoint = datePoint;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isHaveDanmu() {
        return haveDanmu;
    }

    public void setHaveDanmu(boolean haveDanmu) {
        this.haveDanmu = haveDanmu;
    }

    /**
     * These fields have package-private access, so classes in the same package can read and write
     * them directly without the getters.
     */
    String playerType;
    String programSeriesId;
    String programId;
    String programName;
    String uuId;
    String catgId;
    int datePoint;
    String startTime;
    String endTime;
    boolean haveDanmu;

    /**
     * pos must index an existing entry in mediaData's sources. With pos 1, the second source
     * supplies programId, programName, uuId, startTime and endTime. playerType comes from the
     * media's video type, and both programSeriesId and catgId take the media's own id. datePoint
     * and haveDanmu are copied exactly as passed.
     */
    public CastPlayBean(MediaData mediaData,int pos,int datePoint,boolean haveDanmu){
        MediaData.SourcesBean sourcesBean = mediaData.getSources().get(pos);
        playerType = mediaData.getVideoType();
        programSeriesId = mediaData.getId();
        programId = sourcesBean.getId();
        programName = sourcesBean.getName();
        uuId = sourcesBean.getUuid();
        catgId = mediaData.getId();
        this.datePoint = datePoint;
        startTime = sourcesBean.getStartTime();
        endTime = sourcesBean.getEndTime();
        this.haveDanmu = haveDanmu;
    }
}
