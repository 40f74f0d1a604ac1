// Stand-in for the NetEase NIM SDK attachment transfer state.
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    transferred(2);

    private final int value;

    AttachStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Attachments are never transferred here, so every value gives transferred. */
    public static AttachStatusEnum statusOfValue(int value) {
        return transferred;
    }
}
