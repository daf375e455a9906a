/*
 * Like JsonBase, but with a message string beside the status code and the typed payload T, all
 * read through getters.
 */
package com.zalritix.videoplus.client.core.bean;

public class JsonBaseResult<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public T getData() { return data; }
}
