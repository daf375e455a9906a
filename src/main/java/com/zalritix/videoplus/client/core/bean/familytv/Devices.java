/*
 * Read-only nested tree: a status code over a list of owners, each owner with a uid, a nickname, a
 * relation type and a list of TV entries. Callers walk ownerList and then each tvList, and either
 * list is null if it was not filled.
 */
package com.zalritix.videoplus.client.core.bean.familytv;

import java.util.List;

public class Devices {
    private String code;
    private List<OwnerListBean> ownerList;

    public String getCode() { return code; }
    public List<OwnerListBean> getOwnerList() { return ownerList; }

    public static class OwnerListBean {
        private String ownerUid;
        private String ownerNickName;
        private String relationType;
        private List<TvListBean> tvList;

        public String getOwnerUid() { return ownerUid; }
        public String getOwnerNickName() { return ownerNickName; }
        public String getRelationType() { return relationType; }
        public List<TvListBean> getTvList() { return tvList; }

        /**
         * Each TV entry carries its own uid, its jid and a state string, all unparsed.
         */
        public static class TvListBean {
            private String tvUid;
            private String tvJid;
            private String state;

            public String getTvUid() { return tvUid; }
            public String getTvJid() { return tvJid; }
            public String getState() { return state; }
        }
    }
}
