/*
 * Generic wrapper whose only field is a userInfo payload of type T.
 */
package com.zalritix.videoplus.client.core.bean.login;

public class JsonUserResult<T> {
    private T userInfo;

    public T getUserInfo() { return userInfo; }
}
