// Stand-in for the NetEase NIM SDK online status.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, CONNECTING, SYNCING, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT;

    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT;
    }

    public boolean shouldReLogin() {
        return this == UNLOGIN;
    }
}
