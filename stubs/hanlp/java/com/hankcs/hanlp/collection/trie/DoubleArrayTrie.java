// Stand-in for the HanLP static dictionary trie: a fixed key set built once; values of existing
// keys can be replaced, and no key can be added.
package com.hankcs.hanlp.collection.trie;

import java.util.Map;
import java.util.TreeMap;

public class DoubleArrayTrie<V> {
    private final TreeMap<String, V> entries;

    public DoubleArrayTrie(Map<String, V> entries) {
        this.entries = new TreeMap<>(entries);
    }

    public V get(String key) {
        return entries.get(key);
    }

    /** Replaces the value of an existing key; false when the key is absent. */
    public boolean set(String key, V value) {
        if (!entries.containsKey(key)) {
            return false;
        }
        entries.put(key, value);
        return true;
    }
}
