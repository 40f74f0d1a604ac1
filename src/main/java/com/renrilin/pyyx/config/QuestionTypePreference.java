package com.renrilin.pyyx.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrilin.common.AppContext;

/**
 * The question type last chosen in the question filter, kept across starts. 0 means none.
 */
public class QuestionTypePreference {
    private static final String NAME_PREFERENCES = "question_type";
    private static final String KEY_SELECTED_TYPE_ID = "selected_type_id";

    private static SharedPreferences getPreferences() {
        return AppContext.getContext().getSharedPreferences(NAME_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void saveSelectedQuestionTypeId(long typeId) {
        getPreferences().edit().putLong(KEY_SELECTED_TYPE_ID, typeId).apply();
    }

    public static long getSelectedQuestionTypeId() {
        return getPreferences().getLong(KEY_SELECTED_TYPE_ID, 0);
    }
}
