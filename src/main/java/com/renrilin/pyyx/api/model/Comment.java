/*
 * Models one comment from JSON, with counts, timestamps, writer and mentioned user. It also keeps
 * a local like counter that cycles as the user taps like. Every field carries @Expose, so it is
 * included both when Gson honours that annotation and when it does not.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Person;

import java.io.Serializable;
import java.util.Date;

public class Comment implements Serializable {

    @Expose
    @SerializedName("chat_id")
    private long mChatId;

    @Expose
    @SerializedName("id")
    private long mId;

    @Expose
    @SerializedName("imp_id")
    private long mImpressionId;

    @Expose
    @SerializedName("text")
    private String mText;

    @Expose
    @SerializedName("anonymous")
    private int mAnonymous;

    @Expose
    @SerializedName("like_num")
    private long mLikeCount;

    @Expose
    @SerializedName("reply_comment_id")
    private long mReplyCommentId;

    @Expose
    @SerializedName("created_at")
    private Date mCreatedAt;

    @Expose
    @SerializedName("updated_at")
    private Date mUpdatedAt;

    @Expose
    @SerializedName("liked")
    private boolean mLiked;

    @Expose
    @SerializedName("self_like_num")
    private long mSelfLikeCount;

    /**
     * Both Person fields start empty, so callers and hasAtUser can read them without a null check
     * unless the JSON sets them to null.
     */
    @Expose
    @SerializedName("writer")
    Person mWriter = new Person();

    @Expose
    @SerializedName("at_user")
    Person mAtUser = new Person();

    public long getChatId() {
        return mChatId;
    }

    /**
     * True only for a positive chat id; 0 or a negative value means no chat to open.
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

    /**
     * An at-user id of 0, as in the empty default Person, means nobody is mentioned.
     */
    public boolean hasAtUser() {
        return mAtUser.getId() != 0;
    }

    /**
     * Steps the user's own likes through 0, 1, 2, 3 and back to 0, raising the total by one on
     * each step until the fourth. The fourth step takes 3 off, restoring the starting total.
     * Starting from total 10 and own count 0: 11/1, 12/2, 13/3, then 10/0. Only local fields
     * change.
     */
    public void increaseSelfLikeNum() {
        if (mSelfLikeCount == 3) {
            mLikeCount -= 3;
        } else {
            mLikeCount++;
        }
        mSelfLikeCount = ((mSelfLikeCount + 1) % 4);
    }
}
