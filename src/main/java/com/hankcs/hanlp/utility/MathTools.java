package com.hankcs.hanlp.utility;

import com.hankcs.hanlp.dictionary.CoreBiGramTableDictionary;
import com.hankcs.hanlp.seg.common.Vertex;

public class MathTools {

    public static double calculateWeight(Vertex from, Vertex to)
    {
        int frequency = from.getAttribute().totalFrequency;
        int nTwoWordsFreq = CoreBiGramTableDictionary.getBiFrequency(from.wordID, to.wordID);

        // A zero frequency becomes 1 so the divisions below never divide by zero.
        if (frequency == 0)
        {
            frequency = 1;
        }
        // 平滑后的二元转移代价
        double dTemp = frequency;
        double value=  -Math.log(0.10 * dTemp / 25146057 + 0.90 * ((0.9999899602323339 * nTwoWordsFreq) / dTemp + 0.000010039767666159350));

        // Flips a negative result so the returned cost is never below zero.
        if (value < 0)
            value = -value;

        return value;
    }
}
