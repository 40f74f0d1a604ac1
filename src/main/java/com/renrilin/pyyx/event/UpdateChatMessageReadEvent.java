/*
 * Message pairing a chat id with a long time value, both fixed at construction and read-only.
 */
package com.renrilin.pyyx.event;

public class UpdateChatMessageReadEvent {
    private long mChatId;
    private long mTime;

    public UpdateChatMessageReadEvent(long chatId, long time) {
        mChatId = chatId;
        mTime = time;
    }

    public long getChatId() {
        return mChatId;
    }

    public long getTime() {
        return mTime;
    }
}
