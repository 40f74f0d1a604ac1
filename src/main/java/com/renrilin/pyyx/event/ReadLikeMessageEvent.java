/*
 * Message naming one like message by its id, fixed at construction.
 */
package com.renrilin.pyyx.event;

public class ReadLikeMessageEvent {
    private long mMessageId;

    public long getMessageId() {
        return mMessageId;
    }

    public ReadLikeMessageEvent(long messageId) {
        mMessageId = messageId;
    }
}
