/*
 * Gson model combining a chat red-point total with a moments notification.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

public class Dynamic {
    @SerializedName("red_spot_total")
    private long mChatRedPointCount;
    @SerializedName("feed")
    private MomentsNotify mMomentsNotify;

    public long getChatRedPointCount() {
        return mChatRedPointCount;
    }

    public MomentsNotify getMomentsNotify() {
        return mMomentsNotify;
    }
}
