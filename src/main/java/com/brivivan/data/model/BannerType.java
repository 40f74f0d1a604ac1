/*
 * Maps the integer kind of a banner target to a named constant.
 */
package com.brivivan.data.model;

public enum BannerType {
    WEB(1),// web页面
    PERSON_HOME(2), // 用户首页
    IMPRESSION_DETAIL(3), // 印象详情
    TAG_IMPRESSION_LIST(5), // 标签印象列表
    NEW_FRIEND(7), // 新的朋友
    MOMENTS(12), // 迷音
    HOT_IMPRESSION(13),//热门印象
    MAIN_MESSAGE(14),//聊天列表
    QUESTION_ANSWER_DETAIL(17);

    int mValue;

    BannerType(int value) {
        mValue = value;
    }

    public int getType() {
        return mValue;
    }

    /**
     * A value with no matching constant, such as 6, falls back to TAG_IMPRESSION_LIST rather than
     * null.
     */
    public static BannerType toBannerType(int value) {
        BannerType[] values = BannerType.values();
        for (BannerType type:values) {
            if(type.mValue == value) {
                return type;
            }
        }
        return TAG_IMPRESSION_LIST;
    }
}
