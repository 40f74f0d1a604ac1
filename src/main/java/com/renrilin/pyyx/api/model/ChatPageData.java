/*
 * A page of conversations carrying extra data for the chat screen: a red point list, four
 * message-category summaries, a WeChat binding flag and share information. Gson fills each field
 * from its named JSON key. Absent keys leave the object fields null and the flag false. All fields
 * are exposed through getters only.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.PageData;
import com.renrilin.pyyx.user.api.model.ShareInfo;

public class ChatPageData extends PageData<Conversation> {

    @SerializedName("red_spots")
    private RedPointList mRedPointList;

    @SerializedName("anonymous")
    private MessageCategory mAnonymous;

    @SerializedName("stranger")
    private MessageCategory mStranger;

    /**
     * Read from the question key and exposed as the answer-match category.
     */
    @SerializedName("question")
    private MessageCategory mAnswerMatch;

    /**
     * Read from the imp key and exposed as the impression category.
     */
    @SerializedName("imp")
    private MessageCategory mImpression;

    @SerializedName("weixin_bind")
    private boolean mIsBindWeChat;

    @SerializedName("share")
    private ShareInfo mShare;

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

    /**
     * Returns the object read from the share key.
     */
    public ShareInfo getWeChatMomentShare() {
        return mShare;
    }

    public boolean isBindWeChat() {
        return mIsBindWeChat;
    }
}
