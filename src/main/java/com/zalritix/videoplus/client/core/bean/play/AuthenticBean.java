/*
 * Models an authentication reply: result and message, a return code and description, and a product
 * list. Each ProductlistEntity names a product and content with its business type, image, pay
 * price, cycle and validity text, start and end time and an eticket value.
 */
package com.zalritix.videoplus.client.core.bean.play;

import java.util.List;

public class AuthenticBean {
    /**
     * Two status pairs sit side by side, result with message and returncode with description, and
     * the class does not relate them.
     */
    private String result;
    private String message;
    private String returncode;
    private String description;
    private List<ProductlistEntity> productlist;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public String getReturncode() { return returncode; }
    public String getDescription() { return description; }
    public List<ProductlistEntity> getProductlist() { return productlist; }

    public static class ProductlistEntity {
        private String businessType;
        private String productId;
        private String contentId;
        private String name;
        /**
         * Here imgAddr is a single string, unlike the nested image object in VipProductBean.
         */
        private String imgAddr;
        private String payPrice;
        private String expireDateDesc;
        private String ppCycleNum;
        private String ppCycleUnit;
        private String startTime;
        private String endTime;
        private String eticket;

        public String getBusinessType() { return businessType; }
        public String getProductId() { return productId; }
        public String getContentId() { return contentId; }
        public String getName() { return name; }
        public String getImgAddr() { return imgAddr; }
        public String getPayPrice() { return payPrice; }
        public String getExpireDateDesc() { return expireDateDesc; }
        public String getPpCycleNum() { return ppCycleNum; }
        public String getPpCycleUnit() { return ppCycleUnit; }
        public String getStartTime() { return startTime; }
        public String getEndTime() { return endTime; }
        public String getEticket() { return eticket; }
    }
}
