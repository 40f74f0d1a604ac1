/*
 * Gson model of answering progress: total and completed counts, level, a finish flag and reading
 * counts. The int flags become booleans through comparisons.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnswerProgress implements Serializable {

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

    public boolean isFinished() {
        // Only 1 counts as finished; any other value, including a missing key, reads as
        // unfinished.
        return this.mFinished == 1;
    }

    public int getReadNum() {
        return mReadNum;
    }

    public int getNextReadNum() {
        return mNextReadNum;
    }

    public boolean missionCompleted() {
        // A missing "get_read_num" key leaves the field at 0, so the mission then reads as
        // completed.
        return this.mNextReadNum == 0;
    }
}
