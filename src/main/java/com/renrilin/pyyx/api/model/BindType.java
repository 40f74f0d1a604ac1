/*
 * Numeric code for each login platform: WECHAT 4, QQ 2, WEIBO 3.
 */
package com.renrilin.pyyx.api.model;

public enum BindType {

    WECHAT(4),
    QQ(2),
    WEIBO(3);

    int mValue;

    BindType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
