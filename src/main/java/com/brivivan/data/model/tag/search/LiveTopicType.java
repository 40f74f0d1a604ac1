/*
 * Pairs each live topic kind with an integer code, and toLiveTopicType maps a code back by
 * scanning the constants in order, returning the first match or UNKNOWN (code -1) for any unlisted
 * value such as 5.
 */
package com.brivivan.data.model.tag.search;

public enum  LiveTopicType {
    IMPRESSION_TYPE(0),
    RANDOM_TOPIC_TYPE(1),
    PERSON_INFO_TYPE(2),

    UNKNOWN(-1);


    private int mValue;

    LiveTopicType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }


    public static LiveTopicType toLiveTopicType(int value) {
        LiveTopicType[] values = LiveTopicType.values();
        for (LiveTopicType type : values) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
