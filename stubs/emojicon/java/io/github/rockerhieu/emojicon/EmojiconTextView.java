// Stand-in for emojicon's EmojiconTextView: the platform draws emoji itself, so a plain TextView.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Draws text as given; the library's view swaps emoji for images.
 */
public class EmojiconTextView extends TextView {
    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
