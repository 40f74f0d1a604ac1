/*
 * Builds styled text by wrapping char sequences in Android spans. Each public method creates a
 * fresh span object per call and hands it to apply. apply concatenates the pieces into a
 * SpannableStringBuilder and stretches every span over the whole result.
 */
package com.renrilin.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

public class SpanUtils {


    //////////////////////////////////////////////////////////////////////////
    // Core application of spans to a sequence of text.
    //////////////////////////////////////////////////////////////////////////

    private static CharSequence apply(CharSequence[] text, Object... spans) {
        // Spans are attached as zero-length marks at offset 0 before any text is appended, then
        // widened by closeTags once the final length is known.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        openTags(sb, spans);
        for (CharSequence item : text) {
            sb.append(item);
        }
        closeTags(sb, spans);

        return sb;
    }

    private static void openTags(Spannable text, Object[] tags) {
        for (Object tag : tags)
            text.setSpan(tag, 0, 0, Spannable.SPAN_MARK_MARK);
    }

    /**
     * Re-sets each span from 0 to the full length with exclusive bounds. On an empty result the
     * mark is removed instead, so an empty builder with no spans is returned.
     */
    private static void closeTags(Spannable text, Object[] tags) {
        int len = text.length();

        for (Object tag : tags) {
            if (len > 0)
                text.setSpan(tag, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
                text.removeSpan(tag);
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // Public API
    //////////////////////////////////////////////////////////////////////////

    public static CharSequence bold(CharSequence... text) {
        return apply(text, new StyleSpan(Typeface.BOLD));
    }

    public static CharSequence italic(CharSequence... text) {
        return apply(text, new StyleSpan(Typeface.ITALIC));
    }


    public static CharSequence color(int color, CharSequence... text) {
        return apply(text, new ForegroundColorSpan(color));
    }

    /**
     * The true argument makes AbsoluteSizeSpan read the size as dp, not pixels.
     */
    public static CharSequence size(int dips, CharSequence... text) {
        return apply(text, new AbsoluteSizeSpan(dips, true));
    }

    /**
     * Unlike the other helpers, the spans come from the caller, so several styles can be stacked
     * on one sequence, e.g. combine(t, boldSpan, colorSpan).
     */
    public static CharSequence combine(CharSequence text, Object... tags) {
        return apply(new CharSequence[]{text}, tags);
    }


}
