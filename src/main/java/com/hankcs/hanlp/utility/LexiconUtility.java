package com.hankcs.hanlp.utility;

import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.corpus.util.CustomNatureUtility;
import com.hankcs.hanlp.dictionary.CoreDictionary;
import com.hankcs.hanlp.dictionary.CustomDictionary;
import com.hankcs.hanlp.seg.common.Term;

import java.util.Arrays;
import java.util.LinkedHashSet;

public class LexiconUtility
{
    /**
     * 获取词语的属性
     * @param word
     * @return
     */
    public static CoreDictionary.Attribute getAttribute(String word)
    {
        // The core dictionary is checked first. The custom dictionary is consulted only when the
        // core has no entry, so a core entry shadows a custom one for the same word.
        CoreDictionary.Attribute attribute = CoreDictionary.get(word);
        if (attribute != null) return attribute;
        else return CustomDictionary.get(word);
    }

    /**
     * 获取词语的属性
     * @param term
     * @return
     */
    public static CoreDictionary.Attribute getAttribute(Term term)
    {
        return getAttribute(term.word);
    }

    /**
     * 获取单词的频次
     * @param word
     * @return
     */
    public static int getFrequency(String word)
    {
        CoreDictionary.Attribute attribute = getAttribute(word);
        // A word found in neither dictionary reports frequency 0 instead of null.
        if (attribute == null) return 0;
        return attribute.totalFrequency;
    }

    /**
     * 设置用户自定义的属性（无视优先级）
     * @param word
     * @param attribute
     */
    public static boolean setAttribute(String word, CoreDictionary.Attribute attribute)
    {
        if (attribute == null) return false;
        // Order matters: core trie, then custom double-array trie, then custom trie. The first set
        // that returns true ends the call.
        if (CoreDictionary.trie.set(word, attribute)) return true;
        if (CustomDictionary.dat.set(word, attribute)) return true;
        // When the custom trie is null, add(word) runs first, because the put below dereferences
        // CustomDictionary.trie.
        if (CustomDictionary.trie == null) CustomDictionary.add(word);
        CustomDictionary.trie.put(word,attribute);
        return true;
    }

    /**
     * 设置用户自定义的词性
     * @param word
     * @param natures
     * @return
     */
    public static boolean setAttribute(String word, Nature... natures)
    {
        if (natures == null) return false;
        CoreDictionary.Attribute attribute = new CoreDictionary.Attribute(natures, new int[natures.length]);
        // Every nature gets frequency 1, so all given natures weigh equally. With no natures, the
        // arrays are empty.
        Arrays.fill(attribute.frequency, 1);
        return setAttribute(word, attribute);
    }

    /**
     * 设置用户自定义的词性
     * @param word
     * @param nature
     * @return
     */
    public static boolean setAttribute(String word, String... nature)
    {
        if (nature == null) return false;
        Nature[] natureArray = new Nature[nature.length];
        for (int i = 0; i < natureArray.length; ++i)
        {
            // Natures keep the order of the input strings.
            natureArray[i] = Nature.create(nature[i]);
        }
        return setAttribute(word, natureArray);
    }

    /**
     * 设置用户自定义的词性
     * @param word
     * @param attributeString
     * @return
     */
    public static boolean setAttribute(String word, String attributeString)
    {
        return setAttribute(word, CoreDictionary.Attribute.create(attributeString));
    }

    /**
     * 将字符串词性转为Nature，如果不存在，则绕过所有系统，直接创建一个。
     * @param name 字符串词性
     * @param customNatureCollector 一个收集器，将动态创建的Nature放入其中
     * @return Nature实例
     */
    public static Nature convertStringToNature(String name, LinkedHashSet<Nature> customNatureCollector)
    {
        try
        {
            // An unknown name makes valueOf throw. The catch then creates the nature and records
            // it only when a collector is given.
            return Nature.valueOf(name);
        }
        catch (Exception e)
        {
            Nature nature = CustomNatureUtility.addNature(name);
            if (customNatureCollector != null) customNatureCollector.add(nature);
            return nature;
        }
    }
}
