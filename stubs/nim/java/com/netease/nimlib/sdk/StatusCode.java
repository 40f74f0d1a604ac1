// Stand-in for the NetEase NIM SDK online status.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN(0), CONNECTING(2), SYNCING(4), LOGINED(5), KICKOUT(6), KICK_BY_OTHER_CLIENT(7);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT;
    }

    public boolean shouldReLogin() {
        return this == UNLOGIN;
    }
}
