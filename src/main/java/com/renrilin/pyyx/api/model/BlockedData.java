/*
 * Describes one blocking record as read from JSON: who blocked whom, when, and the anonymous flags
 * for each side.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Person;

//屏蔽的对象
public class BlockedData {

    @SerializedName("created_at")
    private Long mBlockedAt;

    @SerializedName("id")
    private int mId;

    @SerializedName("user_id")
    private int mUserId;

    /**
     * Starts as an empty Person, so getPerson returns an object even when "person" is missing.
     */
    @SerializedName("person")
    private Person mPerson = new Person();

    @SerializedName("blocking_user_id")
    private int mBlockingUserId;

    @SerializedName("user_anonymous")
    private int mUserAnonymous;

    @SerializedName("blocking_user_anonymous")
    private int mIsBlockedUserAnonymous;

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
