/*
 * Its single static method passes the color and the texts unchanged to the library helper and
 * returns that helper's result.
 */
package com.brivivan.sdk.util;

/**
 * The span helpers of com.renrilin.util.SpanUtils under this package's name.
 */
public class SpanUtils {

    public static CharSequence color(int color, CharSequence... text) {
        return com.renrilin.util.SpanUtils.color(color, text);
    }
}
