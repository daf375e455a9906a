/*
 * Reply holding an int code, a message and the list of FriendBean users.
 */
package com.zalritix.videoplus.client.core.bean.person;

import java.util.List;

public class FriendsBean {
    private int code;
    private String message;
    private List<FriendBean> users;

    public int getCode() { return code; }
    public String getMessage() { return message; }
    public List<FriendBean> getUsers() { return users; }
}
