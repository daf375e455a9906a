/*
 * Describes what one user is watching: uid, device type, business and play types, object id and
 * name, last program name and a start and end time.
 */
package com.zalritix.videoplus.client.core.bean.person;

public class FriendWatchingBean {
    private long uid;
    private String deviceType;
    private String businessType;
    private String playType;
    private String objectId;
    private String objectName;
    private String lastProgramName;
    /**
     * These times are long, unlike the int times in the history and collection beans, so values
     * beyond the int range fit here.
     */
    private long startTime;
    private long endTime;

    public long getUid() { return uid; }
    public String getDeviceType() { return deviceType; }
    public String getBusinessType() { return businessType; }
    public String getPlayType() { return playType; }
    public String getObjectId() { return objectId; }
    public String getObjectName() { return objectName; }
    public String getLastProgramName() { return lastProgramName; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
}
