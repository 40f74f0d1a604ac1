/*
 * Gson-mapped question record that carries an optional answer, counters and several integer flags
 * turned into booleans by accessors. Each flag accessor tests for exactly 1, so 0, a missing key
 * or any other value reads as false. The read flag is the only flag with a setter, and the answer
 * can be replaced through setAnswer or the one-argument constructor.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SoulQuestion implements Serializable {
    @SerializedName("id")
    private long mId;

    @SerializedName("name")
    private String mName = "";

    @SerializedName("no_read_num")
    private int mUnreadNum;

    @SerializedName("trigger_num")
    private int mTriggerNum;

    /**
     * Although named as a count, this arrives as a String and is returned unchanged, with no
     * parsing.
     */
    @SerializedName("answer_num")
    private String mQuestionAnswerCountFormat;

    /**
     * No default instance here, so getSoulAnswer returns null when answer is absent and no setter
     * or constructor has supplied one.
     */
    @SerializedName("answer")
    private SoulAnswer mSoulAnswer;

    /**
     * 1：支持语音答(enable true) ，0：不支持语音答(enable false)
     */
    @SerializedName("is_voice")
    private int mEnableAudio;

    public boolean enableAudio() {
        return mEnableAudio == 1;
    }

    public void setAnswer(SoulAnswer soulAnswer) {
        this.mSoulAnswer = soulAnswer;
    }

    public SoulAnswer getSoulAnswer() {
        return mSoulAnswer;
    }

    @SerializedName("category_id")
    private long mTypeId;

    /**
     * 话题类型，是否支持标签答，1：支持标签答
     */
    @SerializedName("type")
    private int mAnswerType;

    @SerializedName("anonymous")
    private int mAnonymous;

    @SerializedName("level_id")
    private int mLevel;

    @SerializedName("answered")
    private boolean mAnswered;

    /**
     * Gson can use this no-arg constructor, so field initializers such as the empty name run
     * before the JSON is applied.
     */
    public SoulQuestion() {
    }

    public SoulQuestion(SoulAnswer soulAnswer) {
        mSoulAnswer = soulAnswer;
    }

    public long getTypeId() {
        return mTypeId;
    }


    public boolean isAnswered() {
        return mAnswered;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getQuestionAnswerCountFormat() {
        return mQuestionAnswerCountFormat;
    }

    public int getUnreadAnswerNum() {
        return mUnreadNum;
    }

    public int getTriggerNum() {
        return mTriggerNum;
    }

    public int getAnonymous() {
        return mAnonymous;
    }

    public int getAnswerType() {
        return mAnswerType;
    }

    /**
     * True only when type is 1, matching the field note above; any other type disables tag
     * selection.
     */
    public boolean enableSelectTag() {
        return mAnswerType == 1;
    }

    /**
     * Here 1 means anonymous, the opposite encoding from SoulAnswerComment, where 0 does.
     */
    public boolean isAnonymous() {
        return mAnonymous == 1;
    }

    @SerializedName("read")
    private int mReadFlag;

    public int getReadFlag() {
        return mReadFlag;
    }

    public void setReadFlag(int readFlag) {
        this.mReadFlag = readFlag;
    }

    /**
     * True only when read is 1; setReadFlag(1) turns it on without reparsing.
     */
    public boolean isRead() {
        return mReadFlag == 1;
    }

    @SerializedName("resonance_me_num")
    private int mResonanceMeNum;

    public int getResonanceMeNum() {
        return mResonanceMeNum;
    }

    public int getLevel() {
        return mLevel;

    }


}
