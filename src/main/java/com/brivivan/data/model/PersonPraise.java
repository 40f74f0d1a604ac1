/*
 * A Serializable like-count record: the like number, a second "app_person" like number and an
 * optional warning message, each with a getter and a setter.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PersonPraise implements Serializable {

    /**
     * Both counts are longs and read as 0 when their keys are missing.
     */
    @SerializedName("like_num")
    private long mLikeNum;
    @SerializedName("app_person_like_num")
    private long mAppPersonLikeNum;

    /**
     * Null when the JSON has no "warning_message".
     */
    @SerializedName("warning_message")
    private String mWarningMessage;

    public long getLikeNum() {
        return mLikeNum;
    }

    /**
     * Setters overwrite the stored value directly, so an instance already handed out shows the new
     * count right away.
     */
    public void setLikeNum(long likeNum) {
        mLikeNum = likeNum;
    }

    public long getAppPersonLikeNum() {
        return mAppPersonLikeNum;
    }

    public void setAppPersonLikeNum(long appPersonLikeNum) {
        mAppPersonLikeNum = appPersonLikeNum;
    }

    public String getWarningMessage() {
        return mWarningMessage;
    }

    public void setWarningMessage(String warningMessage) {
        mWarningMessage = warningMessage;
    }
}
