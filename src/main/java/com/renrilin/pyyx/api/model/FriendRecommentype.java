/*
 * Source types for friend recommendations, each tied to a numeric code. toString returns that code
 * as text, for example WECHAT gives "2".
 */
package com.renrilin.pyyx.api.model;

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
