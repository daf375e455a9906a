/*
 * Write-only request body: it has setters but no getters, so its values leave only through
 * reflective serialization such as a JSON encoder. Every field is a String, and any setter that is
 * not called leaves its field null.
 */
package com.zalritix.videoplus.client.core.bean;

public class RequestBIMS {
    private String imei;
    private String imsi;
    private String deviceCode;
    private String zalritixId;
    private String mac;
    private String phoneNum;
    private String version;
    private String appType;
    /**
     * channelId and appType are free strings; nothing here checks them against a fixed set.
     */
    private String channelId;

    public void setImei(String imei) { this.imei = imei; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public void setDeviceCode(String deviceCode) { this.deviceCode = deviceCode; }
    public void setZalritixId(String zalritixId) { this.zalritixId = zalritixId; }
    public void setMac(String mac) { this.mac = mac; }
    public void setPhoneNum(String phoneNum) { this.phoneNum = phoneNum; }
    public void setVersion(String version) { this.version = version; }
    public void setAppType(String appType) { this.appType = appType; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
}
