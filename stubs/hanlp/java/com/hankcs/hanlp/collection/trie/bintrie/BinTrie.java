// Stand-in for the HanLP growable dictionary trie: a character trie.
package com.hankcs.hanlp.collection.trie.bintrie;

import java.util.HashMap;
import java.util.Map;

public class BinTrie<V> {
    private final Node<V> root = new Node<>();

    public synchronized void put(String key, V value) {
        Node<V> node = root;
        for (int i = 0; i < key.length(); i++) {
            Node<V> child = node.children.get(key.charAt(i));
            if (child == null) {
                child = new Node<>();
                node.children.put(key.charAt(i), child);
            }
            node = child;
        }
        node.value = value;
    }

    public synchronized V get(String key) {
        Node<V> node = root;
        for (int i = 0; i < key.length() && node != null; i++) {
            node = node.children.get(key.charAt(i));
        }
        return node == null ? null : node.value;
    }

    private static final class Node<V> {
        final Map<Character, Node<V>> children = new HashMap<>();
        V value;
    }
}
