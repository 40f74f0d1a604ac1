/*
 * Blends two ARGB colors at once for an animator: index 0 and index 1 of the start and end arrays
 * are interpolated separately into a new two-element array.
 */
package com.renrilin.pyyx.evaluator;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

public class QuestionAnswerBackgroundEvaluator implements TypeEvaluator {
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // Both values must be int arrays with at least two entries, or the cast or indexing
        // throws.
        int[] start = (int[]) startValue;
        int[] end = (int[]) endValue;

        return new int[]{
                (int) argbEvaluator.evaluate(fraction, start[0], end[0]),
                (int) argbEvaluator.evaluate(fraction, start[1], end[1])
        };
    }
}
