/*
 * Factory shortcuts that construct a TimeCostWatcher with the given id and the IMPRESSION or
 * ANSWER source type.
 */
package com.renrilin.pyyx.helper;

import com.renrilin.pyyx.utils.TimeCostWatcher;

public class TimeCostWatcherHelper {

    public static TimeCostWatcher impressionWatcher(long impressionId) {
        return new TimeCostWatcher(impressionId, TimeCostWatcher.TimeCostSrcType.IMPRESSION);
    }

    public static TimeCostWatcher answerWatcher(long answerId) {
        return new TimeCostWatcher(answerId, TimeCostWatcher.TimeCostSrcType.ANSWER);
    }
}
