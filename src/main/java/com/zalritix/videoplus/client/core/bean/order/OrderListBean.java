/*
 * Models one page of an order list reply: result and message text, a total count, a merchant code
 * and the list of OrderBean entries. The outer class is not Serializable while OrderBean is, so
 * single entries can be serialized on their own but the whole reply cannot.
 */
package com.zalritix.videoplus.client.core.bean.order;

import java.io.Serializable;
import java.util.List;

public class OrderListBean {
    private String result;
    private String message;
    /**
     * totalNum is text, and nothing here ties it to the size of orderList.
     */
    private String totalNum;
    private String merchantCode;
    /**
     * The list stays null until filled, and no empty default is created, so check it before
     * iterating.
     */
    private List<OrderBean> orderList;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public String getTotalNum() { return totalNum; }
    public String getMerchantCode() { return merchantCode; }
    public List<OrderBean> getOrderList() { return orderList; }

    public static class OrderBean implements Serializable {
        private String sequenceId;
        private String businessType;
        /**
         * Each entry has its own merchantCode. It is the only field in this type with a setter, so
         * it can be overwritten after loading.
         */
        private String merchantCode;
        private String productName;
        private String contentName;
        private String contentId;
        private String state;
        private String imgAddr;
        private String expireNum;
        private String endTime;
        private String price;
        private String orderTime;
        private String isExpire;
        /**
         * Public mutable flag with no accessor, read and written directly. It starts false for
         * each new entry, and since it is not transient it is serialized with the entry.
         */
        public boolean ischecked;

        public String getSequenceId() { return sequenceId; }
        public String getBusinessType() { return businessType; }
        public String getMerchantCode() { return merchantCode; }
        public void setMerchantCode(String merchantCode) { this.merchantCode = merchantCode; }
        public String getProductName() { return productName; }
        public String getContentName() { return contentName; }
        public String getContentId() { return contentId; }
        public String getState() { return state; }
        public String getImgAddr() { return imgAddr; }
        public String getExpireNum() { return expireNum; }
        public String getEndTime() { return endTime; }
        public String getPrice() { return price; }
        public String getOrderTime() { return orderTime; }
        public String getIsExpire() { return isExpire; }
    }
}
