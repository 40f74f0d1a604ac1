// Stand-in for the HanLP word-graph node: a word, its dictionary id and attribute.
package com.hankcs.hanlp.seg.common;

import com.hankcs.hanlp.dictionary.CoreDictionary;

public class Vertex {
    public String word;
    public int wordID;
    private final CoreDictionary.Attribute attribute;

    public Vertex(String word, int wordID, CoreDictionary.Attribute attribute) {
        this.word = word;
        this.wordID = wordID;
        this.attribute = attribute;
    }

    public CoreDictionary.Attribute getAttribute() {
        return attribute;
    }
}
