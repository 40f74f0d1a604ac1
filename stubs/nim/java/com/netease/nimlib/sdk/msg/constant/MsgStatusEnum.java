// Stand-in for the NetEase NIM SDK message status.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    /**
     * The SDK also defines draft and unread statuses.
     */
    sending(0), success(1), fail(2), read(3);

    private final int value;

    MsgStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** An unknown value gives fail. */
    public static MsgStatusEnum statusOfValue(int value) {
        for (MsgStatusEnum status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return fail;
    }
}
