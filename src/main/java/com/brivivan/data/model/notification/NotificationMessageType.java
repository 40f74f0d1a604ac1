/*
 * Names three notification categories by string key; COMMENT and LIKE use the same strings as
 * Notification.TYPE_COMMENT and TYPE_LIKE.
 */
package com.brivivan.data.model.notification;

public enum NotificationMessageType {
    COMMENT("comment"),
    LIKE("like"),
    RELATED("related");

    private String mType;

    NotificationMessageType(String mType) {
        this.mType = mType;
    }

    public String getType() {
        return mType;
    }
}
