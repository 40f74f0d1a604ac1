package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A handler for one kind of IM message. ChatMessageFilter asks each filter in turn whether it
 * claims a received message, and hands a claimed message to that filter only.
 */
public interface IMessageFilter {

    boolean isFilterMessage(IMMessage message);

    void dispatchMessage(IMMessage message);

    void destroy();
}
