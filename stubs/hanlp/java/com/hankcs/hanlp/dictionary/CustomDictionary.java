// Stand-in for the HanLP user dictionary: the static part (dat) starts empty, since no dictionary
// data is shipped; words added at run time go to the growable trie.
package com.hankcs.hanlp.dictionary;

import com.hankcs.hanlp.collection.trie.DoubleArrayTrie;
import com.hankcs.hanlp.collection.trie.bintrie.BinTrie;
import com.hankcs.hanlp.corpus.tag.Nature;

import java.util.Collections;

public class CustomDictionary {
    /** Tag given to a word added without one. */
    private static final String DEFAULT_NATURE = "nz";

    public static final DoubleArrayTrie<CoreDictionary.Attribute> dat =
            new DoubleArrayTrie<>(Collections.<String, CoreDictionary.Attribute>emptyMap());
    public static BinTrie<CoreDictionary.Attribute> trie;

    public static CoreDictionary.Attribute get(String word) {
        CoreDictionary.Attribute attribute = dat.get(word);
        if (attribute == null && trie != null) {
            attribute = trie.get(word);
        }
        return attribute;
    }

    /** Adds the word with the default tag unless it is known; false when it already was. */
    public static synchronized boolean add(String word) {
        if (trie == null) {
            trie = new BinTrie<>();
        }
        if (get(word) != null) {
            return false;
        }
        trie.put(word, new CoreDictionary.Attribute(new Nature[]{Nature.create(DEFAULT_NATURE)}, new int[]{1}));
        return true;
    }
}
