/*
 * Maps card type strings from JSON to constants, and back again through toString.
 */
package com.renrilin.pyyx.api.model;

public enum SlideCardType {

    IMPRESSION("imp"),
    PERSON("person"),
    UNKNOWN("unknown");

    SlideCardType(String value) {
        mValue = value;
    }

    String mValue;

    @Override
    public String toString() {
        return mValue;
    }

    /**
     * Linear search; an unmatched or null input returns UNKNOWN, because equals is called on each
     * constant's own value.
     */
    public static SlideCardType toSlideCardType(String value) {
        SlideCardType[] values = SlideCardType.values();
        for (SlideCardType rt : values) {
            if (rt.mValue.equals(value)) {
                return rt;
            }
        }

        return UNKNOWN;
    }

}
