/*
 * Robolectric helper that taps the emoji panel and checks an EditText after each tap. inAndOut
 * advances the main Looper so the delayed panel opens, finds the grid with find, and takes the
 * backspace as the second child of the grid's grandparent.
 */
package com.renrilin.pyyx.testing;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import java.time.Duration;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The emoji panel as a user taps it. */
public final class Emojis {
    private Emojis() {
    }

    /** Taps the open panel's first emoji, which lands in the text, then its backspace under the grid, which takes it out. */
    public static void inAndOut(View panel, EditText text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the panel opens once the keyboard is down
        assertTrue(panel.isShown());
        GridView emojis = find(panel, GridView.class);
        // A click on position 0 with no view and id 0; the equality check below holds only if the
        // text was empty before the tap.
        emojis.performItemClick(null, 0, 0);
        assertEquals(((Emojicon) emojis.getItemAtPosition(0)).getEmoji(), text.getText().toString());
        ((ViewGroup) emojis.getParent().getParent()).getChildAt(1).performClick();
        assertEquals("", text.getText().toString());
    }

    /**
     * Returns the view itself when it has the type, else the first match in child order, depth
     * first, or null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
