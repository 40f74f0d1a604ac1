/*
 * Recommendation sources whose toString gives the numeric code, e.g. WECHAT prints "2".
 */
package com.brivivan.data.model;

public enum FriendRecommentype {

    CONTACT(1), WECHAT(2), QQ(3), WEIBO(4);

    int mValue;

    FriendRecommentype(int value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
