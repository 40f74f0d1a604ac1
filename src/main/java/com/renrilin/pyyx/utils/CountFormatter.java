/*
 * Formats counts for display. A non-positive count gives def, counts below 1000 are shown exactly,
 * and counts below 100000 are shown as whole thousands plus K+ (1500 gives 1K+). Larger counts
 * give 99K+.
 */
package com.renrilin.pyyx.utils;

public class CountFormatter {
    public static String formatCount(long count, String def){
        if(count <= 0){
            return def;
        } else if(count < 1000){
            return String.valueOf(count);
        } else if( count < 100000) {
            return String.valueOf(count/1000) + "K+";
        } else {
            return "99K+";
        }

    }

    public static String formatCount(long count){
        return formatCount(count, "");
    }
}
