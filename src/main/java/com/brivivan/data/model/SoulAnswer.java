/*
 * Gson model of an answer to a question, with its owner, question, content, attachments, tags,
 * share data and counters. The constructor fills the object-valued fields with empty instances, so
 * getters on a fresh answer return non-null values, and the attachment helpers rely on
 * mAttachments being a list. Helpers turn integer flags from the payload into booleans by
 * comparing them with 1, while the int getters still return the raw values.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SoulAnswer extends HomeSortData {

    @SerializedName("id")
    private long mId;
    @SerializedName("question_id")
    private long mQuestionId;
    @SerializedName("person_id")
    private long mPersonId;
    @SerializedName("state")
    private int mState;
    /**
     * Holds one of the BAD_ codes below: 0 for normal, 1 for block and 2 for unpopular.
     */
    @SerializedName("bad")
    private int mBad;
    @SerializedName("bingo")
    private boolean mBingo;
    /**
     * mQuestionId and mQuestion are separate fields filled from separate keys.
     */
    @SerializedName("question")
    private SoulQuestion mQuestion;
    @SerializedName("content")
    private String mContent;
    @SerializedName("attachment")
    private List<Attachment> mAttachments;
    @SerializedName("person")
    private Person mOwner;
    @SerializedName("share")
    private Share mShare;
    @SerializedName("anonymous")
    private int mAnonymous;

    @SerializedName("yes_num")
    private long mYesNum;
    @SerializedName("no_num")
    private long mNoNum;
    @SerializedName("view_num")
    private int mViewNum;
    @SerializedName("bingo_num")
    private int mBingoNum;
    @SerializedName("is_mine")
    private int mIsMine;
    @SerializedName("answer_num")
    private long mAnswerNum;
    @SerializedName("is_slide")
    private boolean mIsSlide;
    @SerializedName("last_activity")
    private String mLastActivity;
    @SerializedName("updated_at")
    private String mUpdatedAt;
    @SerializedName("tag_tree_ids")
    private ArrayList<AnswerTag> mAnswerTags;
    @SerializedName("same_desc")
    private String mSameDesc;
    @SerializedName("same_words")
    private List<String> mSameWords;
    @SerializedName("is_yes")
    private boolean mIsYes;
    /**
     * Read from is_voice as an int flag; hasAudio also requires an audio attachment.
     */
    @SerializedName("is_voice")
    private int mHasAudio;
    @SerializedName("locked")
    private boolean mLocked;
    @SerializedName("is_share")
    private boolean mIsShare;
    @SerializedName("yes_me_time")
    private String mResonanceMeTime;  // 共鸣时间
    @SerializedName("last_resonance")
    private String mLastResonanceTime;
    /**
     * These are the values of mBad that getBad returns.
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

    /**
     * The question, owner, attachments, tags and share start as empty objects, and the content
     * starts as an empty string. When Gson builds an instance through this constructor, keys
     * absent from the JSON keep these defaults.
     */
    public SoulAnswer() {
        mQuestion = new SoulQuestion();
        mOwner = new Person();
        mAttachments = new ArrayList<Attachment>();
        mAnswerTags = new ArrayList<AnswerTag>();
        mContent = "";
        mShare = new Share();
    }

    /**
     * Both checks must hold: is_voice of 1 with no audio attachment gives false, and so does an
     * audio attachment with is_voice of 0.
     */
    public boolean hasAudio() {
        return mHasAudio == 1 && getAudioAttachment() != null;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getQuestionId() {
        return mQuestionId;
    }

    public void setQuestionId(long questionId) {
        this.mQuestionId = questionId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * Returns the person_id key, which is kept apart from mOwner; nothing here keeps it in step
     * with getOwner().getId().
     */
    public long getPersonId() {
        return mPersonId;
    }

    public void setPersonId(long personId) {
        this.mPersonId = personId;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public List<Attachment> getAttachments() {
        return mAttachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.mAttachments = attachments;
    }

    /**
     * Scans the list in order and returns the first attachment whose type
     * Attachment.AttachmentType.isAudioAttachment accepts. It returns null when the list is empty
     * or holds no such attachment. mAttachments must not be null, because isEmpty is called on it.
     */
    public Attachment getAudioAttachment() {
        if (!mAttachments.isEmpty()) {
            for (Attachment attachment : mAttachments) {
                if (Attachment.AttachmentType.isAudioAttachment(attachment.getType())) {
                    return attachment;
                }
            }
        }

        return null;
    }

    /**
     * Takes the image paths from Attachment.getImagePathList and returns the first one, or an
     * empty string when there are none, so it matches the first entry of getAttachmentUrls.
     */
    public String getImage() {
        List<String> paths =Attachment.getImagePathList(mAttachments);
        if (paths.isEmpty()) {
            return "";
        } else {
            return paths.get(0);
        }
    }

    public void setQuestion(SoulQuestion question) {
        this.mQuestion = question;
    }

    public Person getOwner() {
        return mOwner;
    }

    public void setOwner(Person owner) {
        this.mOwner = owner;
    }

    public  SoulQuestion getQuestion() {
        return mQuestion;
    }

    public boolean isBingo() {
        return mBingo;
    }

    public long getYesNum() {
        return mYesNum;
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

    public void setSlide(boolean isSlide) {
        mIsSlide = isSlide;
    }

    public boolean isYes() { return mIsYes; }

    public String getLastResonanceTime() {
        return mLastResonanceTime;
    }

    public void setBingo(boolean isBingo) {
        mBingo = isBingo;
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
     * True only for the value 1; getIsMine returns the raw int.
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

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    public ArrayList<AnswerTag> getAnswerTags() {
        return mAnswerTags;
    }

    public int getAnonymous() {
        return mAnonymous;
    }

    /**
     * True only for the value 1; updateAnonymous writes 1 or 0 back through setAnonymous.
     */
    public boolean isAnonymous() {
        return mAnonymous == 1;
    }

    /**
     * Stores the given list itself, so later edits to that list show through getAnswerTags.
     */
    public void setAnswerTags(ArrayList<AnswerTag> mAnswerTags) {
        this.mAnswerTags = mAnswerTags;
    }

    public void setAnonymous(int anonymous) {
        this.mAnonymous = anonymous;
    }

    public void updateAnonymous(boolean isAnonymous) {
        setAnonymous(isAnonymous ? 1 : 0);
    }

    public boolean isLocked() {
        return mLocked;
    }

    /**
     * The image urls of the attachments, in list order.
     */
    public List<String> getAttachmentUrls() {
        return Attachment.getImagePathList(mAttachments);
    }
}
