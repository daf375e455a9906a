/*
 * Holds one contact entry: two ids, phone number, name with its pinyin and pinyin initial, face
 * image, contact id and three int kind values. It is built either empty and filled by setters, or
 * all at once by the full constructor. toStringContent joins four of its fields into one line.
 */
package com.zalritix.videoplus.client.core.bean.person;

import com.google.gson.annotations.Expose;

public class RecFriendBean {
    /**
     * The three ids are boxed Long, so they can be null. Unboxing a null into a long throws
     * NullPointerException.
     */
    private Long id;
    private Long userId;
    @Expose
    private String phoneNo;
    @Expose
    private String name;
    private String pinyin;
    private String pinyinfirst;
    private String faceImg;
    private Long contactId;
    private int type;
    private int customizetype;
    private int dataSource;

    public RecFriendBean() {
    }

    /**
     * The argument order must match the field list exactly. The runs of adjacent String and int
     * parameters mean swapped arguments of the same type still compile.
     */
    public RecFriendBean(Long id, Long userId, String phoneNo, String name, String pinyin, String pinyinfirst, String faceImg, Long contactId, int type, int customizetype, int dataSource) {
        this.id = id;
        this.userId = userId;
        this.phoneNo = phoneNo;
        this.name = name;
        this.pinyin = pinyin;
        this.pinyinfirst = pinyinfirst;
        this.faceImg = faceImg;
        this.contactId = contactId;
        this.type = type;
        this.customizetype = customizetype;
        this.dataSource = dataSource;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyinfirst() {
        return pinyinfirst;
    }

    public void setPinyinfirst(String pinyinfirst) {
        this.pinyinfirst = pinyinfirst;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCustomizetype() {
        return customizetype;
    }

    public void setCustomizetype(int customizetype) {
        this.customizetype = customizetype;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    /** The contact's content as one line; SystemUtil hashes it to tell whether the contacts changed. */
    public String toStringContent() {
        // String concatenation writes null fields as the text null. For example, contactId 7, name
        // A, phoneNo 123 and no faceImg give 7,A,123,null. The pinyin, type and other fields do
        // not affect the line.
        return contactId + "," + name + "," + phoneNo + "," + faceImg;
    }
}
