/*
 * Holds one comment on an impression, with its writer, an optional mentioned user and its like
 * counts. Every field carries @Expose, so a Gson instance set to keep only exposed fields still
 * maps all of them. increaseSelfLikeNum updates the total and the user's own count together, so
 * the two stay in step.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Comment implements Serializable{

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
    @SerializedName("liked")
    private boolean mLiked;

    @Expose
    @SerializedName("anonymous")
    private int mAnonymous;

    @Expose
    @SerializedName("created_at")
    private Date mCreatedAt;

    @Expose
    @SerializedName("updated_at")
    private Date mUpdatedAt;

    @Expose
    @SerializedName("writer")
    Person mWriter;

    @Expose
    @SerializedName("at_user")
    Person mAtUser;

    @Expose
    @SerializedName("like_num")
    private long mLikeCount;

    /*
    * self_like_num范围：0-3，已赞再点击则加1，为3时，再点击则减为0. */
    @Expose
    @SerializedName("self_like_num")
    private long mSelfLikeCount;

    @Expose
    @SerializedName("reply_comment_id")
    private long mReplyCommentId;

    @Expose
    @SerializedName("chat_id")
    private long mChatId;

    /**
     * Creates placeholder Persons so hasAtUser and the getters do not hit null when "writer" or
     * "at_user" is missing.
     */
    public Comment() {
        mWriter = new Person();
        mAtUser = new Person();
    }

    public long getChatId() {
        return mChatId;
    }

    /**
     * Only a positive chat id counts; 0, the default when the key is missing, returns false.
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
     * A mentioned user with id 0, as the placeholder from the constructor has, counts as none.
     */
    public boolean hasAtUser() {
        return mAtUser.getId() != 0;
    }

    /**
     * Worked cycle from a total of 10 and self count 0: the steps give 11/1, 12/2 and 13/3, and
     * the fourth takes 3 back off to give 10/0. The modulo keeps the self count inside 0 to 3.
     */
    public void increaseSelfLikeNum() {
        if (mSelfLikeCount == 3) {
            mLikeCount = mLikeCount - 3;
        } else {
            mLikeCount++;
        }

        mSelfLikeCount = (mSelfLikeCount + 1) % 4;
    }
}
