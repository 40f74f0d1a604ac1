/*
 * Holds one push payload decoded by Gson: cmd names the action and src names the target, alongside
 * ids, texts, counters, a scheme and an update time. Each predicate compares mSource with one
 * fixed string, constant first, so a null source makes all of them false instead of throwing. The
 * strings are distinct, so at most one predicate holds for a payload. Setters let code fill in or
 * patch an instance locally.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class PushResult implements Serializable {

    /**
     * Public cmd values that callers compare against getCommand or getCmd; chat_message is also
     * the string isOpenChat looks for in the source field.
     */
    public static final String CMD_ACCEPT_FRIEND = "accept_friend";
    public static final String CMD_REQUEST_FRIEND = "request_friend";
    public static final String CMD_CHAT_MESSAGE = "chat_message";
    public static final String CMD_OPEN = "open";
    public static final String CMD_RED_SPOT = "redspot";

    /**
     * Private src values tested by the predicates below; matching is exact and case-sensitive, so
     * "Person" matches nothing.
     */
    private static final String SRC_PERSON = "person";
    private static final String SRC_IMP = "imp";
    private static final String SRC_WEB = "web";
    private static final String SRC_MAIN = "main";
    private static final String SRC_TAG = "tag";
    private static final String SRC_QUESTION = "question";
    private static final String SRC_QUESTION_DETAIL = "question_detail";
    private static final String SRC_LIKE = "like";
    private static final String SRC_SYS_NOTICE = "sys_notice";
    private static final String SRC_ANSWER_COMMENT = "answer";
    private static final String SRC_ANONYMOUS_HOME = "anonymous_home";

    /**
     * A src value of zan makes isFriendLike true.
     */
    private static final String ZAN = "zan";

    @SerializedName("value")
    private long mValue;

    @SerializedName("chat_id")
    private long mChatId;

    /**
     * The src key read by all the predicates, so setSource changes which one of them, if any,
     * returns true.
     */
    @SerializedName("src")
    private String mSource;

    @SerializedName("cmd")
    private String mCommand;

    @SerializedName("text")
    private String mText;

    @SerializedName("user_id")
    private long mUserId;

    @SerializedName("person_id")
    private long mPersonId;

    @SerializedName("anonymous")
    private int mAnonymous;

    @SerializedName("stranger")
    private int mStranger;

    @SerializedName("desc")
    private String mDescription;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("scheme")
    private String mScheme;

    @SerializedName("src_key")
    private String mSourceKey;

    @SerializedName("src_id")
    private long mSourceId;

    @SerializedName("unread_num")
    private long mUnreadNumber;

    @SerializedName("updated_at")
    private Date mUpdatedAt;

    @SerializedName("name")
    private String mName;

    @SerializedName("answer_person_id")
    private long mAnswerPersonId;

    public long getAnswerPersonId() {
        return mAnswerPersonId;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String src) {
        mSource = src;
    }

    public String getCommand() {
        return mCommand;
    }

    /**
     * Returns src_id as sent, or 0 when the key is missing.
     */
    public long getSourceId() {
        return mSourceId;
    }

    /**
     * True only when src is exactly person; for example, src imp makes this false and isOpenImp
     * true.
     */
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
     * Reads the source field and compares it with the chat_message command constant.
     */
    public boolean isOpenChat() {
        return CMD_CHAT_MESSAGE.equals(mSource);
    }

    public boolean isOpenAnswerComment() {
        return SRC_ANSWER_COMMENT.equals(mSource);
    }

    /**
     * Returns epoch milliseconds from Date.getTime, or 0 when updated_at was absent or null, so
     * callers can compare or sort without a null check; getUpdatedTime returns the Date itself.
     */
    public long getUpdatedAt() {
        if (mUpdatedAt == null) {
            return 0;
        }
        return mUpdatedAt.getTime();
    }

    public String getScheme() {
        return mScheme;
    }

    public Date getUpdatedTime() {
        return mUpdatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        mUpdatedAt = updatedAt;
    }

    public long getValue() {
        return mValue;
    }

    public void setValue(long value) {
        mValue = value;
    }

    public long getChatId() {
        return mChatId;
    }

    /**
     * The parameter shadows the field name, so the assignment needs this.
     */
    public void setChatId(long mChatId) {
        this.mChatId = mChatId;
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

    public void setTitle(String title) {
        mTitle = title;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public long getPersonId() {
        return mPersonId;
    }

    /**
     * Sets the same field that getPersonId reads.
     */
    public void setPerson_id(long person_id) {
        mPersonId = person_id;
    }

    public void setAnonymous(int anonymous) {
        mAnonymous = anonymous;
    }

    /**
     * Returns the stranger value as a raw int, or 0 when the key is absent.
     */
    public int getStranger() {
        return mStranger;
    }

    public void setStranger(int stranger) {
        mStranger = stranger;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    /**
     * Returns the same value as getCommand.
     */
    public String getCmd() {
        return mCommand;
    }

    public String getSourceKey() {
        return mSourceKey;
    }

}
