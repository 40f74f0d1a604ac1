/*
 * Holds one impression as read from JSON through Gson field names, plus counters and lists that
 * can be changed after loading. Several getters fill gaps instead of returning raw fields. The
 * person id falls back to the owner id. The tag id and tag name are copied from the nested tag,
 * and the image falls back to the first image attachment. Nested objects left null come back as
 * placeholder instances.
 */
package com.renrilin.pyyx.user.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.renrilin.common.model.Attachment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Impression implements Serializable{

    public static final int IMPRESSION_STATUS_UNAPPLY = 9;
    public static final int TYPE_IMPRESSION = 0;
    public static final int TYPE_ANSWER = 1;

    @SerializedName("person_id")
    private long mPersonId;
    @SerializedName("tag_id")
    private long mTagId;
    @SerializedName("owner_person_id")
    private long mOwnerPersonId;
    @SerializedName("write_person_id")
    private long mWritePersonId;
    @SerializedName("user_id")
    private long mUserId;
    @SerializedName("id")
    private long mId;
    @SerializedName("text")
    private String mText = "";
    @SerializedName("like_num")
    private int mLikeCount;
    @SerializedName("view_num")
    private long mViewCount;
    @SerializedName("comment_num")
    private long mCommentCount;
    @SerializedName("user_duration")
    private long mUserDuration;
    @SerializedName("self_like_num")
    private long mSelfLikeCount;
    /**
     * Initializers like this one survive Gson parsing only when the key is absent; an explicit
     * JSON null replaces them with null, which is why the getters below check again.
     */
    @SerializedName("writer")
    private Person mWriter = new Person();
    @SerializedName("person")
    private Person mOwner = new Person();
    @SerializedName("tag")
    private ImpressionTag mTag;
    @SerializedName("subject")
    private ImpressionSubject mSubject;
    @SerializedName("anonymous")
    private int mAnonymous;
    @SerializedName("hide_comments")
    private int mHideComments;
    /**
     * Two keys carry like persons; getLikePersons picks like_persons when it has entries,
     * otherwise like_person.
     */
    @SerializedName("like_persons")
    private List<Person> mLikePersons = new ArrayList<>();
    @SerializedName("like_person")
    private List<Person> mLikePerson = new ArrayList<>();
    @SerializedName("comments")
    private List<Comment> mComments;
    @SerializedName("attachments")
    private List<Attachment> mAttachments = new ArrayList<>();
    @SerializedName("image")
    private String mImage;
    @SerializedName("tagName")
    private String mTagName = "";
    @SerializedName("liked")
    private boolean mLiked;
    @SerializedName("imp_img_url")
    private String mImpImageUrl;
    /**
     * Defaults to the moment of construction, so an impression without created_at reports when it
     * was built.
     */
    @SerializedName("created_at")
    private Date mCreatedAt = new Date();
    @SerializedName("share")
    private Share mShare;
    @SerializedName("is_share")
    private boolean isShare = false;
    @SerializedName("ad")
    private Advertise mAdvertise;
    @SerializedName("blocked")
    private int blocked;
    @SerializedName("blocking")
    private int blocking;
    @SerializedName("self_visible")
    private int mSelfVisible;
    @SerializedName("top")
    private int mTop;
    @SerializedName("bingo")
    private boolean mBingo;
    @SerializedName("qr_code")
    private String qrCode;
    @SerializedName("word")
    private String mWord;
    @SerializedName("can_edit")
    private boolean canEdit;

    @SerializedName("can_delete")
    private boolean canDelete;
    @SerializedName("state")
    private int mStatus;

    @SerializedName("notice")
    private String mNotice;

    @SerializedName("desc")
    @Nullable
    private String mDescription;
    @SerializedName("can_move")
    private boolean isCanMove = false;

    @SerializedName("like_person_num")
    private int likePersonNum;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    /**
     * Gson can use this no-arg constructor, which lets the field initializers above run before
     * parsing fills the fields.
     */
    public Impression() {
    }

    /**
     * Builds a stub carrying only an id; every other field keeps its initial value.
     */
    public Impression(long impId) {
        mId = impId;
    }

    public long getId() {
        return mId;
    }

    /**
     * Falls back to the owner id when person_id is zero or negative: person_id 0 with
     * owner_person_id 42 gives 42.
     */
    public long getPersonId() {
        return mPersonId > 0 ? mPersonId : mOwnerPersonId;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getText() {
        return mText;
    }

    public int getAnonymous() {
        return mAnonymous;
    }

    public boolean isAnonymous() {
        return getAnonymous() == 1;
    }

    public int getLikeCount() {
        return mLikeCount;
    }

    public void setLikeCount(int likeCount) {
        mLikeCount = likeCount;
    }

    public long getViewCount() {
        return mViewCount;
    }

    public long getCommentCount() {
        return mCommentCount;
    }

    public long getUserDuration() {
        return mUserDuration;
    }

    @Nullable
    public String getDescription() {
        return mDescription;
    }

    /**
     * The placeholder is not stored, so each call on a null writer yields a new Person, and
     * changes made to it are lost.
     */
    @NonNull
    public Person getWriter() {
        if (mWriter == null)
            return new Person();
        return mWriter;
    }

    public boolean isLiked() {
        return mLiked;
    }

    public long getSelfLikeCount() {
        return mSelfLikeCount;
    }

    public void setSelfLikeCount(long selfLikeCount) {
        mSelfLikeCount = selfLikeCount;
    }

    @NonNull
    public ImpressionTag getTag() {
        if (mTag == null)
            return new ImpressionTag();
        return mTag;
    }

    /**
     * Same null fallback as getWriter, and the placeholder is likewise not kept.
     */
    public Person getOwner() {
        if (mOwner == null)
            return new Person();
        return mOwner;
    }

    public ImpressionSubject getSubject() {
        return mSubject;
    }

    /**
     * Returns an unstored empty Share when share is missing.
     */
    @NonNull
    public Share getShare() {
        if (mShare == null)
            return new Share();
        return mShare;
    }

    public long getOwnerPersonId() {
        return mOwnerPersonId;
    }

    public long getWritePersonId() {
        return mWritePersonId;
    }

    public boolean isOwnerAndWriterSame() {
        // Reads through the null-guarded getters. The positive-id
        // check keeps two ids of zero or below from counting as a match.
        return getOwner().getId() == getWriter().getId() && getOwner().getId() > 0;
    }

    /**
     * Returns the live list rather than a copy, so addLikePerson and removeLikePerson edit
     * whichever list is chosen here. When like_persons is empty, additions go to like_person and
     * like_persons stays empty, so later calls keep choosing like_person.
     */
    @NonNull
    public List<Person> getLikePersons() {
        if (mLikePersons.size() > 0)
            return mLikePersons;
        return mLikePerson;
    }

    /**
     * Unlike getWriter, the new list is stored, so comments added to it stay with this object.
     */
    @NonNull
    public List<Comment> getComments() {
        if (mComments == null) {
            mComments = new ArrayList<>();
        }
        return mComments;
    }

    /**
     * Copies the nested tag's id when first needed; once mTagId is nonzero, a later setTag does
     * not change it and only setTagId does.
     */
    public long getTagId() {
        if (mTagId == 0 && mTag != null) {
            mTagId = mTag.getId();
        }
        return mTagId;
    }

    @NonNull
    public List<Attachment> getAttachments() {
        return mAttachments;
    }

    /**
     * The filtering is done by Attachment.getImageAttachments over the full attachment list.
     */
    public List<Attachment> getImageAttachments() {
        return Attachment.getImageAttachments(mAttachments);
    }

    /**
     * An explicit image wins; otherwise this returns the URL of the first image attachment, or
     * null when there is none.
     */
    public String getImage() {
        if (mImage == null) {
            List<Attachment> attachments = getImageAttachments();
            if (attachments.isEmpty()) {
                return null;
            }
            return attachments.get(0).getUrl();
        }
        return mImage;
    }

    /**
     * Whenever a tag is present, this overwrites the cached name from the tag, even with a null
     * name; mTagName is returned as it stands only when no tag is set.
     */
    public String getTagName() {
        if (mTag != null) {
            mTagName = mTag.getName();
        }
        return mTagName;
    }

    /**
     * Increments by one and returns the new value.
     */
    public long increaseDuration() {
        return mUserDuration = mUserDuration + 1;
    }

    /**
     * Inserts at the front of the list chosen by getLikePersons.
     */
    public void addLikePerson(Person person) {
        getLikePersons().add(0, person);
    }

    /**
     * Removes the first element that equals person by equals; the list stays unchanged when none
     * matches.
     */
    public void removeLikePerson(Person person) {
        getLikePersons().remove(person);
    }

    /**
     * The pre-increment and pre-decrement return the updated count; the decrement can go below
     * zero.
     */
    public long increaseCommentNum() {
        return ++mCommentCount;
    }

    public long decreaseCommentCount() {
        return --mCommentCount;
    }

    /**
     * Undoes one self-like. When the self-like count is nonzero, both it and the total like count
     * drop by one, so likes 5 and self 2 become 4 and 1. At zero neither changes. The final setter
     * writes back the value already held.
     */
    public void minusSelfLikeNum() {
        if (mSelfLikeCount != 0) {
            mLikeCount--;
            --mSelfLikeCount;
        }
        setSelfLikeCount(mSelfLikeCount);
    }

    public void setImage(String image) {
        mImage = image;
    }

    /**
     * Replaces the list reference, so getImage's fallback and getImageAttachments read the new
     * list.
     */
    public void setAttachments(List<Attachment> attachments) {
        mAttachments = attachments;
    }

    public boolean isBingo() {
        return mBingo;
    }

    /**
     * Compares the person id, after the owner fallback, with the writer id from the null-guarded
     * getter.
     */
    public boolean isWrittenBySelf() {
        return getPersonId() == getWriter().getId();
    }


    public void setLikePersons(List<Person> likePersons) {
        mLikePersons = likePersons;
    }

    public void setOwner(Person owner) {
        mOwner = owner;
    }

    public void setTag(ImpressionTag tag) {
        mTag = tag;
    }

    public void setTagId(long tagId) {
        mTagId = tagId;
    }

    public void setWriter(Person writer) {
        mWriter = writer;
    }

    public void setSubject(ImpressionSubject subject) {
        mSubject = subject;
    }

    public void setAnonymous(int anonymous) {
        mAnonymous = anonymous;
    }

    public void setText(String text) {
        mText = text;
    }

    public Advertise getAdvertise() {
        return mAdvertise;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public String getImpImageUrl() {
        return mImpImageUrl;
    }

    public int getHideComments() {
        return mHideComments;
    }

    public String getWord() {
        return mWord;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getNotice() {
        return mNotice;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * Each of these int flags counts as set only when it equals 1; any other value reads as false.
     */
    public boolean isPrivate() {
        return mSelfVisible == 1;
    }

    public boolean isTop() {
        return mTop == 1;
    }

    public boolean isCanMove() {
        return isCanMove;
    }

    public void setCanMove(boolean canMove) {
        isCanMove = canMove;
    }

    public boolean isBlocked() {
        return blocked == 1;
    }

    public void setBlocked(int blocked) {
        this.blocked = blocked;
    }

    public boolean isBlocking() {
        return blocking == 1;
    }

    public void setBlocking(int blocking) {
        this.blocking = blocking;
    }

    public int getLikePersonNum() {
        return likePersonNum;
    }

    public void setLikePersonNum(int likePersonNum) {
        this.likePersonNum = likePersonNum;
    }

    /**
     * Holds the block nested under the ad key, with getters that return the parsed values.
     */
    public static class Advertise implements Serializable {
        @SerializedName("name")
        private String mName;
        @SerializedName("hint")
        private String mHint;
        @SerializedName("list_id")
        private long mListId;
        @SerializedName("btn")
        private String mButtonTitle;

        public String getName() {
            return mName;
        }

        public String getHint() {
            return mHint;
        }

        public long getListId() {
            return mListId;
        }

        public String getButtonTitle() {
            return mButtonTitle;
        }
    }
}
