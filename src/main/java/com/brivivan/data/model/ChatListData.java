/*
 * A page of conversations, extended by Gson with four message-category summaries, red-spot data,
 * share info and a WeChat binding flag. Field names differ from the JSON keys.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.ShareInfo;

public class ChatListData extends PageData<Conversation> {
    @SerializedName("anonymous")
    private MessageCategory mAnonymous;
    @SerializedName("stranger")
    private MessageCategory mStranger;
    /**
     * The JSON key question fills this field, which getAnswerMatch returns.
     */
    @SerializedName("question")
    private MessageCategory mAnswerMatch;
    /**
     * The imp key maps to the impression category.
     */
    @SerializedName("imp")
    private MessageCategory mImpression;
    @SerializedName("red_spots")
    private RedPointList mRedPointList;
    /**
     * The share key is read back through getWeChatMomentShare.
     */
    @SerializedName("share")
    private ShareInfo mShare;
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
