/*
 * Message naming which MessageFragment.Tab to open, fixed at construction; a null tab is stored as
 * given.
 */
package com.renrilin.pyyx.event;

import com.renrilin.pyyx.fragments.MessageFragment;

public class OpenMessageTabEvent {
    private MessageFragment.Tab messageTab;

    public OpenMessageTabEvent(MessageFragment.Tab messageTab) {
        this.messageTab = messageTab;
    }

    public MessageFragment.Tab getMessageTab() {
        return messageTab;
    }
}
