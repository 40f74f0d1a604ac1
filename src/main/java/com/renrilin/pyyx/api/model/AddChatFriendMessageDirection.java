/*
 * Direction of an add-chat-friend message, mapped to and from the integer codes sent with it.
 */
package com.renrilin.pyyx.api.model;

public enum AddChatFriendMessageDirection {

    FROM_SOURCE_USER(1),
    TO_SOURCE_USER(2),
    UNKNOWN(-1);

    private int mValue;

    AddChatFriendMessageDirection(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * A linear search over the constants. Codes other than 1, 2 and -1 fall back to UNKNOWN; for
     * example, 3 yields UNKNOWN.
     */
    public static AddChatFriendMessageDirection toMessageDirection(int value) {
        for (AddChatFriendMessageDirection direction : values()) {
            if (direction.getValue() == value) {
                return direction;
            }
        }
        return UNKNOWN;
    }
}
