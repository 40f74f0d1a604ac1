// Stand-in for the HanLP word-pair frequency table. No table data is shipped, so no pair has been
// seen.
package com.hankcs.hanlp.dictionary;

public class CoreBiGramTableDictionary {
    /**
     * Ignores both ids; HanLP looks the pair up in its table.
     */
    public static int getBiFrequency(int idA, int idB) {
        return 0;
    }
}
