/*
 * Codes the five chat list kinds as 1 to 5 for requests to the server.
 */
package com.brivivan.data.model;

public enum  ChatListType {

    MAIN(1), ANSWER_MATCH(2), STRANGER(3), ANONYMOUS(4), IMPRESSION_MATCH(5);

    private int mType;

    ChatListType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
