/*
 * Maps the integer codes 1 and 2 to message directions. Any other code, -1 included, maps to
 * UNKNOWN.
 */
package com.brivivan.data.model;

public enum AddChatFriendMessageDirection {

    FROM_SOURCE_USER(1), TO_SOURCE_USER(2), UNKNOWN(-1);

    private int mValue;

    AddChatFriendMessageDirection(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Linear scan over values(). UNKNOWN is also the fallback when no code matches.
     */
    public static AddChatFriendMessageDirection toMessageDirection(int value) {
        for (AddChatFriendMessageDirection direction : AddChatFriendMessageDirection.values()) {
            if (direction.getValue() == value) {
                return direction;
            }
        }
        return UNKNOWN;
    }
}
