/*
 * Holds one answer read from JSON through Gson's @SerializedName keys, together with its question,
 * its owner, attachments, counters and flags about the viewer. Several flags arrive as integers
 * and are shown as booleans by comparing with 1, so any other value reads as false. The attachment
 * queries hand the filtering to Attachment's static helpers over the same list, and getImage
 * builds on getImageList. Fields with initializers start non-null; the rest start null, zero or
 * false until assigned.
 */
package com.renrilin.pyyx.api.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Share;
import com.renrilin.pyyx.user.api.model.Person;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SoulAnswer extends HomeSortData {
    @SerializedName("id")
    private long mId;
    @SerializedName("question_id")
    private long mQuestionId;
    /**
     * Starts as an empty SoulQuestion whose own answer reference starts null, so creating one
     * object does not create the other in an endless chain.
     */
    @SerializedName("question")
    private SoulQuestion mQuestion = new SoulQuestion();
    @SerializedName("content")
    private String mContent = "";
    @SerializedName("person_id")
    private long mPersonId;
    @SerializedName("last_resonance")
    private String mLastResonanceTime;
    @SerializedName("yes_me_time")
    private String mResonanceMeTime;
    @SerializedName("state")
    private int mState;
    /**
     * Starts as an empty list so the attachment helpers below can walk it without a null check;
     * setAttachments replaces it with the caller's list object itself.
     */
    @SerializedName("attachment")
    private List<Attachment> mAttachments = new ArrayList<>();
    @SerializedName("yes_num")
    private long mYesNum;
    @SerializedName("no_num")
    private long mNoNum;
    @SerializedName("view_num")
    private int mViewNum;
    @SerializedName("bingo_num")
    private int mBingoNum;
    @SerializedName("anonymous")
    private int mAnonymous;
    @SerializedName("bad")
    private int mBad;
    @SerializedName("bingo")
    private boolean mBingo;
    @SerializedName("person")
    private Person mOwner = new Person();
    @SerializedName("is_mine")
    private int mIsMine;
    @SerializedName("is_yes")
    private boolean mIsYes;
    @SerializedName("is_share")
    private boolean mIsShare;
    @SerializedName("is_slide")
    private boolean mIsSlide;
    /**
     * Kept as an integer; hasAudio reports true only for the value 1, so 0, 2 or -1 all mean no
     * audio.
     */
    @SerializedName("is_voice")
    private int mHasAudio;
    @SerializedName("answer_num")
    private long mAnswerNum;
    @SerializedName("is_like_me")
    private boolean isLikeMe;
    @SerializedName("is_me_like")
    private boolean isMeLike;
    @SerializedName("same_words")
    private List<String> mSameWords;   // 同频匹配词
    @SerializedName("same_desc")
    private String mSameDesc;   // 同频心得
    @SerializedName("share")
    private Share mShare = new Share();
    /**
     * The only Date field here, parsed from JSON by Gson; it starts null, which is why
     * getUpdatedAt is marked Nullable.
     */
    @SerializedName("updated_at")
    private Date mUpdatedAt;
    @SerializedName("tag_tree_ids")
    private ArrayList<AnswerTag> mAnswerTags = new ArrayList<>();
    @SerializedName("locked")
    private boolean mLocked;

    @SerializedName("last_activity")
    private String mLastActivity;

    /**
     * Named codes for the integer returned by getBad.
     */
    public static final int BAD_NORMAL = 0;
    public static final int BAD_BLOCK = 1;
    public static final int BAD_UNPOPULAR = 2;

    public List<String> getSameWords() {
        return mSameWords;
    }

    public String getSameDesc() {
        return mSameDesc;
    }

    public boolean hasAudio() {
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

    /**
     * Returns the live list, not a copy, so changes made through it show up in this answer and in
     * the image and audio helpers below.
     */
    public List<Attachment> getAttachments() {
        return mAttachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        mAttachments = attachments;
    }

    /**
     * Filtering is done by Attachment.getImageAttachments over the current list; getImageList does
     * the same but yields paths.
     */
    public List<Attachment> getImageAttachments() {
        return Attachment.getImageAttachments(mAttachments);
    }

    @Nullable
    public Attachment getAudioAttachment() {
        // The emptiness test only skips the loop; the loop returns the first attachment whose type
        // passes the audio check, in list order, so with two audio attachments only the earlier
        // one is returned.
        if (!mAttachments.isEmpty()) {
            for (Attachment attachment : mAttachments) {
                if (Attachment.AttachmentType.isAudioAttachment(attachment.getType())) {
                    return attachment;
                }
            }
        }
        // Reached when the list is empty or holds no audio attachment.
        return null;
    }

    /**
     * Takes the first path from getImageList, e.g. paths [a, b] give a; with no images it returns
     * an empty string rather than null.
     */
    public String getImage() {
        List<String> imageList = getImageList();
        if (!imageList.isEmpty()) {
            return imageList.get(0);
        }
        return "";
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

    /**
     * 已经结识的缘分
     */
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

    /**
     * 是否是屏蔽的回答
     */
    public int getBad() {
        return mBad;
    }

    public boolean isSlide() {
        return mIsSlide;
    }

    /**
     * 是否喜欢该用户
     */
    public boolean isMeLike() {
        return isMeLike;
    }

    /**
     * 该用户是否喜欢我
     */
    public boolean isLikeMe() {
        return isLikeMe;
    }

    /**
     * 喜欢该用户
     */
    public void setMeLike(boolean meLike) {
        isMeLike = meLike;
    }

    /**
     * 该用户喜欢我
     */
    public void setLikeMe(boolean likeMe) {
        isLikeMe = likeMe;
    }

    public String getLastActivity() {
        return mLastActivity;
    }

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
     * True only when is_mine was 1; getIsMine gives the raw value for callers that need it.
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

    /**
     * As with isMine, only the value 1 counts as anonymous.
     */
    public boolean isAnonymous() {
        return mAnonymous == 1;
    }

    public void setAnswerTags(ArrayList<AnswerTag> answerTags) {
        mAnswerTags = answerTags;
    }

    public void setAnonymous(int anonymous) {
        mAnonymous = anonymous;
    }

    /**
     * Boolean front for setAnonymous: true stores 1 and false stores 0, so isAnonymous and
     * getAnonymous stay in step.
     */
    public void updateAnonymous(boolean anonymous) {
        setAnonymous(anonymous ? 1 : 0);
    }

    public boolean isLocked() {
        return mLocked;
    }
}
