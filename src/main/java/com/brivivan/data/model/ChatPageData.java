/*
 * Extends the paged conversation list with the data the chat screen shows around it. The grouped
 * categories, red points, a share payload and a WeChat binding flag all come from the same
 * response. Each object field stays null when its key is missing.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.ShareInfo;

public class ChatPageData extends PageData<Conversation>{

    /**
     * Read from "share" but returned by getWeChatMomentShare.
     */
    @SerializedName("share")
    private ShareInfo mShare;

    @SerializedName("stranger")
    private MessageCategory mStranger;

    @SerializedName("anonymous")
    private MessageCategory mAnonymous;

    /**
     * The JSON key "question" fills the answer-match category.
     */
    @SerializedName("question")
    private MessageCategory mAnswerMatch;

    /**
     * The JSON key "imp" fills the impression category.
     */
    @SerializedName("imp")
    private MessageCategory mImpression;

    @SerializedName("red_spots")
    private RedPointList mRedPointList;

    /**
     * Primitive, so a missing key reads as false.
     */
    @SerializedName("weixin_bind")
    private boolean mIsBindWeChat;

    public MessageCategory getAnonymous() {
        return mAnonymous;
    }

    public MessageCategory getStranger() {
        return mStranger;
    }

    public MessageCategory getAnswerMatch() {
        return mAnswerMatch;
    }

    public MessageCategory getImpression() {
        return mImpression;
    }

    public RedPointList getRedPointList() {
        return mRedPointList;
    }

    public ShareInfo getWeChatMomentShare() {
        return mShare;
    }

    public boolean isBindWeChat() {
        return mIsBindWeChat;
    }
}
