/*
 * Message exposing its text as a public mutable field, with no getter.
 */
package com.renrilin.pyyx.event;

public class SuggestTextChangeEvent {
    public String text;

    public SuggestTextChangeEvent(String text) {
        this.text = text;
    }
}
