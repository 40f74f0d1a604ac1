/*
 * Holds the link of a custom chat message as read from JSON. Type and value are kept as strings,
 * and card holds the texts, picture, sex and voice flag that the card shows.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The link a custom chat message carries: its type (see CustomMessageType), the id it opens, and
 * the card shown for it.
 */
public class MessageLink {
    @SerializedName("type")
    private String mType;

    @SerializedName("value")
    private String mValue;

    /**
     * Null when the JSON has no card.
     */
    @SerializedName("card")
    private CardContent mCard;

    public String getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    public CardContent getCard() {
        return mCard;
    }

    public static class CardContent {
        @SerializedName("title")
        private String mTitle;

        @SerializedName("subtitle")
        private String mSubtitle;

        @SerializedName("desc")
        private String mDesc;

        @SerializedName("pic")
        private String mPic;

        /**
         * Kept as the raw number; this class gives it no meaning.
         */
        @SerializedName("sex")
        private int mSex;

        @SerializedName("is_voice")
        private int mIsVoice;

        public String getTitle() {
            return mTitle;
        }

        public String getSubtitle() {
            return mSubtitle;
        }

        public String getDesc() {
            return mDesc;
        }

        public String getPic() {
            return mPic;
        }

        public int getSex() {
            return mSex;
        }

        public boolean isVoice() {
            // Only exactly 1 counts as voice; 0, a missing field or any other number gives false.
            return mIsVoice == 1;
        }
    }
}
