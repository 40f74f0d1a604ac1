package com.renrilin.pyyx.chat;

/**
 * The kinds of in-app link a custom (card) chat message carries, keyed by the link's type string.
 */
public enum CustomMessageType {
    IMPRESSION_COMMENT("impression_comment"),
    IMPRESISON("impression"),
    PERSON("person"),
    ANONYMOUS_ANSWER("anonymous_answer"),
    ANSWER_COMMENT("answer_comment"),
    ANSWER("answer"),
    PRAISE_PRAISE("praise_praise");

    private String mType;

    CustomMessageType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    /**
     * Returns null for an unknown or null type.
     */
    public static CustomMessageType typeOf(String type) {
        for (CustomMessageType messageType : values()) {
            if (messageType.mType.equals(type)) {
                return messageType;
            }
        }
        return null;
    }
}
