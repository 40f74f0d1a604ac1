// Stand-in for the NetEase NIM SDK message direction.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out(0), In(1);

    private final int value;

    MsgDirectionEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** An unknown value gives In. */
    public static MsgDirectionEnum directionOfValue(int value) {
        return value == Out.value ? Out : In;
    }
}
