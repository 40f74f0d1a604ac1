/*
 * Sources a friend request can come from, each with a numeric code. The codes are not in
 * declaration order and not contiguous (for example LIVE is 5 after CHAT_ADD_FRIEND at 6), so code
 * must look constants up by getFrom and never by ordinal.
 */
package com.renrilin.pyyx.api.model;

public enum FriendRequestFromType {
    IMPRESSION_HOME(1),
    IMPRESSION_EXPLORE(3),
    CHAT_ADD_FRIEND(6),
    LIVE(5),
    CONTACT(7),
    WECHAT(8),
    ANONYMOUS(10),
    NEIGHBOR(12),
    NEW_FIREND(13),
    OTHER(0);

    private int mFrom;

    private FriendRequestFromType(int value) {
        mFrom = value;
    }

    public int getFrom() {
        return mFrom;
    }

    /**
     * Changes the code on the enum constant itself, which is a single shared instance, so every
     * later getFrom on that constant anywhere in the process sees the new value.
     */
    public void setFrom(int from) {
        this.mFrom = from;
    }
}
