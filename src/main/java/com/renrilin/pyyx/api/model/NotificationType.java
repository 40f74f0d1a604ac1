/*
 * Maps each notification category to its numeric code; getValue gives the code, and there is no
 * lookup from a code back to a constant here.
 */
package com.renrilin.pyyx.api.model;

public enum NotificationType {
    COMMENT(1),
    LIKE(2),
    ANSWER_MATCH(4),
    IMPRESSION_MATCH(5),
    SYSTEM_NOTIFICATION(6),;

    int mValue;

    NotificationType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
