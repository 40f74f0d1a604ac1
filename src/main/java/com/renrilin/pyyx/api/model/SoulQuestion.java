/*
 * Holds one question read from JSON, with its read state, counters, an optional embedded answer
 * and the settings that decide how it may be answered. Integer flags become booleans by comparing
 * with 1: enableAudio, isAnonymous and isRead do so, and enableSelectTag compares the answer type
 * with 1. The embedded answer may stay null; the answer constructor or setAnswer can supply it.
 */
package com.renrilin.pyyx.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SoulQuestion implements Serializable {
    @SerializedName("id")
    private long mId;
    @SerializedName("name")
    private String mName = "";
    /**
     * Defaults to 1, so isRead returns true unless the JSON sends the read key with another value,
     * e.g. 0 makes it false.
     */
    @SerializedName("read")
    private int mReadFlag = 1;
    @SerializedName("category_id")
    private long mTypeId;
    @SerializedName("no_read_num")
    private int mUnreadNum;
    @SerializedName("trigger_num")
    private int mTriggerNum;
    @SerializedName("answered_num")
    private int answerNumber;
    @SerializedName("anonymous")
    private int mAnonymous;
    @SerializedName("resonance_me_num")
    private int mResonanceMeNum;
    @SerializedName("level_id")
    private int mLevel;
    /**
     * Null after the no-argument constructor; SoulAnswer builds its default question that way,
     * which keeps the two from creating each other endlessly.
     */
    @SerializedName("answer")
    private SoulAnswer mSoulAnswer;
    @SerializedName("answered")
    private boolean mAnswered;
    @SerializedName("is_voice")
    private int mEnableAudio;
    @SerializedName("pics")
    private List<String> mImageList = new ArrayList<>();
    @SerializedName("type")
    private int mAnswerType;
    @SerializedName("last_answer")
    private String mLastAnswer;

    public SoulQuestion() {
    }

    /**
     * Wraps an existing answer; every other field keeps its default, such as the empty name and
     * the read flag of 1.
     */
    public SoulQuestion(SoulAnswer answer) {
        mSoulAnswer = answer;
    }


    public boolean enableAudio() {
        return mEnableAudio == 1;
    }

    public void setAnswer(SoulAnswer answer) {
        mSoulAnswer = answer;
    }

    @Nullable
    public SoulAnswer getSoulAnswer() {
        return mSoulAnswer;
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

    public int getUnreadAnswerNum() {
        return mUnreadNum;
    }

    public int getTriggerNum() {
        return mTriggerNum;
    }

    public int getAnonymous() {
        return mAnonymous;
    }

    /**
     * 回答类型；文本：0  选项：1
     */
    public int getAnswerType() {
        return mAnswerType;
    }

    /**
     * 是否启用标签回答
     */
    public boolean enableSelectTag() {
        // Only answer type 1 turns tag answers on; 0 and any other value leave them off.
        return mAnswerType == 1;
    }

    public boolean isAnonymous() {
        return mAnonymous == 1;
    }

    public int getReadFlag() {
        return mReadFlag;
    }

    public void setReadFlag(int readFlag) {
        mReadFlag = readFlag;
    }

    public boolean isRead() {
        return mReadFlag == 1;
    }

    public int getResonanceMeNum() {
        return mResonanceMeNum;
    }

    public int getLevel() {
        return mLevel;
    }

    public List<String> getImageList() {
        return mImageList;
    }

    @Nullable
    public String getLastAnswer() {
        return mLastAnswer;
    }

    public int getAnswerNumber() {
        return answerNumber;
    }
}
