/*
 * Read-only list of TV entries, each with a tvUid and an insideIp string. The list getter returns
 * null until the field is filled, and the address is not validated.
 */
package com.zalritix.videoplus.client.core.bean.familytv;

import java.util.List;

public class DistrustTvs {
    private List<DistrustTvsBean> distrustTvs;

    public List<DistrustTvsBean> getDistrustTvs() { return distrustTvs; }

    public static class DistrustTvsBean {
        private String tvUid;
        private String insideIp;

        public String getTvUid() { return tvUid; }
        public String getInsideIp() { return insideIp; }
    }
}
