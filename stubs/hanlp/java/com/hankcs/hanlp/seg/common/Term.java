// Stand-in for the HanLP segmentation result: a word and its tag.
package com.hankcs.hanlp.seg.common;

import com.hankcs.hanlp.corpus.tag.Nature;

/**
 * Has no toString override, so it prints as a plain Object, while HanLP's Term prints the word and
 * its nature.
 */
public class Term {
    public String word;
    public Nature nature;

    public Term(String word, Nature nature) {
        this.word = word;
        this.nature = nature;
    }
}
