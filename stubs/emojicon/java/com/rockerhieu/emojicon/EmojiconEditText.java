// Stand-in for emojicon 1.x's EmojiconEditText: the platform draws emoji itself, so a plain EditText.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context) {
        super(context);
    }

    /**
     * emojiconSize and the other emojicon XML attributes are not read here, unlike in the library.
     */
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
