/*
 * Holds one soul question as Gson parses it from server JSON, with each field bound to its key by
 * @SerializedName. Several server flags arrive as ints and become booleans by comparison with 1,
 * so any other value, including the 0 left by a missing key, reads as false. Two answers are kept
 * apart: the current answer, which can also be set locally through the constructor or setAnswer,
 * and the last answer, which only comes from the response.
 */
package com.renrilin.pyyx.user.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SoulQuestion implements Serializable {
    @SerializedName("id")
    private long mId;
    // 匿名
    @SerializedName("anonymous")
    private int mAnonymous;

    @SerializedName("pics")
    private List<String> mImageList = new ArrayList<>();

    @SerializedName("answered_num")
    private int answerNumber;

    public int getAnswerNumber() {
        return answerNumber;
    }

    public List<String> getImageList() {
        return mImageList;
    }

    // 灵魂问题 类型
    @SerializedName("type")
    private int mAnswerType;

    @SerializedName("name")
    private String mName = "";

    @SerializedName("category_id")
    private long mTypeId;

    // 是否回答
    @SerializedName("answered")
    private boolean mAnswered;

    // 未读数量
    @SerializedName("no_read_num")
    private int mUnreadNum;

    // 触发数量
    @SerializedName("trigger_num")
    private int mTriggerNum;

    // 共鸣数量
    @SerializedName("resonance_me_num")
    private int mResonanceMeNum;

    // 是否有阅读
    @SerializedName("read")
    private int mReadFlag = 1;

    // 等级
    @SerializedName("level_id")
    private int mLevel;

    // 答案
    @SerializedName("answer")
    private SoulAnswer mSoulAnswer;

    // 是否使能语音
    @SerializedName("is_voice")
    private int mEnableAudio;

    @SerializedName("last_answer")
    private SoulAnswer mLastAnswer;

    public SoulQuestion() {
    }

    /**
     * Builds a question that already carries an answer; every other field keeps its default.
     */
    public SoulQuestion(SoulAnswer answer) {
        mSoulAnswer = answer;
    }

    /**
     * Null when the response has no "last_answer"; this is kept apart from getSoulAnswer, which
     * setAnswer can change.
     */
    @Nullable
    public SoulAnswer getLastAnswer() {
        return mLastAnswer;
    }

    /**
     * True only when "is_voice" is exactly 1.
     */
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

    public int getAnswerType() {
        return mAnswerType;
    }

    /**
     * Tag selection is enabled only for answer type 1; any other type, including the 0 of a
     * missing "type", returns false.
     */
    public boolean enableSelectTag() {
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

    /**
     * mReadFlag starts at 1, so a question whose JSON has no "read" key counts as read;
     * setReadFlag(0) makes this return false.
     */
    public boolean isRead() {
        return mReadFlag == 1;
    }

    public int getResonanceMeNum() {
        return mResonanceMeNum;
    }

    public int getLevel() {
        return mLevel;
    }
}
