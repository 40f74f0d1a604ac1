/*
 * Gson model of a blocked user that adds two anonymity flags, held as ints, and a blocked_at value
 * to the inherited User fields.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class BlockedUser extends User {

    @SerializedName("am_i_anonymous")
    private int mAmIAnonymous;

    @SerializedName("is_blocked_user_anonymous")
    private int mIsBlockedUserAnonymous;

    @SerializedName("blocked_at")
    private Long mBlockedAt;

    public int getAmIAnonymous() {
        return mAmIAnonymous;
    }

    public int getIsBlockedUserAnonymous() {
        return mIsBlockedUserAnonymous;
    }

    public Long getBlockedAt() {
        return mBlockedAt;
    }
}
