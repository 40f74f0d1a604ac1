// Stand-in for emojicon 1.x's OnEmojiconBackspaceClickedListener.
package com.rockerhieu.emojicon;

import android.view.View;

public interface OnEmojiconBackspaceClickedListener {
    void onEmojiconBackspaceClicked(View v);
}
