/*
 * Gson-mapped, Serializable comment on an impression: ids, text, anonymity flag, like counts,
 * timestamps, writer, mentioned user, reply target and chat id. Every field carries @Expose, so
 * each one is kept even by a Gson set to handle only exposed fields. Beyond parsing,
 * increaseSelfLikeNum updates the like counts locally, and two setters overwrite the comment and
 * impression ids.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Comment implements Serializable {

    @Expose
    @SerializedName(value = "id")
    private long mId;

    @Expose
    @SerializedName(value = "imp_id")
    private long mImpressionId;

    @Expose
    @SerializedName(value = "text")
    private String mText;

    @Expose
    @SerializedName(value = "anonymous")
    private int mAnonymous;

    @Expose
    @SerializedName(value = "like_num")
    private long mLikeCount;

    /**
     * Parsed as Date, so the Gson instance's date settings decide which created_at and updated_at
     * formats are accepted.
     */
    @Expose
    @SerializedName(value = "created_at")
    private Date mCreatedAt;

    @Expose
    @SerializedName(value = "updated_at")
    private Date mUpdatedAt;

    @Expose
    @SerializedName(value = "liked")
    private boolean mLiked;

    @Expose
    @SerializedName(value = "self_like_num")
    private long mSelfLikeCount;

    /**
     * The empty default keeps getWriter non-null when the writer key is absent.
     */
    @Expose
    @SerializedName(value = "writer")
    Person mWriter = new Person();

    /**
     * hasAtUser treats this Person as present only when its id is nonzero.
     */
    @Expose
    @SerializedName(value="at_user")
    Person mAtUser = new Person();

    @Expose
    @SerializedName(value = "reply_comment_id")
    private long replyCommentId;

    @Expose
    @SerializedName(value = "chat_id")
    private long mChatId;

    public long getChatId() {
        return mChatId;
    }

    /**
     * True for a positive chat id; 0 or a missing key means there is no chat to open.
     */
    public boolean jumpToChat() {
        return mChatId > 0;
    }

    public long getId() {
        return mId;
    }

    public long getImpressionId() {
        return mImpressionId;
    }

    public String getText() {
        return mText;
    }

    public int getAnonymous() {
        return mAnonymous;
    }

    public long getLikeCount() {
        return mLikeCount;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public boolean isLiked() {
        return mLiked;
    }

    public long getSelfLikeCount() {
        return mSelfLikeCount;
    }

    public Person getWriter() {
        return mWriter;
    }

    public Person getAtUser() {
        return mAtUser;
    }

    public boolean hasAtUser() {
        return mAtUser.getId() != 0 ;
    }

    /**
     * Cycles the user's own likes through 0 to 3 and keeps the total in step. Each call below 3
     * adds one to both counts, and the call at 3 removes the three own likes and wraps the own
     * count to 0. Example: total 10, own 0 gives 11/1, 12/2, 13/3, then 10/0.
     */
    public void increaseSelfLikeNum() {
        if (mSelfLikeCount == 3) {
            mLikeCount -= 3;
        } else {
            mLikeCount += 1;
        }
        mSelfLikeCount = (mSelfLikeCount + 1) % 4;
    }

    public void setmId(long id) {
        this.mId = id;
    }

    public void setmImpressionId(long impId) {
        this.mImpressionId = impId;
    }
}
