/*
 * Gson-mapped list of SoulAnswer cards tied to one question. It also holds the user's own answer,
 * the question, share data, tips, a dislike tip, the slide plan, progress and the next question
 * id. Most nested objects start as empty instances or an empty list, so their getters return
 * non-null unless the JSON supplies null. mShare, mDislikeTip and mMyProgress have no default and
 * can be null.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.brivivan.data.model.ListData;
import com.renrilin.pyyx.user.api.model.Share;
import com.renrilin.pyyx.user.api.model.SoulAnswer;
import com.renrilin.pyyx.user.api.model.SoulQuestion;

import java.util.ArrayList;
import java.util.List;

public class SoulSlideCardList extends ListData<SoulAnswer> {

    @SerializedName("my_answer")
    private SoulAnswer mMySoulAnswer = new SoulAnswer();

    @SerializedName("question_data")
    private SoulQuestion mQuestion = new SoulQuestion();

    @SerializedName("share")
    private Share mShare;

    @SerializedName("tips")
    private List<String> mTips = new ArrayList<>();

    @SerializedName("dislike_tip")
    private String mDislikeTip;

    public String getDislikeTip() {
        return mDislikeTip;
    }

    /**
     * Defaults to an empty SlidePlan whose limit is 0, so outOfRange returns false until the JSON
     * supplies a limit.
     */
    @SerializedName("slide_plan")
    private SlidePlan mSlidePlan = new SlidePlan();

    @SerializedName("my_progress")
    private AnswerProgress mMyProgress;

    /**
     * Stays 0 when the key is absent.
     */
    @SerializedName("next_question_id")
    private long mNextQuestionId;

    public List<String> getTips() {
        return mTips;
    }

    public SoulAnswer getMySoulAnswer() {
        return mMySoulAnswer;
    }

    public void setMySoulAnswer(SoulAnswer mySoulAnswer) {
        mMySoulAnswer = mySoulAnswer;
    }

    public SoulQuestion getQuestion() {
        return mQuestion;
    }

    public void setQuestion(SoulQuestion question) {
        mQuestion = question;
    }

    public Share getShare() {
        return mShare;
    }

    public void setShare(Share share) {
        mShare = share;
    }

    public AnswerProgress getMyProgress() {
        return mMyProgress;
    }

    public SlidePlan getSlidePlan() {
        return mSlidePlan;
    }

    public long getNextQuestionId() {
        return mNextQuestionId;
    }
}
