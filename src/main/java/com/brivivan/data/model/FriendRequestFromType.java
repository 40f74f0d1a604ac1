/*
 * Source codes for a friend request. The codes do not follow declaration order (OTHER is 0 and
 * declared last), so ordinal() and getFrom() differ.
 */
package com.brivivan.data.model;

public enum FriendRequestFromType {

    // 印象首页
    IMPRESSION_HOME(1),
    // 印象探索
    IMPRESSION_EXPLORE(3),
    CHAT_ADD_FRIEND(6),
    // 视频
    LIVE(5),
    CONTACT(7),
    WECHAT(8),
    //匿名拉人
    ANONYMOUS(10),
    NEIGHBOR(12),
    // 新好友
    NEW_FIREND(13),
    OTHER(0);

    private int mFrom;

    FriendRequestFromType(int from) {
        mFrom = from;
    }

    public int getFrom() {
        return mFrom;
    }

    /**
     * Enum constants are single shared instances, so this changes the code for every user of that
     * constant for the rest of the process.
     */
    public void setFrom(int from) {
        mFrom = from;
    }
}
