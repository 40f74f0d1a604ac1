/*
 * Gson-mapped push payload. A cmd string says what arrived, while a src string plus src_id and
 * src_key say where the payload points. The private SRC constants are compared against src only
 * through the isOpen-style predicates. The remaining fields carry counts, ids, texts and a
 * timestamp, and most have setters, so a payload can also be built or adjusted in code.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class PushResult implements Serializable {

    /**
     * Public so callers can compare them with getCommand; CMD_CHAT_MESSAGE is also matched against
     * src in isOpenChat.
     */
    public static final String CMD_OPEN = "open";
    public static final String CMD_CHAT_MESSAGE = "chat_message";
    public static final String CMD_RED_SPOT = "redspot";
    public static final String CMD_REQUEST_FRIEND = "request_friend";
    public static final String CMD_ACCEPT_FRIEND = "accept_friend";

    /**
     * Private source names, reached only through the predicates below. Each predicate calls equals
     * on the constant, so a null src yields false rather than throwing.
     */
    private static final String SRC_MAIN = "main";
    private static final String SRC_SYS_NOTICE = "sys_notice";
    private static final String SRC_TAG = "tag";
    private static final String SRC_PERSON = "person";
    private static final String SRC_IMP = "imp";
    private static final String SRC_WEB = "web";
    private static final String SRC_QUESTION = "question";
    private static final String SRC_QUESTION_DETAIL = "question_detail";
    private static final String SRC_LIKE = "like";
    private static final String SRC_ANONYMOUS_HOME = "anonymous_home";
    /**
     * Unlike its neighbours it has no SRC prefix; isFriendLike tests src against it.
     */
    private static final String ZAN = "zan";
    private static final String SRC_ANSWER_COMMENT = "answer";

    @SerializedName("unread_num")
    private long mUnreadNumber;

    @SerializedName("name")
    private String mName;

    @SerializedName("chat_id")
    private long mChatId;

    @SerializedName("value")
    private long mValue;

    @SerializedName("text")
    private String mText;

    @SerializedName("updated_at")
    private Date mUpdatedAt;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("user_id")
    private long mUserId;

    @SerializedName("person_id")
    private long mPersonId;

    @SerializedName("anonymous")
    private int mAnonymous;

    @SerializedName("answer_person_id")
    private long mAnswerPersonId;

    public long getAnswerPersonId() {
        return mAnswerPersonId;
    }

    @SerializedName("src")
    private String mSource;

    @SerializedName("src_id")
    private long mSourceId;

    @SerializedName("stranger")
    private int mStranger;

    @SerializedName("desc")
    private String mDescription;

    @SerializedName("cmd")
    private String mCommand;

    @SerializedName("src_key")
    private String mSourceKey;

    public String getSource() {
        return mSource;
    }

    public void setSource(String mSrc) {
        this.mSource = mSrc;
    }

    public String getCommand() {
        return mCommand;
    }

    public long getSourceId() {
        return mSourceId;
    }

    public boolean isOpenPerson() {
        return SRC_PERSON.equals(mSource);
    }

    public boolean isOpenImp() {
        return SRC_IMP.equals(mSource);
    }

    public boolean isOpenWeb() {
        return SRC_WEB.equals(mSource);
    }

    public boolean isOpenMain() {
        return SRC_MAIN.equals(mSource);
    }

    public boolean isOpenTag() {
        return SRC_TAG.equals(mSource);
    }

    public boolean isOpenQuestion() {
        return SRC_QUESTION.equals(mSource);
    }

    public boolean isOpenQuestionDetail() {
        return SRC_QUESTION_DETAIL.equals(mSource);
    }

    public boolean isOpenLike() {
        return SRC_LIKE.equals(mSource);
    }

    public boolean isOpenSysNotice() {
        return SRC_SYS_NOTICE.equals(mSource);
    }

    public boolean isAnonymousHome() {
        return SRC_ANONYMOUS_HOME.equals(mSource);
    }

    public boolean isFriendLike() {
        return ZAN.equals(mSource);
    }

    public String getName() {
        return mName;
    }

    /**
     * Compares the src field, not cmd, against the chat-message command string.
     */
    public boolean isOpenChat() {
        return CMD_CHAT_MESSAGE.equals(mSource);
    }

    public boolean isOpenAnswerComment() {
        return SRC_ANSWER_COMMENT.equals(mSource);
    }

    /**
     * Returns epoch milliseconds, or 0 when updated_at is null; getUpdatedTime returns the raw
     * Date, which may be null.
     */
    public long getUpdatedAt() {
        return mUpdatedAt == null ? 0 : mUpdatedAt.getTime();
    }

    public Date getUpdatedTime() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(Date mUpdatedAt) {
        this.mUpdatedAt = mUpdatedAt;
    }

    public long getValue() {
        return mValue;
    }

    public void setValue(long mValue) {
        this.mValue = mValue;
    }

    public long getChatId() {
        return mChatId;
    }

    public void setChatId(long chatId) {
        this.mChatId = chatId;
    }

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public long getPersonId() {
        return mPersonId;
    }

    /**
     * Despite its underscored name, sets the same person id that getPersonId returns.
     */
    public void setPerson_id(long mPersonId) {
        this.mPersonId = mPersonId;
    }

    public void setAnonymous(int anonymous) {
        this.mAnonymous = anonymous;
    }

    public int getStranger() {
        return mStranger;
    }

    public void setStranger(int stranger) {
        this.mStranger = stranger;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDesc) {
        this.mDescription = mDesc;
    }

    /**
     * Returns the same field as getCommand.
     */
    public String getCmd() {
        return mCommand;
    }

    public String getSourceKey() {
        return mSourceKey;
    }
}
