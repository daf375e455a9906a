/*
 * Generic wrapper pairing a string code and message with one result of type T.
 */
package com.zalritix.videoplus.client.core.bean.person;

public class FriendJsonBase<T> {
    private String code;
    private String message;
    private T result;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public T getResult() { return result; }
}
