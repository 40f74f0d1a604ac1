// Stand-in for emojicon's EmojiconRecents (only named as a parameter type by the tree).
package io.github.rockerhieu.emojicon;

public interface EmojiconRecents {
}
