/*
 * Persists one integer sort type for the summary answer list in a private SharedPreferences file,
 * returning 1 until a value has been saved.
 */
package com.renrilin.pyyx.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrilin.pyyx.helper.ApplicationHelper;

/**
 * 总结界面排序偏好存储
 */
public class SummaryAnswerSortTypePreference {

    private final static String NAME_PREFERENCES = "summary_answer_sort_type_preference";
    private final static String KEy_SORT_TYPE = "key_sort_type";

    private static final int DEFAULT_ANSWER_SORT_TYPE = 1;

    /**
     * Static and reassigned by each constructor, so every instance reads and writes the same named
     * file.
     */
    private static SharedPreferences mSharedPreferences;

    public SummaryAnswerSortTypePreference() {
        mSharedPreferences = ApplicationHelper.getContext().getSharedPreferences(NAME_PREFERENCES, Context.MODE_PRIVATE);
    }

    public void saveSummaryAnswerSortType(int sortType) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        mSharedPreferences.edit().putInt(KEy_SORT_TYPE, sortType).apply();
    }

    public int getSummaryAnswerSortType() {
        return mSharedPreferences.getInt(KEy_SORT_TYPE, DEFAULT_ANSWER_SORT_TYPE);
    }

}
