/*
 * Groups a total count, kept as text, with the list of VideoTicketBean entries. The list stays
 * null until filled.
 */
package com.zalritix.videoplus.client.core.bean.order;

import java.util.ArrayList;

public class VideoTicketResultBean {
    private String totalNum;
    private ArrayList<VideoTicketBean> ticketList;

    public String getTotalNum() { return totalNum; }
    public ArrayList<VideoTicketBean> getTicketList() { return ticketList; }
}
