/*
 * Codes where a chat began: 0 by default, 1 from answer matching, 2 from impression matching.
 */
package com.brivivan.data.model;

public enum  ChatFromType {
    DEFAULT(0),
    FROM_ANSWER_MATCH(1), // 来自问答配对
    FROM_IMPRESSION_MATCH(2); //来自印象配对

    int mValue;

    ChatFromType(int value) {
        mValue = value;
    }

    public int getValue() {
        return  mValue;
    }
}
