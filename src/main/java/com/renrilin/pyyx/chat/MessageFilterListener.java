package com.renrilin.pyyx.chat;

/**
 * Receives the payload of a message claimed by a filter: the extension type and its data as JSON.
 */
public interface MessageFilterListener {

    void handler(Integer type, String result);

    /**
     * Filters that know the message time call this form; it is passed on without the time unless
     * a listener overrides it.
     */
    default void handler(Integer type, String result, long time) {
        handler(type, result);
    }
}
