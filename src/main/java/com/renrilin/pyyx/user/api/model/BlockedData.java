/*
 * Gson-mapped block-list entry. It holds the record id, owning user id, the blocked Person,
 * creation time, the anonymity flags of both sides, and the blocking user's id.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

public class BlockedData {

    @SerializedName(value = "id")
    private int mId;

    @SerializedName(value = "user_id")
    private int mUserId;

    /**
     * Starts as an empty Person, so getPerson is non-null when the person key is absent.
     */
    @SerializedName(value = "person")
    private Person mPerson = new Person();

    /**
     * Boxed Long, so a missing created_at makes getCreateAt return null rather than 0, and
     * unboxing that null throws.
     */
    @SerializedName(value = "created_at")
    private Long mBlockedAt;

    @SerializedName(value = "user_anonymous")
    private int mUserAnonymous;

    /**
     * Read from blocking_user_anonymous and returned by getIsBlockedUserAnonymous.
     */
    @SerializedName(value = "blocking_user_anonymous")
    private int mIsBlockedUserAnonymous;

    @SerializedName(value = "blocking_user_id")
    private int mBlockingUserId;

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
