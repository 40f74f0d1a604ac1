/*
 * Holds one process-wide, mutable list of Emojicon entries that callers fill through the add
 * methods; duplicates are kept.
 */
package io.github.rockerhieu.emojicon.emoji;

import java.util.LinkedList;
import java.util.List;

public class Kaomoji {
    public static List<Emojicon> DATA = new LinkedList<Emojicon>();

    public static void addEmojicon(Emojicon emojicon) {
        DATA.add(emojicon);
    }

    public static void addEmojiconList(List<Emojicon> emojicons) {
        DATA.addAll(emojicons);
    }

}
