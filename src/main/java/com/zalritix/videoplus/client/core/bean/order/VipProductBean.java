/*
 * Models a reply listing products: result and message text plus ProductBean entries. Each entry
 * holds prices, cycle and validity text, a start and end time, and an ImgAddrBean with two image
 * addresses.
 */
package com.zalritix.videoplus.client.core.bean.order;

import java.util.List;

public class VipProductBean {
    private String result;
    private String message;
    private List<ProductBean> productList;

    public String getResult() { return result; }
    public String getMessage() { return message; }
    public List<ProductBean> getProductList() { return productList; }

    public static class ProductBean {
        private String productId;
        private String productName;
        /**
         * price and payPrice are both text, and neither is derived from the other here.
         */
        private String price;
        private String payPrice;
        private String expireDateDesc;
        private String ppCycleNum;
        private String ppCycleUnit;
        private String startTime;
        private String endTime;
        /**
         * This is a nested object rather than a string, so an entry's images are reached through
         * getImgAddr() and then one of its getters. It is null when not filled, so check it first.
         */
        private ImgAddrBean imgAddr;

        public String getProductId() { return productId; }
        public String getProductName() { return productName; }
        public String getPrice() { return price; }
        public String getPayPrice() { return payPrice; }
        public String getExpireDateDesc() { return expireDateDesc; }
        public String getPpCycleNum() { return ppCycleNum; }
        public String getPpCycleUnit() { return ppCycleUnit; }
        public String getStartTime() { return startTime; }
        public String getEndTime() { return endTime; }
        public ImgAddrBean getImgAddr() { return imgAddr; }

        /**
         * Holds two image address strings side by side, one per getter.
         */
        public static class ImgAddrBean {
            private String tvProductImg;
            private String phoneMemberRight;

            public String getTvProductImg() { return tvProductImg; }
            public String getPhoneMemberRight() { return phoneMemberRight; }
        }
    }
}
