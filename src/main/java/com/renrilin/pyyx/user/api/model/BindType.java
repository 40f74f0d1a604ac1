/*
 * Lists the three bindable platforms, each tied to a fixed integer that getValue returns.
 */
package com.renrilin.pyyx.user.api.model;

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
