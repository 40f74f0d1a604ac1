// Stand-in for the NetEase NIM SDK message type.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    /**
     * SDK also has video, location, file.
     */
    undef(-1), text(0), image(1), audio(2), tip(10), custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
