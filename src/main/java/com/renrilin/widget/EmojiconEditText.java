/*
 * Subclasses the emojicon library's EmojiconEditText without change, passing both constructor
 * forms through.
 */
package com.renrilin.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The emoji edit text of the emojicon library under this package's name (used by layouts).
 */
public class EmojiconEditText extends io.github.rockerhieu.emojicon.EmojiconEditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
