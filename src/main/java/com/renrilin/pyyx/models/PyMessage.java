/*
 * Carries a single chat_id value, exposed through a getter only.
 */
package com.renrilin.pyyx.models;

public class PyMessage {
    private long chat_id;

    public long getChat_id() {
        return chat_id;
    }
}
