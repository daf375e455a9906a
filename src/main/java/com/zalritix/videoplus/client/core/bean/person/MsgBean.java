/*
 * Reply holding a result code and message, both text, and a list of MsgListBean message summaries.
 */
package com.zalritix.videoplus.client.core.bean.person;

import java.util.List;

public class MsgBean {
    private String resultCode;
    private String resultMessage;
    private List<MsgListBean> msgList;

    public String getResultCode() { return resultCode; }
    public String getResultMessage() { return resultMessage; }
    public List<MsgListBean> getMsgList() { return msgList; }
}
