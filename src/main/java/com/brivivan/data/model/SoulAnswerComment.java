/*
 * Gson-mapped record of one comment on an answer, carrying its author, the person replied to, the
 * answer it belongs to and a chat id. Raw integer flags from the JSON are kept as they arrive and
 * turned into booleans by accessors that compare them with fixed values. The read state is a plain
 * boolean that setRead can change after parsing.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SoulAnswerComment implements Serializable {
    /**
     * Values the type field may take; getType returns the raw int, so callers compare it with
     * these constants.
     */
    public static final int USER_COMMENT_ANSWER = 1;
    public static final int USER_REPLY_ANSWER_OWNER = 2;
    public static final int ANSWER_OWNER_REPLY_USER = 3;

    /**
     * 0 means anonymous and 1 means not, and isAnonymous tests against ANONYMOUS_TRUE.
     */
    public static final int ANONYMOUS_TRUE = 0;
    public static final int ANONYMOUS_FALSE = 1;

    @SerializedName("id")
    private long mId;

    @SerializedName("type")
    private int mType;

    /**
     * Stored as a boolean, unlike the integer flags below.
     */
    @SerializedName("read")
    private boolean mIsRead;

    /**
     * Starts as an empty instance, so getPerson is non-null when the key is absent; Gson runs
     * field initializers through the implicit no-arg constructor, but an explicit JSON null still
     * replaces it. The same holds for the answer and reply person below.
     */
    @SerializedName("person")
    private Person mPerson = new Person();

    @SerializedName("person_id")
    private long mPersonId;

    @SerializedName("created_at")
    private String mCreatedAt;

    @SerializedName("created_time")
    private long mCreatedTime;

    @SerializedName("content")
    private String mContent;

    @SerializedName("answer_data")
    private SoulAnswer mSoulAnswer = new SoulAnswer();

    @SerializedName("is_anonymous")
    private int mAnonymous;

    @SerializedName("reply_person")
    private Person mReplyPerson = new Person();

    @SerializedName("reply_person_id")
    private long mReplyPersonId;

    @SerializedName("reply_comment_id")
    private long mReplyCommentId;

    @SerializedName("chat_id")
    private long mChatId;

    @SerializedName("answerId")
    private long mAnswerId;

    @SerializedName("is_mine")
    private int mIsMine;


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
     * A missing is_anonymous key leaves the default 0, so the comment reads as anonymous; only 1
     * gives false.
     */
    public boolean isAnonymous() {
        return mAnonymous == ANONYMOUS_TRUE;
    }

    /**
     * Only the value 1 counts as mine; 0, a missing key or any other number gives false.
     */
    public boolean isMine() {
        return mIsMine == 1;
    }

    public long getChatId() {
        return mChatId;
    }

    /**
     * True only for a positive chat id; the default 0 when chat_id is absent, or a negative id,
     * gives false.
     */
    public boolean jumpToChat() {
        return mChatId > 0;
    }

}
