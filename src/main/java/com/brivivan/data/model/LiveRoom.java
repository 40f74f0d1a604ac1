/*
 * A Gson-mapped, Serializable record of one live room: its name and ids, the owner's age and sex,
 * the category, a distance string, a state code, an avatar, an end time and two server-written
 * description strings. Most fields are read-only; only the name and the category can be changed
 * after parsing.
 */
package com.brivivan.data.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class LiveRoom implements Serializable {
    @SerializedName("room_name")
    private String mRoomName = "";

    @SerializedName("room_id")
    private long mRoomId;

    @SerializedName("person_id")
    private long mPersonId;

    @SerializedName("age")
    private int mAge;

    /**
     * Starts at -1 rather than 0, so a room parsed without a "sex" key can be told apart from one
     * whose sex is sent as 0.
     */
    @SerializedName("sex")
    private int mSex = -1;

    @SerializedName("category_name")
    private String mCategoryName = "";

    @SerializedName("category_id")
    private long mCategoryId;

    @SerializedName("distance")
    private String mDistance = "";

    @SerializedName("state")
    private int mState;

    @SerializedName("avatar")
    private String mAvatar = "";

    @SerializedName("end_time")
    private Date mEndTime;

    /**
     * Has no initial value, so it stays null when the key is absent; the same holds for mRoomState
     * and mEndTime.
     */
    @SerializedName("created_time_desc")
    private String mCreateTime;

    @SerializedName("room_state_desc")
    private String mRoomState;

    public String getAvatar() {
        return mAvatar;
    }

    public int getAge() {
        return mAge;
    }

    public int getSex() {
        return mSex;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public String getDistance() {
        return mDistance;
    }

    public long getPersonId() {
        return mPersonId;
    }

    public long getId() {
        return mRoomId;
    }

    /**
     * Returns the same field as getRoomName, so a value stored through setName is seen by both
     * getters.
     */
    public String getName() {
        return mRoomName;
    }

    public void setName(String topicName) {
        mRoomName = topicName;
    }

    public long getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(long categoryId) {
        mCategoryId = categoryId;
    }

    /**
     * Null when the JSON has no "end_time", because the field has no initial value.
     */
    @Nullable
    public Date getEndTime() {
        return mEndTime;
    }

    public int getState() {
        return mState;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public String getRoomState() {
        return mRoomState;
    }
}
