/*
 * Wraps one or more text pieces in a single SpannableStringBuilder styled over its whole length.
 * Each public helper creates a fresh span and hands it to apply, which opens the span at position
 * 0, appends all pieces, then stretches the span over the full result.
 */
package com.renrilin.common.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpanUtil {

    private static CharSequence apply(CharSequence[] text, Object... spans) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        openTags(ssb, spans);
        for (CharSequence item : text) {
            ssb.append(item);
        }
        closeTags(ssb, spans);
        return ssb;
    }

    private static void openTags(Spannable text, Object[] spans) {
        for (Object span : spans) {
            text.setSpan(span, 0, 0, Spannable.SPAN_MARK_MARK);
        }
    }

    /**
     * Spans are set exclusive at both ends so text a caller appends later is not styled. An empty
     * result has its spans removed instead, because Android rejects a zero-length exclusive span.
     */
    private static void closeTags(Spannable text, Object[] spans) {
        int len = text.length();
        for (Object span : spans) {
            if (len > 0) {
                text.setSpan(span, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text.removeSpan(span);
            }
        }
    }

    // 加粗
    public static CharSequence bold(CharSequence... text) {
        return apply(text, new StyleSpan(Typeface.BOLD));
    }

    // 斜体
    public static CharSequence italic(CharSequence... text) {
        return apply(text, new StyleSpan(Typeface.ITALIC));
    }

    // 颜色
    public static CharSequence color(int color, CharSequence... text) {
        return apply(text, new ForegroundColorSpan(color));
    }

    // 大小 单位为dp
    public static CharSequence size(int px, CharSequence... text) {
        // The true flag makes AbsoluteSizeSpan read the value as dp, so size(14, t) gives 14dp
        // despite the parameter name px.
        return apply(text, new AbsoluteSizeSpan(px, true));
    }

    public static CharSequence combine(CharSequence text, Object... spans) {
        return apply(new CharSequence[]{text}, spans);
    }

}
