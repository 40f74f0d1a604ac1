/*
 * Message naming one chat by its long id, fixed at construction.
 */
package com.renrilin.pyyx.event;

public class UpdateChatEvent {
    private long mChatId;

    public UpdateChatEvent(long chatId) {
        mChatId = chatId;
    }

    public long getChatId() {
        return mChatId;
    }
}
