package com.brivivan.data.model;

/**
 * Numbers the three login platforms 1 to 3 for exchange with the server.
 */
public enum BindType {
    WECHAT(1), QQ(2), WEIBO(3);

    int mValue;

    BindType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
