/*
 * Answers, for a direction flag, whether the slider lets the top card leave that way.
 */
package com.renrilin.widget.callback;

/**
 * Decides whether the top card of a CardSlider may leave in a direction (a CardSlider flag).
 */
public interface DirectionProvider {

    boolean isDirectionEnabled(int direction);
}
