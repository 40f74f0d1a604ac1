/*
 * Extracts the text captured by regex group 1, either the first capture from one or several
 * patterns or every capture of one pattern. "#...#" tags are the default pattern, and a helper
 * flattens line breaks to spaces.
 */
package com.renrilin.pyyx.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串匹配
 */
public class StringMatcher {

    // 匹配标签Pattern
    public static Pattern tagPattern = Pattern.compile("#(.+?)#");

    /**
     * 正则表达式。<br>
     * 只匹配第一项，返回
     */
    private static String findMatch(String source, Pattern p) {
        Matcher m = p.matcher(source);
        if (m.find()) {
            return m.group(1);
        }
        return null;
    }

    /**
     * Patterns are tried in argument order, and the first one that finds anything wins. The result
     * is null when the patterns are null or none match, and every pattern needs a capture group 1.
     */
    public static String match(String source, Pattern... matchPatterns) {
        String tagged = null;
        if (matchPatterns != null) {
            if (matchPatterns.length == 1) {
                tagged = findMatch(source, matchPatterns[0]);
            } else {
                for (Pattern tagPattern : matchPatterns) {
                    if (tagged != null) {
                        break;
                    }
                    tagged = findMatch(source, tagPattern);
                }
            }
        }
        return tagged;
    }


    public static List<String> findAll(String source, Pattern p) {
        List<String> rs;
        if (p == null) {
            rs = new ArrayList<String>();
        } else {
            rs = new ArrayList<String>();
            // Each find resumes after the previous match, so with the non-greedy tag pattern "#a#
            // and #b#" gives [a, b] rather than one capture "a# and #b". A null pattern gives an
            // empty list.
            Matcher m = p.matcher(source);
            while (m.find()) {
                rs.add(m.group(1));
            }
        }
        return rs;
    }


    public static List<String> findAllTags(String source) {
        return findAll(source, tagPattern);
    }

    /**
     * 过滤特殊字符
     */
    public static String filterSpecialCharacter(String str) {
        String target = "";
        if (str != null) {
            // The CRLF alternative is tried before CR and LF, so "a\r\nb" becomes "a b" with a
            // single space. A null input returns "".
            Pattern p = Pattern.compile("(\r\n|\r|\n|\n\r)");
            Matcher m = p.matcher(str);
            if (m.find()) {
                target = m.replaceAll(" ");
            } else {
                target = str;
            }
        }
        return target;
    }
}
