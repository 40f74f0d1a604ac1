/*
 * Pairs a SoulQuestion with the SoulAnswer decoded from the question and answer keys of one JSON
 * object; either getter returns null when its key is absent.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.api.model.SoulQuestion;

public class QuestionAnswer {

    @SerializedName("answer")
    private SoulAnswer mSoulAnswer;

    @SerializedName("question")
    private SoulQuestion mSoulQuestion;

    public SoulQuestion getSoulQuestion() {
        return mSoulQuestion;
    }

    public SoulAnswer getSoulAnswer() {
        return mSoulAnswer;
    }

}
