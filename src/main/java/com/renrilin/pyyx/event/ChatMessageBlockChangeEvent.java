/*
 * Message pairing a chat id with a block flag, both set at construction and only read afterwards.
 */
package com.renrilin.pyyx.event;

public class ChatMessageBlockChangeEvent {
    private long mChatId;
    private boolean mIsBlock;

    public ChatMessageBlockChangeEvent(long chatId, boolean isBlock) {
        mChatId = chatId;
        mIsBlock = isBlock;
    }

    public long getChatId() {
        return mChatId;
    }

    public boolean isBlock() {
        return mIsBlock;
    }
}
