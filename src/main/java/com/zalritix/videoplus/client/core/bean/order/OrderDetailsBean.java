/*
 * Read-only view of one order's details: product and content names and ids, service and customer
 * ids, paid and list prices, payment type and link, order time, state, image, end time and an
 * expiry value.
 */
package com.zalritix.videoplus.client.core.bean.order;

/**
 * There are no setters, so the fields stay null unless something writes them reflectively.
 */
public class OrderDetailsBean {
    private String productName;
    private String contentName;
    private String contentId;
    private String productId;
    private String serviceId;
    private String custId;
    /**
     * payPrice and price are separate text values and neither is parsed here, so comparing them
     * needs conversion first.
     */
    private String payPrice;
    private String price;
    private String payType;
    private String payUrl;
    private String orderTime;
    private String state;
    private String orderPayType;
    private String imgAddr;
    private String endTime;
    /**
     * isExpire is a string, not a boolean, and this class fixes no set of accepted values.
     */
    private String isExpire;

    public String getProductName() { return productName; }
    public String getContentName() { return contentName; }
    public String getContentId() { return contentId; }
    public String getProductId() { return productId; }
    public String getServiceId() { return serviceId; }
    public String getCustId() { return custId; }
    public String getPayPrice() { return payPrice; }
    public String getPrice() { return price; }
    public String getPayType() { return payType; }
    public String getPayUrl() { return payUrl; }
    public String getOrderTime() { return orderTime; }
    public String getState() { return state; }
    public String getOrderPayType() { return orderPayType; }
    public String getImgAddr() { return imgAddr; }
    public String getEndTime() { return endTime; }
    public String getIsExpire() { return isExpire; }
}
