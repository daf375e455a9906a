/*
 * Holds one media item with descriptive text, two image addresses, classification fields, flags
 * and corner marks. It also holds a list of SourcesBean entries, each describing one playable
 * source with its URL, time window, set number, channel, trial duration and two state flags. Most
 * fields have setters, so an instance can be built by hand as well as loaded. Both classes are
 * Serializable, so serializing an item also writes its sources, corners and ppv elements.
 */
package com.zalritix.videoplus.client.core.bean.play;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field makes earlier serialized copies fail to read with InvalidClassException.
 */
public class MediaData implements Serializable {
    private String id;
    private String name;
    private String vImg;
    private String hImg;
    private String director;
    private String actor;
    private String information;
    private String playSort;
    private String typeCode;
    private String videoType;
    private String playCounts;
    private String cpcode;
    private String ppvId;
    private String tag;
    private String type;
    /**
     * horShow is a primitive boolean, false until set.
     */
    private boolean horShow;
    private List<CornerBean> corner;
    /**
     * Java serialization writes each ppvList element, so every element must itself be Serializable
     * or writing throws NotSerializableException.
     */
    private List<Object> ppvList;
    /**
     * sources is null until set. setSources stores the given list reference as is, so later
     * changes to that list show through this item.
     */
    private List<SourcesBean> sources;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVImg() { return vImg; }
    public void setVImg(String vImg) { this.vImg = vImg; }
    public String getHImg() { return hImg; }
    public void setHImg(String hImg) { this.hImg = hImg; }
    public String getDirector() { return director; }
    public void setDirector(String director) { this.director = director; }
    public String getActor() { return actor; }
    public void setActor(String actor) { this.actor = actor; }
    public String getInformation() { return information; }
    public void setInformation(String information) { this.information = information; }
    public String getPlaySort() { return playSort; }
    public void setPlaySort(String playSort) { this.playSort = playSort; }
    public String getTypeCode() { return typeCode; }
    public void setTypeCode(String typeCode) { this.typeCode = typeCode; }
    public String getVideoType() { return videoType; }
    public void setVideoType(String videoType) { this.videoType = videoType; }
    public void setPlayCounts(String playCounts) { this.playCounts = playCounts; }
    public String getCpcode() { return cpcode; }
    public String getPpvId() { return ppvId; }
    public String getTag() { return tag; }
    public String getType() { return type; }
    public boolean isHorShow() { return horShow; }
    public void setHorShow(boolean horShow) { this.horShow = horShow; }
    public void setCorner(List<CornerBean> corner) { this.corner = corner; }
    public void setPpvList(List<Object> ppvList) { this.ppvList = ppvList; }
    public List<SourcesBean> getSources() { return sources; }
    public void setSources(List<SourcesBean> sources) { this.sources = sources; }

    /**
     * Each source is Serializable on its own, so it can be written without its MediaData.
     */
    public static class SourcesBean implements Serializable {
        private String id;
        private String name;
        private String uuid;
        private String actionURL;
        /**
         * Start and end times are strings here, unlike the long times in LiveReplayData, so
         * ordering or comparing them needs parsing first.
         */
        private String startTime;
        private String endTime;
        private String mediaType;
        private String setNumber;
        private String channelName;
        /**
         * channelUuid and trialDura have getters but no setters, so the class API cannot change
         * them after they are filled.
         */
        private String channelUuid;
        private String trialDura;
        /**
         * cur and watched are primitive flags with setters, false until set. A list of sources can
         * have its flags changed in place without rebuilding the entries.
         */
        private boolean cur;
        private boolean watched;
        /**
         * A source's corner list is separate from the item's. setCorner replaces the reference
         * rather than copying the list.
         */
        private List<CornerBean> corner;
        private List<Object> ppvList;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getUuid() { return uuid; }
        public void setUuid(String uuid) { this.uuid = uuid; }
        public String getActionURL() { return actionURL; }
        public void setActionURL(String actionURL) { this.actionURL = actionURL; }
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
        public String getMediaType() { return mediaType; }
        public void setMediaType(String mediaType) { this.mediaType = mediaType; }
        public String getSetNumber() { return setNumber; }
        public void setSetNumber(String setNumber) { this.setNumber = setNumber; }
        public String getChannelName() { return channelName; }
        public void setChannelName(String channelName) { this.channelName = channelName; }
        public String getChannelUuid() { return channelUuid; }
        public String getTrialDura() { return trialDura; }
        public boolean isCur() { return cur; }
        public void setCur(boolean cur) { this.cur = cur; }
        public boolean isWatched() { return watched; }
        public void setWatched(boolean watched) { this.watched = watched; }
        public List<CornerBean> getCorner() { return corner; }
        public void setCorner(List<CornerBean> corner) { this.corner = corner; }
        public List<Object> getPpvList() { return ppvList; }
        public void setPpvList(List<Object> ppvList) { this.ppvList = ppvList; }
    }
}
