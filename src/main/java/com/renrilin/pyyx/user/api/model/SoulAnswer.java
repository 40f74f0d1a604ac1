/*
 * Represents one answer to a question as read from JSON by Gson, with its question, author Person,
 * attachments, counters, share data and status flags; it extends HomeSortData. Several flags
 * arrive as integers and are exposed as booleans by comparing with 1, and updateAnonymous writes
 * the same 0/1 form back. Attachment lookups delegate to static helpers in Attachment over the
 * single mAttachments list. Person can hold a SoulAnswer and a SoulAnswer holds a Person, so the
 * two types can reference each other.
 */
package com.renrilin.pyyx.user.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.renrilin.common.model.AnswerTag;
import com.renrilin.common.model.Attachment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SoulAnswer extends HomeSortData {

    /**
     * Values of mBad as listed in its field comment: normal, blocked and unpopular.
     */
    public static final int BAD_NORMAL = 0;
    public static final int BAD_BLOCK = 1;
    public static final int BAD_UNPOPULAR = 2;
    /**
     * The answer's own id; mQuestionId and mPersonId are separate numeric links and are not
     * checked against the question or owner objects.
     */
    @SerializedName("id")
    private long mId;
    /**
     * Object fields start with empty instances, so their getters return an object when the key is
     * absent; a setter given null replaces that default.
     */
    @SerializedName("question")
    private SoulQuestion mQuestion = new SoulQuestion();
    @SerializedName("question_id")
    private long mQuestionId;
    @SerializedName("content")
    private String mContent = "";
    @SerializedName("person_id")
    private long mPersonId;
    @SerializedName("state")
    private int mState;
    /**
     * The one list every attachment helper reads; it must not be null when clearAttachments runs.
     */
    @SerializedName("attachment")
    private List<Attachment> mAttachments = new ArrayList<>();
    @SerializedName("person")
    private Person mOwner = new Person();
    @SerializedName("bingo")
    private boolean mBingo;
    @SerializedName("yes_num")
    private long mYesNum;
    @SerializedName("no_num")
    private long mNoNum;
    @SerializedName("bingo_num")
    private int mBingoNum;
    @SerializedName("view_num")
    private int mViewNum;
    @SerializedName("is_slide")
    private boolean mIsSlide;
    @SerializedName("is_yes")
    private boolean mIsYes;
    @SerializedName("updated_at")
    private Date mUpdatedAt;
    /**
     * Kept as raw strings from the payload; nothing here parses these times.
     */
    @SerializedName("last_resonance")
    private String mLastResonanceTime;
    @SerializedName("yes_me_time")
    private String mResonanceMeTime;
    @SerializedName("bad")
    private int mBad; // 0-正常 1-屏蔽 2-冷门回答
    @SerializedName("is_me_like")
    private boolean isMeLike;
    @SerializedName("is_like_me")
    private boolean isLikeMe;
    @SerializedName("last_activity")
    private String mLastActivity;
    @SerializedName("share")
    private Share mShare = new Share();
    @SerializedName("same_desc")
    private String mSameDesc;
    /**
     * Integer flag; isMine treats only 1 as the current user's answer, while getIsMine returns the
     * raw code.
     */
    @SerializedName("is_mine")
    private int mIsMine;
    @SerializedName("answer_num")
    private long mAnswerNum;
    @SerializedName("tag_tree_ids")
    private ArrayList<AnswerTag> mAnswerTags = new ArrayList<>();
    @SerializedName("is_share")
    private boolean mIsShare;
    /**
     * Written as 0 or 1 by updateAnonymous; isAnonymous reads only 1 as anonymous.
     */
    @SerializedName("anonymous")
    private int mAnonymous;
    @SerializedName("locked")
    private boolean mLocked;
    /**
     * 音频答案字段
     */
    @SerializedName("is_voice")
    private int mHasAudio;

    public String getSameDesc() {
        return mSameDesc;
    }

    public boolean hasAudio() {
        // Only 1 from is_voice counts as having audio; this flag is read directly and is separate
        // from any audio item in the attachments.
        return mHasAudio == 1;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(long questionId) {
        mQuestionId = questionId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public long getPersonId() {
        return mPersonId;
    }

    public void setPersonId(long personId) {
        mPersonId = personId;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public List<Attachment> getAttachments() {
        return mAttachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        mAttachments = attachments;
    }

    public void clearAttachments() {
        // Empties the list in place, so a caller still holding it from getAttachments sees it
        // become empty too.
        mAttachments.clear();
    }

    public List<Attachment> getImageAttachments() {
        return Attachment.getImageAttachments(mAttachments);
    }

    @Nullable
    public Attachment getAudioAttachment() {
        // Walks the attachments in order and returns the first whose type
        // Attachment.AttachmentType marks as audio; no match, or an empty list, returns null.
        if (!mAttachments.isEmpty()) {
            for (Attachment attachment : mAttachments) {
                if (Attachment.AttachmentType.isAudioAttachment(attachment.getType())) {
                    return attachment;
                }
            }
        }
        return null;
    }

    public String getImage() {
        List<String> urls = getImageList();
        // First image path from getImageList, or an empty string when there are no image
        // attachments.
        return !urls.isEmpty() ? urls.get(0) : "";
    }

    public List<String> getImageList() {
        return Attachment.getImagePathList(mAttachments);
    }

    public void setQuestion(SoulQuestion question) {
        mQuestion = question;
    }

    public Person getOwner() {
        return mOwner;
    }

    public void setOwner(Person owner) {
        mOwner = owner;
    }

    public SoulQuestion getQuestion() {
        return mQuestion;
    }

    public boolean isBingo() {
        return mBingo;
    }

    public long getYesNum() {
        return mYesNum;
    }

    public void setYesNum(long yesNum) {
        mYesNum = yesNum;
    }

    public long getNoNum() {
        return mNoNum;
    }

    public int getViewNum() {
        return mViewNum;
    }

    public int getBingoNum() {
        return mBingoNum;
    }

    public void setSlide(boolean slide) {
        mIsSlide = slide;
    }

    public boolean isYes() {
        return mIsYes;
    }

    public String getLastResonanceTime() {
        return mLastResonanceTime;
    }

    public void setBingo(boolean bingo) {
        mBingo = bingo;
    }

    public String getResonanceMeTime() {
        return mResonanceMeTime;
    }

    public int getBad() {
        return mBad;
    }

    public boolean isSlide() {
        return mIsSlide;
    }

    public boolean isMeLike() {
        return isMeLike;
    }

    public boolean isLikeMe() {
        return isLikeMe;
    }

    public void setMeLike(boolean meLike) {
        isMeLike = meLike;
    }

    public void setLikeMe(boolean likeMe) {
        isLikeMe = likeMe;
    }

    public String getLastActivity() {
        return mLastActivity;
    }

    /**
     * @return 是否被分享过
     */
    public boolean isShare() {
        return mIsShare;
    }

    public Share getShare() {
        return mShare;
    }

    public int getIsMine() {
        return mIsMine;
    }

    /**
     * @return 是否是我的回答
     */
    public boolean isMine() {
        return mIsMine == 1;
    }

    public long getAnswerNum() {
        return mAnswerNum;
    }

    public void setAnswerNum(long answerNum) {
        mAnswerNum = answerNum;
    }

    @Nullable
    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public ArrayList<AnswerTag> getAnswerTags() {
        return mAnswerTags;
    }

    public int getAnonymous() {
        return mAnonymous;
    }

    public boolean isAnonymous() {
        return mAnonymous == 1;
    }

    public void setAnswerTags(ArrayList<AnswerTag> answerTags) {
        mAnswerTags = answerTags;
    }

    public void setAnonymous(int anonymous) {
        mAnonymous = anonymous;
    }

    public void updateAnonymous(boolean isAnonymous) {
        // Maps true to 1 and false to 0, so updateAnonymous(true) followed by isAnonymous() gives
        // true.
        setAnonymous(isAnonymous ? 1 : 0);
    }

    public boolean isLocked() {
        return mLocked;
    }
}
