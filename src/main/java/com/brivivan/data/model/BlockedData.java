/*
 * Describes one entry on the blocked-users list: who blocked whom, whether each side was
 * anonymous, the blocked person's profile and when the block was made.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * 屏蔽页面
 */
public class BlockedData{

    @SerializedName("id")
    private int mId;

    @SerializedName("user_id")
    private int mUserId;

    /**
     * Anonymity arrives as an int flag, not a boolean.
     */
    @SerializedName("user_anonymous")
    private int mUserAnonymous;

    @SerializedName("blocking_user_id")
    private int mBlockingUserId;

    @SerializedName("blocking_user_anonymous")
    private int mIsBlockedUserAnonymous;

    @SerializedName("person")
    private Person mPerson;

    /**
     * Boxed, so it stays null when "created_at" is missing; getCreateAt returns it unchanged.
     */
    @SerializedName("created_at")
    private Long mBlockedAt;

    /**
     * Creates an empty Person so getPerson returns an object when the "person" key is missing,
     * provided Gson builds the instance through this constructor.
     */
    public BlockedData() {
        mPerson = new Person();
    }

    public int getUserAnonymous() {
        return mUserAnonymous;
    }

    public int getIsBlockedUserAnonymous() {
        return mIsBlockedUserAnonymous;
    }

    public Long getCreateAt() {
        return mBlockedAt;
    }

    public int getId() {
        return mId;
    }

    public int getUserId() {
        return mUserId;
    }

    public Person getPerson() {
        return mPerson;
    }

    public int getBlockingUserId() {
        return mBlockingUserId;
    }
}
