/*
 * Generic envelope that pairs a string status code with a payload of type T; data stays null until
 * it is filled.
 */
package com.zalritix.videoplus.client.core.bean;

public class JsonBase<T> {
    private String code;
    private T data;

    public String getCode() { return code; }
    public T getData() { return data; }
}
