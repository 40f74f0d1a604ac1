/*
 * Maps card type strings to constants; the string for IMPRESSION is imp, and toString returns the
 * string.
 */
package com.brivivan.data.model;

public enum  SlideCardType {

    IMPRESSION("imp"),
    PERSON("person"),
    UNKNOWN("unknown");

    String mValue;

    SlideCardType(String value) {
        this.mValue = value;
    }

    public String toString() {
        return mValue;
    }

    /**
     * Null or unmatched strings return UNKNOWN.
     */
    public static SlideCardType toSlideCardType(String value) {
        for (SlideCardType type : SlideCardType.values()) {
            if (type.mValue.equals(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
