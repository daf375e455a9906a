/*
 * Read-only response holder: its fields have no setters and no constructor, so only reflective
 * mapping such as a JSON parser fills them, and callers read them through getters.
 */
package com.zalritix.videoplus.client.core.bean;

import java.util.List;

public class BIMSBean {
    private String resultcode;
    private String screenId;
    private String zalritixId;
    private List<SysconfigBean> sysconfig;

    public String getResultcode() { return resultcode; }
    public String getScreenId() { return screenId; }
    public String getZalritixId() { return zalritixId; }
    public List<SysconfigBean> getSysconfig() { return sysconfig; }

    /**
     * Each entry pairs a key with its text; nothing here sets a default, so getSysconfig returns
     * null until the list is filled.
     */
    public static class SysconfigBean {
        private String key;
        private String text;

        public String getKey() { return key; }
        public String getText() { return text; }
    }
}
