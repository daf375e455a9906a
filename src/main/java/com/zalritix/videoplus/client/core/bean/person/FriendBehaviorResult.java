/*
 * Generic reply holding a code and a message plus history and collection payloads that share the
 * single type T.
 */
package com.zalritix.videoplus.client.core.bean.person;

public class FriendBehaviorResult<T> {
    private int code;
    private String message;
    private T history;
    private T collection;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public T getHistory() { return history; }
    public T getCollection() { return collection; }
}
