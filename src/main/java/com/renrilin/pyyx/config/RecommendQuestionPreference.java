package com.renrilin.pyyx.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.user.UserPreferences;

public class RecommendQuestionPreference {

    private static final String KEY_QUESTION_ID = "questionId";
    private static final String KEY_QUESTION = "soul_question_%d";
    private static final int DEFAULT_QUESTION_ID = 0;

    /**
     * Fixed once, at class load, with the user id of that moment, e.g. user 42 gives
     * "soul_question_42". The file in use is named from the current user id on each call.
     */
    private static final String NAME_PREFERENCES = String.format(
            KEY_QUESTION, UserPreferences.getCurrentUserId());
    private static SharedPreferences getRecommendQuestionPreference() {
        return ApplicationHelper.getContext().getSharedPreferences(
                String.format(KEY_QUESTION, UserPreferences.getCurrentUserId()),
                Context.MODE_PRIVATE
        );
    }

    public static boolean isSelectRecommendQuestion() {
        // 0 means no question selected, so a saved id of 0 also reads as unselected.
        return getQuestionId() != DEFAULT_QUESTION_ID;
    }

    public static void saveQuestionId(long questionId) {
        // apply() writes to disk in the background. getQuestionId sees the new value right away.
        getRecommendQuestionPreference().edit().putLong(KEY_QUESTION_ID, questionId).apply();
    }

    public static long getQuestionId() {
        return getRecommendQuestionPreference().getLong(KEY_QUESTION_ID, DEFAULT_QUESTION_ID);
    }
}
