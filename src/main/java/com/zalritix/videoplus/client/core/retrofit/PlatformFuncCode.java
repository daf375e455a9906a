/*
 * Contract the API enums implement to expose each endpoint's function code and message.
 */
package com.zalritix.videoplus.client.core.retrofit;

public interface PlatformFuncCode {
    public String getCode();
    public String getMessage();
}
