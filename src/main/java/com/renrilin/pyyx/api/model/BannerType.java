package com.renrilin.pyyx.api.model;

/**
 * Maps the numeric banner type codes to constants. The codes have gaps, for example 4 and 6.
 */
public enum BannerType {

    WEB(1),
    PERSON_HOME(2),
    IMPRESSION_DETAIL(3),
    TAG_IMPRESSION_LIST(5),
    NEW_FRIEND(7),
    MOMENTS(12),
    HOT_IMPRESSION(13),
    MAIN_MESSAGE(14),
    QUESTION_ANSWER_DETAIL(17);

    int mValue;

    BannerType(int value) {
        mValue = value;
    }

    public int getType() {
        return mValue;
    }

    /**
     * Finds the constant with this code and falls back to TAG_IMPRESSION_LIST for any unknown
     * code, so 4 returns TAG_IMPRESSION_LIST (code 5).
     */
    public static BannerType toBannerType(int value) {
        for (BannerType bannerType : BannerType.values()) {
            if (bannerType.mValue == value) {
                return bannerType;
            }
        }
        return TAG_IMPRESSION_LIST;
    }
}
