/*
 * Write-only description of the device and app for a request. It has fifteen String fields with
 * setters but no getters, so the values are read only by reflective serialization, and any field
 * left unset stays null.
 */
package com.zalritix.videoplus.client.core.bean;

public class RequestMobile {
    private String imei;
    private String imsi;
    private String code;
    private String mac;
    private String version;
    private String model;
    private String manufacturer;
    private String board;
    private String brand;
    private String device;
    private String fingerprint;
    private String hardware;
    /**
     * This id is a String, unlike the boxed Long ids of the stored beans in this package.
     */
    private String id;
    private String release;
    /**
     * phoneNum is stored as given, with no format check.
     */
    private String phoneNum;

    public void setImei(String imei) { this.imei = imei; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public void setCode(String code) { this.code = code; }
    public void setMac(String mac) { this.mac = mac; }
    public void setVersion(String version) { this.version = version; }
    public void setModel(String model) { this.model = model; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    public void setBoard(String board) { this.board = board; }
    public void setBrand(String brand) { this.brand = brand; }
    public void setDevice(String device) { this.device = device; }
    public void setFingerprint(String fingerprint) { this.fingerprint = fingerprint; }
    public void setHardware(String hardware) { this.hardware = hardware; }
    public void setId(String id) { this.id = id; }
    public void setRelease(String release) { this.release = release; }
    public void setPhoneNum(String phoneNum) { this.phoneNum = phoneNum; }
}
