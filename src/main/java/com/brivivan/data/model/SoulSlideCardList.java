/*
 * Gson-mapped list response whose elements are SoulAnswer items through ListData, extended with
 * the question, the user's own answer, share, progress and slide plan data, a next question id and
 * tip texts. Question, own answer, slide plan and tips start as empty instances, so their getters
 * return non-null when the keys are absent, while share, progress and the dislike tip stay null in
 * that case.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SoulSlideCardList extends ListData<SoulAnswer> {

    @SerializedName("question_data")
    private SoulQuestion mQuestion = new SoulQuestion();

    @SerializedName("my_answer")
    private SoulAnswer mMySoulAnswer = new SoulAnswer();

    @SerializedName("share")
    private Share mShare;

    @SerializedName("my_progress")
    private AnswerProgress mMyProgress;

    @SerializedName("slide_plan")
    private SlidePlan mSlidePlan = new SlidePlan();

    /**
     * Left at 0 when next_question_id is absent.
     */
    @SerializedName("next_question_id")
    private long mNextQuestionId;

    @SerializedName("dislike_tip")
    private String mDislikeTip;

    @SerializedName("tips")
    private List<String> mTips = new ArrayList<>();

    public String getDislikeTip() {
        return mDislikeTip;
    }

    /**
     * Returns the list held by this object, so changes the caller makes to it are seen here.
     */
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
        this.mQuestion = question;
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
