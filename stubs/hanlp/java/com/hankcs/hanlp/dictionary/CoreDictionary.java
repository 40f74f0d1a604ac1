// Stand-in for the HanLP core dictionary. No dictionary data is shipped, so the trie starts empty.
package com.hankcs.hanlp.dictionary;

import com.hankcs.hanlp.collection.trie.DoubleArrayTrie;
import com.hankcs.hanlp.corpus.tag.Nature;

import java.util.Collections;

public class CoreDictionary {
    public static final DoubleArrayTrie<Attribute> trie =
            new DoubleArrayTrie<>(Collections.<String, Attribute>emptyMap());

    public static Attribute get(String word) {
        return trie.get(word);
    }

    /** The tags of a word, each with its frequency. */
    public static class Attribute {
        public final Nature[] nature;
        public final int[] frequency;
        public int totalFrequency;

        public Attribute(Nature[] nature, int[] frequency) {
            this.nature = nature;
            this.frequency = frequency;
            for (int f : frequency) {
                totalFrequency += f;
            }
        }

        /** Parses "tag frequency tag frequency ..."; null when malformed. */
        public static Attribute create(String attributeString) {
            String[] parts = attributeString.trim().split("\\s+");
            if (parts.length == 0 || parts.length % 2 != 0) {
                return null;
            }
            Nature[] natures = new Nature[parts.length / 2];
            int[] frequencies = new int[natures.length];
            try {
                for (int i = 0; i < natures.length; i++) {
                    natures[i] = Nature.create(parts[2 * i]);
                    frequencies[i] = Integer.parseInt(parts[2 * i + 1]);
                }
            } catch (NumberFormatException e) {
                return null;
            }
            return new Attribute(natures, frequencies);
        }
    }
}
