// Stand-in for the NetEase NIM SDK session type.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    /**
     * SDK also has Team and ChatRoom.
     */
    None(-1), P2P(0);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** An unknown value gives None. */
    public static SessionTypeEnum typeOfValue(int value) {
        return value == P2P.value ? P2P : None;
    }
}
