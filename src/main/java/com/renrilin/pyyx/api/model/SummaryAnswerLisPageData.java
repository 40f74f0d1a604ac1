/*
 * Page of results that also carries the user's own answer and the question, both read from JSON;
 * neither has a default, so each stays null when its key is absent.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.api.model.SoulQuestion;

public class SummaryAnswerLisPageData<T> extends PageData<T> {

    @SerializedName("my_answer")
    private SoulAnswer mMyAnswer;

    @SerializedName("question")
    private SoulQuestion mSoulQuestion;

    public SoulAnswer getMyAnswer() {
        return mMyAnswer;
    }

    public SoulQuestion getSoulQuestion() {
        return mSoulQuestion;
    }
}
