/*
 * Collects what is needed to place an order for one product. That covers product identity, name,
 * icon and price, the validity and cycle text, a start and end time, an optional Ticket and the
 * PlayData of the content involved. Callers fill it one setter at a time, and nothing checks that
 * a field was set, so unset fields stay null. Java serialization of an instance also writes its
 * Ticket and PlayData.
 */
package com.zalritix.videoplus.client.core.bean.order;

import com.zalritix.videoplus.client.core.bean.play.PlayData;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field makes earlier serialized copies fail to read with InvalidClassException.
 */
public class CreateOrderParams implements Serializable {
    private String productId;
    private String contentId;
    private String productName;
    private String productIcon;
    /**
     * The price is kept as text, so any arithmetic needs parsing first.
     */
    private String productPrice;
    private String expireDateDesc;
    /**
     * Both cycle fields are plain strings with no checks, so any pairing between number and unit
     * is left to callers.
     */
    private String ppCycleNum;
    private String ppCycleUnit;
    private String businessType;
    private String startTime;
    private String endTime;
    private Ticket ticket;
    /**
     * Serializing this object also writes playData, so PlayData must be serializable whenever this
     * field is non-null, or writing throws NotSerializableException.
     */
    private PlayData playData;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getProductIcon() { return productIcon; }
    public void setProductIcon(String productIcon) { this.productIcon = productIcon; }
    public String getProductPrice() { return productPrice; }
    public void setProductPrice(String productPrice) { this.productPrice = productPrice; }
    public String getExpireDateDesc() { return expireDateDesc; }
    public void setExpireDateDesc(String expireDateDesc) { this.expireDateDesc = expireDateDesc; }
    public String getPpCycleNum() { return ppCycleNum; }
    public void setPpCycleNum(String ppCycleNum) { this.ppCycleNum = ppCycleNum; }
    public String getPpCycleUnit() { return ppCycleUnit; }
    public void setPpCycleUnit(String ppCycleUnit) { this.ppCycleUnit = ppCycleUnit; }
    public String getBusinessType() { return businessType; }
    public void setBusinessType(String businessType) { this.businessType = businessType; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public Ticket getTicket() { return ticket; }
    public void setTicket(Ticket ticket) { this.ticket = ticket; }
    public PlayData getPlayData() { return playData; }
    public void setPlayData(PlayData playData) { this.playData = playData; }

    /**
     * Nested static type, so it holds no reference to an outer instance. It is Serializable so it
     * is written along with the parameters, and both of its values are text.
     */
    public static class Ticket implements Serializable {
        private String ticketNo;
        private String ticketPrice;

        public String getTicketNo() { return ticketNo; }
        public void setTicketNo(String ticketNo) { this.ticketNo = ticketNo; }
        public String getTicketPrice() { return ticketPrice; }
        public void setTicketPrice(String ticketPrice) { this.ticketPrice = ticketPrice; }
    }
}
