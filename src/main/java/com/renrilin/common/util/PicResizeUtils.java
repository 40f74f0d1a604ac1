/*
 * Rewrites image URLs that start with PREFIX into a sized variant: any trailing level suffix is
 * stripped, then the requested one is appended. The getPNUrl helpers and getAvatar (which uses P2)
 * only fix the level passed to getUrl. URLs without PREFIX pass through untouched.
 */
package com.renrilin.common.util;

import android.text.TextUtils;

public final class PicResizeUtils {

    private static final String PREFIX = "https://img.example";

    public enum Level {

        P1("!p1"), P2("!p2"), P3("!p3"), P4("!p4"), P5("!p5"), P6("!p6");

        private String level;

        Level(String level) {
            this.level = level;
        }

        public String getLevel() {
            return level;
        }
    }

    /**
     * Null or empty input yields an empty string. A PREFIX URL ending in !p3 asked for at P1 loses
     * !p3 and gains !p1, so a single level suffix is replaced rather than stacked.
     */
    public static String getUrl(Level level, String originUrl) {

        if (TextUtils.isEmpty(originUrl))
            return "";

        if (!originUrl.startsWith(PREFIX))
            return originUrl;


        return getSourceUrl(originUrl) + level.getLevel();
    }

    public static String getAvatar(String originUrl) {
        return getP2Url(originUrl);
    }

    public static String getP1Url(String originUrl) {
        return getUrl(Level.P1, originUrl);
    }

    public static String getP2Url(String originUrl) {
        return getUrl(Level.P2, originUrl);
    }

    public static String getP3Url(String originUrl) {
        return getUrl(Level.P3, originUrl);
    }
    
    public static String getP4Url(String originUrl) {
        return getUrl(Level.P4, originUrl);
    }

    public static String getP5Url(String originUrl) {
        return getUrl(Level.P5, originUrl);
    }

    public static String getP6Url(String originUrl) {
        return getUrl(Level.P6, originUrl);
    }

    /**
     * Tests P1 through P6 in order, each at most once, and does not check PREFIX. So x!p2!p1 loses
     * !p1 and then !p2 and ends as x, while x!p1!p2 loses only !p2 because P1 was already tested.
     */
    public static String getSourceUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl))
            return "";

        Level[] levels = Level.values();
        for (Level level : levels) {
            originUrl = removeLevel(originUrl, level);
        }
        return originUrl;
    }

    private static String removeLevel(String src, Level level) {
        if (src.endsWith(level.getLevel())) {
            int length = level.getLevel().length();
            return src.substring(0, src.length() - length);
        }
        return src;
    }
}
