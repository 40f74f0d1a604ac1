/*
 * Callbacks for dragging, releasing and finishing the slider's top card.
 */
package com.renrilin.widget.callback;

import android.view.View;

/**
 * Events of the top card of a CardSlider. Directions are the CardSlider UP/DOWN/LEFT/RIGHT flags.
 */
public interface SlideListener {

    /**
     * dy comes before dx in this signature.
     */
    void onCardDrag(int position, int dy, int dx, View itemView);

    void onCardSlided(int position, int direction);

    void onCardSlideBack(int position, int direction);

    void onSlideFinished();
}
