/*
 * Reply holding an int code and a list of AuthsBean entries, each carrying one int userAuth value.
 */
package com.zalritix.videoplus.client.core.bean.person;

import java.util.List;

public class SettingBean {
    private int code;
    private List<AuthsBean> auths;

    public int getCode() { return code; }
    public List<AuthsBean> getAuths() { return auths; }

    public static class AuthsBean {
        private int userAuth;

        public int getUserAuth() { return userAuth; }
    }
}
