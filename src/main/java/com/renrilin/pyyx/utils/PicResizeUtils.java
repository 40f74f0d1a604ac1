/*
 * Rewrites image URLs on the PREFIX host so they ask for one size level. Any trailing "!pN" level
 * suffix is replaced with the one requested. getUrl removes the old suffix through getSourceUrl
 * and then appends the new one. The P1–P6 helpers and getAvatar, which uses P2, are shortcuts to
 * getUrl. URLs on other hosts are returned unchanged, and null or empty input gives "".
 */
package com.renrilin.pyyx.utils;

import android.text.TextUtils;

public final class PicResizeUtils {

    private static final String PREFIX = "https://img.photos.example";

    /**
     * Example: PREFIX + "/a.jpg!p5" with P1 loses "!p5" and gains "!p1", giving PREFIX +
     * "/a.jpg!p1". The prefix check is an exact, case-sensitive startsWith.
     */
    public static String getUrl(final Level level, final String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (!url.startsWith(PREFIX)) {
            return url;
        }

        final StringBuilder builder = new StringBuilder();
        builder.append(getSourceUrl(url));
        builder.append(level.getLevel());

        return builder.toString();
    }

    public static String getAvatar(final String url) {
        return getP2Url(url);
    }

    public static String getP1Url(final String url) {
        return getUrl(Level.P1, url);
    }

    public static String getP2Url(final String url) {
        return getUrl(Level.P2, url);
    }

    public static String getP3Url(final String url) {
        return getUrl(Level.P3, url);
    }

    public static String getP4Url(final String url) {
        return getUrl(Level.P4, url);
    }

    public static String getP5Url(final String url) {
        return getUrl(Level.P5, url);
    }

    public static String getP6Url(final String url) {
        return getUrl(Level.P6, url);
    }

    /**
     * Each level is tried once, in declaration order, and its suffix is removed if the current
     * string ends with it. The host is not checked here, so any URL can be stripped.
     */
    public static String getSourceUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String source = url;
        final Level [] levels = Level.values();
        for (Level level : levels) {
            source = removeLevel(source, level);
        }

        return source;
    }

    /**
     * Cuts off as many characters as the suffix has, which is three for every current level.
     */
    private static String removeLevel (final String source, final Level level) {
        if (!source.endsWith(level.getLevel())) {
            return source;
        }
        int lastIndex = level.getLevel().length();

        return source.substring(0, source.length() - lastIndex);
    }

    public enum Level {

        P1("!p1"),
        P2("!p2"),
        P3("!p3"),
        P4("!p4"),
        P5("!p5"),
        P6("!p6");

        private String level;

        Level(String level) {
            this.level = level;
        }

        public String getLevel() {
            return level;
        }
    }
}
