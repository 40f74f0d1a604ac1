/*
 * Notification kinds, each tied to the integer code that getValue returns; the enum offers no
 * lookup from a code back to a constant.
 */
package com.brivivan.data.model;

public enum NotificationType {
    COMMENT(1),
    LIKE(2),
    ANSWER_MATCH(4),
    IMPRESSION_MATCH(5),
    SYSTEM_NOTIFICATION(6);

    int mValue;
    private NotificationType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

}
