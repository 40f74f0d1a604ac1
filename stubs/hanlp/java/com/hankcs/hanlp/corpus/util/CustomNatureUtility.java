// Stand-in for the HanLP helper that adds part-of-speech tags at run time.
package com.hankcs.hanlp.corpus.util;

import com.hankcs.hanlp.corpus.tag.Nature;

public class CustomNatureUtility {
    public static Nature addNature(String name) {
        return Nature.create(name);
    }
}
