// Stand-in for the Zego live SDK user.
package com.zego.zegoavkit2.entity;

public class ZegoUser {
    private final String userId;
    private final String userName;

    public ZegoUser(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
}
