/*
 * Gson-mapped, Serializable comment on a soul answer, carrying ids, content, two creation values,
 * the commenting and replied-to persons and the answer itself. isAnonymous, isMine and jumpToChat
 * turn int values from JSON into booleans. The constants name the values used for type and for
 * is_anonymous. The nested objects start as empty instances.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Person;
import com.renrilin.pyyx.user.api.model.SoulAnswer;

import java.io.Serializable;

public class SoulAnswerComment implements Serializable {

    public static final int ANSWER_OWNER_REPLY_USER = 3;
    public static final int USER_REPLY_ANSWER_OWNER = 2;
    public static final int USER_COMMENT_ANSWER = 1;

    /**
     * The encoding is inverted: 0 means anonymous and 1 means not, so isAnonymous tests against
     * ANONYMOUS_TRUE rather than against 1.
     */
    public static final int ANONYMOUS_TRUE = 0;
    public static final int ANONYMOUS_FALSE = 1;

    @SerializedName("type")
    private int mType;

    @SerializedName("id")
    private long mId;

    @SerializedName("content")
    private String mContent;

    /**
     * Creation data arrives in two separate fields, created_at as a string and created_time as a
     * long, and neither is derived from the other here.
     */
    @SerializedName("created_at")
    private String mCreatedAt;

    @SerializedName("is_anonymous")
    private int mAnonymous;

    @SerializedName("answer_id")
    private long mAnswerId;

    @SerializedName("reply_person_id")
    private long mReplyPersonId;

    @SerializedName("reply_comment_id")
    private long mReplyCommentId;

    @SerializedName("chat_id")
    private long mChatId;

    @SerializedName("person_id")
    private long mPersonId;


    @SerializedName("person")
    private Person mPerson = new Person();

    @SerializedName("is_mine")
    private int mIsMine;

    @SerializedName("answer_data")
    private SoulAnswer mSoulAnswer = new SoulAnswer();

    @SerializedName("reply_person")
    private Person mReplyPerson = new Person();

    @SerializedName("created_time")
    private long mCreatedTime;

    @SerializedName("read")
    private boolean mIsRead;

    public boolean isRead() {
        return mIsRead;
    }

    public void setRead(boolean read) {
        mIsRead = read;
    }

    public int getType() {
        return mType;
    }

    public long getId() {
        return mId;
    }

    public String getContent() {
        return mContent;
    }

    public String getCreatedAt() {
        return mCreatedAt;
    }

    public long getAnswerId() {
        return mAnswerId;
    }

    public long getReplyPersonId() {
        return mReplyPersonId;
    }

    public long getReplyCommentId() {
        return mReplyCommentId;
    }

    public long getPersonId() {
        return mPersonId;
    }

    public Person getPerson() {
        return mPerson;
    }

    public Person getReplyPerson() {
        return mReplyPerson;
    }

    public void setReplyPerson(Person replyPerson) {
        mReplyPerson = replyPerson;
    }

    public SoulAnswer getSoulAnswer() {
        return mSoulAnswer;
    }

    public long getCreatedTime() {
        return mCreatedTime;
    }

    public int getAnonymous() {
        return mAnonymous;
    }

    /**
     * Returns true only for 0; a missing key also leaves 0, so an absent is_anonymous reads as
     * anonymous.
     */
    public boolean isAnonymous() {
        return mAnonymous == ANONYMOUS_TRUE;
    }

    /**
     * Only exactly 1 counts as mine; 0 or any other value returns false.
     */
    public boolean isMine() {
        return mIsMine == 1;
    }

    public long getChatId() {
        return mChatId;
    }

    /**
     * True only for a positive chat id; 0 from a missing key, or a negative id, returns false.
     */
    public boolean jumpToChat() {
        return mChatId > 0;
    }
}
