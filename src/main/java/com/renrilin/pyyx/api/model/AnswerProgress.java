/*
 * Serializable Gson model of answering progress: total and completed counts, level, a finish flag,
 * and current and next read counts. Only the first four fields have setters. The two boolean
 * helpers read the raw integer fields.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnswerProgress implements Serializable{

    @SerializedName("total_num")
    private int mTotalNum;

    @SerializedName("completed_num")
    private int mCompletedNum;

    @SerializedName("level")
    private int mLevel;

    @SerializedName("finish")
    private int mFinished;

    @SerializedName("read_num")
    private int mReadNum;

    @SerializedName("get_read_num")
    private int mNextReadNum;

    public int getTotalNum() {
        return mTotalNum;
    }

    public void setTotalNum(int totalNum) {
        mTotalNum = totalNum;
    }

    public int getCompletedNum() {
        return mCompletedNum;
    }

    public void setCompletedNum(int completedNum) {
        mCompletedNum = completedNum;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getFinished() {
        return mFinished;
    }

    public void setFinished(int finished) {
        mFinished = finished;
    }

    /**
     * Counts as finished only when the raw flag is exactly 1; 0, 2 or any other value mean
     * unfinished.
     */
    public boolean isFinished() {
        return mFinished == 1;
    }

    public int getReadNum() {
        return mReadNum;
    }

    public int getNextReadNum() {
        return mNextReadNum;
    }

    /**
     * True when the next read count is 0. A missing get_read_num key also leaves the int at 0, so
     * absent data reads as completed.
     */
    public boolean missionCompleted() {
        return mNextReadNum == 0;
    }
}
