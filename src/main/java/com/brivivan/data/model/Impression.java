/*
 * Gson-mapped model of one impression: text written by a writer about an owner person, under a
 * tag, with likes, comments, views and attachments. Getters smooth over missing data: a null
 * writer, owner, tag or share reads as a fresh empty object, and a null comment list is created
 * and kept. The tag id and tag name are taken from the nested tag when it is present. Some values
 * come from one of two keys: the person id, the like list and the cover image each prefer one
 * source and fall back to another. Local counters change through the increment methods, and the
 * self-like count cycles through 0 to 3, moving the total like count with it.
 */
package com.brivivan.data.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Gson fills these fields through the no-argument constructor, so a key the JSON omits keeps the
 * initializer value given here.
 */
public class Impression implements Serializable {

    /**
     * 印象ID
     */
    @SerializedName("id")
    private long mId;

    /**
     * 标签ID
     */
    @SerializedName("tag_id")
    private long mTagId;

    /**
     * 文字描述
     */
    @SerializedName("text")
    private String mText = "";

    /**
     * 是否为匿名
     */
    @SerializedName("anonymous")
    private int mAnonymous;

    /**
     * 浏览数
     */
    @SerializedName("view_num")
    private long mViewCount;

    /**
     * 自己为此印象点赞数
     */
    @SerializedName("self_like_num")
    private long mSelfLikeCount;

    /**
     * 为此印象点赞数
     */
    @SerializedName("like_num")
    private int mLikeCount;

    /**
     * 评论数
     */
    @SerializedName("comment_num")
    private long mCommentCount;

    /**
     * 用户浏览时长
     */
    @SerializedName("user_duration")
    private long mUserDuration;

    /**
     * 标签描述
     */
    @SerializedName("desc")
    @Nullable
    private String mDescription;

    /**
     * 是否已点赞
     */
    @SerializedName("liked")
    private boolean mLiked;

    /**
     * 标签
     */
    @SerializedName("tag")
    private ImpressionTag mTag;

    /**
     * 点过赞的用户列表
     */
    @SerializedName("like_persons")
    private List<Person> mLikePersons = new ArrayList<>();

    /**
     * Second key for the likers; getLikePersons reads it only when like_persons is empty.
     */
    @SerializedName("like_person")
    private List<Person> mLikePerson = new ArrayList<>();

    /**
     * Defaults to the time the object was built when the JSON has no created_at.
     */
    @SerializedName("created_at")
    private Date mCreatedAt = new Date();
    
    /**
     * 写此印象用户信息
     */
    @SerializedName("writer")
    private Person mWriter = new Person();


    /**
     * Nested ad block; it stays null when absent, and getAdvertise returns it unchanged.
     */
    @SerializedName("ad")
    private Advertise mAdvertise;

    /**
     * Explicit cover image; while it is null, getImage derives a URL from the attachments, and
     * setImage writes here.
     */
    @SerializedName("image")
    private String mImage;

    /**
     * 封面页图片
     */
    @SerializedName("imp_img_url")
    private String mImpImageUrl;

    /**
     * 被赋予此印象的用户
     */
    @SerializedName("person")
    private Person mOwner = new Person();

    /**
     * Fallback for getPersonId when person_id is not positive.
     */
    @SerializedName("owner_person_id")
    private long mOwnerPersonId;

    @SerializedName("write_person_id")
    private long mWritePersonId;

    @SerializedName("user_id")
    private long mUserId;

    /**
     * Preferred source for getPersonId, but only when it is greater than zero.
     */
    @SerializedName("person_id")
    private long mPersonId;

    /**
     * 附件列表
     */
    @SerializedName("attachments")
    private List<Attachment> mAttachments = new ArrayList<>();

    /**
     * 印象关联主体
     */
    @SerializedName("subject")
    private ImpressionSubject mSubject;

    @SerializedName("bingo")
    private boolean mBingo;

    /**
     * 置顶
     */
    @SerializedName("top")
    private int mTop;

    /**
     * 仅自己可见
     */
    @SerializedName("self_visible")
    private int mSelfVisible;

    /**
     * getTagName overwrites this on every call while a nested tag is present, so it only matters
     * when tag is absent.
     */
    @SerializedName("tagName")
    private String mTagName = "";

    /**
     * This list has no initializer, so the result is null when the JSON has no same_words.
     */
    public List<String> getSameWords() {
        return mSameWords;
    }

    @SerializedName("same_words")
    private List<String> mSameWords;

    @SerializedName("same_desc")
    private String mSameDesc;

    @SerializedName("share")
    private Share mShare;

    @SerializedName("can_edit")
    private boolean canEdit;

    @SerializedName("can_delete")
    private boolean canDelete;

    @SerializedName("word")
    private String mWord;

    @SerializedName("state")
    private int mStatus;

    @SerializedName("notice")
    private String mNotice;

    @SerializedName("hide_comments")
    private int mHideComments;

    public String getSameDesc() {
        return mSameDesc;
    }

    /**
     * Gson uses this constructor, which keeps the field initializers in force for missing keys.
     */
    public Impression() {

    }

    /**
     * Sets only the id; every other field keeps its default, so getTagId returns 0 and getTag
     * returns a fresh empty tag.
     */
    public Impression(long impressionId) {
        this.mId = impressionId;
    }

    public long getId() {
        return mId;
    }

    /**
     * 获取用户id
     *
     * @return
     */
    public long getPersonId() {
        // person_id wins only when it is positive: with person_id 0 and owner_person_id 42 this
        // returns 42, and with person_id 7 it returns 7 whatever the owner id is.
        return mPersonId > 0 ? mPersonId : mOwnerPersonId;
    }

    /**
     * 获取用户id
     *
     * @return id
     */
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
        // Only the value 1 counts as anonymous; 0 or any other value does not.
        return getAnonymous() == 1;
    }


    /**
     * Stored as an int and widened to long here.
     */
    public long getLikeCount() {
        return mLikeCount;
    }

    public void setLikeCount(int count) {
        this.mLikeCount = count;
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

    @NonNull
    public Person getWriter() {
        // The empty Person is built on each call and not stored, so changes made to it are lost.
        return mWriter == null ? new Person() : mWriter;
    }

    public boolean isLiked() {
        return mLiked;
    }

    public long getSelfLikeCount() {
        return mSelfLikeCount;
    }

    public void setSelfLikeCount(long count) {
        // Keeps the remainder after dividing by 4: 4 is stored as 0 and 5 as 1, so non-negative
        // input stays in 0 to 3. Java's remainder keeps the sign, so -1 stays -1.
        this.mSelfLikeCount = count % 4;
    }

    @NonNull
    public ImpressionTag getTag() {
        // As with getWriter, the empty tag is not stored and is rebuilt on each call.
        return mTag == null ? new ImpressionTag() : mTag;
    }

    public Person getOwner() {
        return mOwner == null ? new Person() : mOwner;
    }

    /**
     * May be null; unlike tag or owner, there is no empty fallback.
     */
    public ImpressionSubject getSubject() {
        return mSubject;
    }

    @NonNull
    public Share getShare() {
        return mShare == null ? new Share() : mShare;
    }

    /**
     * 所有者id
     */
    public long getOwnerPersonId() {
        return mOwnerPersonId;
    }

    /**
     * 书写者id
     */
    public long getWritePersonId() {
        return mWritePersonId;
    }

    /**
     * 是否所有者和书写者为同一人
     *
     * @return true 或false
     */
    public boolean isOwnerAndWriterSame() {
        // Goes through getOwner and getWriter, so a missing person reads as an empty one.
        // The id must be positive, so two unset ids do not count as the same person.
        return getOwner().getId() == getWriter().getId() && getOwner().getId() > 0;
    }

    /*
     * 点过赞的用户列表
     */
    @NonNull
    public List<Person> getLikePersons() {
        // Returns whichever list is picked itself, not a copy, so add and remove act on it. While
        // like_persons is empty, likes added locally go into like_person.
        return mLikePersons.size() > 0 ? mLikePersons : mLikePerson;
    }

    @SerializedName("comments")
    private List<Comment> mComments;

    @NonNull
    public List<Comment> getComments() {
        // Creates the list once and stores it, so items callers add to the returned list persist.
        if (mComments == null) {
            mComments = new ArrayList<>();
        }

        return mComments;
    }

    public long getTagId() {
        // When tag_id is 0 and a nested tag exists, the tag's id is copied in and cached. For
        // example, tag_id 0 with tag id 15 becomes 15, and later setTag calls do not change it.
        if (mTagId == 0 && mTag != null) {
            mTagId = mTag.getId();
        }

        return mTagId;
    }

    @NonNull
    public List<Attachment> getAttachments() {
        return mAttachments;
    }

    public String getImage() {
        // Without an explicit image, this uses the URL of the first image attachment, or null when
        // there is none; the result is not cached.
        if (mImage == null) {
            final List<Attachment> list = Attachment.getImageAttachments(mAttachments);

            return list.isEmpty() ? null : list.get(0).getUrl();
        }

        return mImage;
    }

    public String getTagName() {
        if (mTag != null) {
            // If the tag's name is null, the stored tag name becomes null as well.
            mTagName = mTag.getName();
        }

        return mTagName;
    }

    /**
     * 增加浏览时长
     *
     * @return 当前总时长
     */
    public long increaseDuration() {
        // Pre-increment, so the new total is returned.
        return ++mUserDuration;
    }

    /**
     * 增加点赞
     */
    public void addLikePerson(Person liker) {
        // Inserts at index 0, so the latest liker comes first.
        getLikePersons().add(0, liker);
    }

    /**
     * 取消点赞
     *
     * @param liker
     */
    public void removeLikePerson(Person liker) {
        // Removes the first element that Person's equals matches with liker; if none matches,
        // nothing changes.
        getLikePersons().remove(liker);
    }

    /**
     * 增加评论数
     *
     * @return 当前总评论数
     */
    public long increaseCommentNum() {
        // Pre-increment, returning the updated count.
        return ++mCommentCount;
    }

    public long decreaseCommentCount() {
        return --mCommentCount;
    }

    /**
     * 增加自己对这个印象的点赞数
     */
    public void increaseSelfLikeNum() {
        // Self likes step 0, 1, 2, 3 and then back to 0. Each step adds 1 to the like count, and
        // the wrap from 3 takes away 3. For example, like 10 with self 0 becomes 13 and 3 after
        // three calls, then 10 and 0 on the fourth.
        long num = mSelfLikeCount + 1;
        if (num == 4) {
            mLikeCount -= 3;
        } else {
            mLikeCount++;
        }
        // The count of 4 reached on the wrap is stored as 0 by the modulo in setSelfLikeCount.
        setSelfLikeCount(num);
    }


    /**
     * 设置印象封面图片
     * 本地表示
     *
     * @param url
     */
    public void setImage(String url) {
        this.mImage = url;
    }

    /**
     * 设置附件列表, 本地标示
     *
     * @param attachments
     */
    public void setAttachments(List<Attachment> attachments) {
        // getImage and getAttachmentUrls read this field, so both see the new list.
        this.mAttachments = attachments;
    }

    /**
     * 印象是否碰中
     *
     * @return true为碰中
     */
    public boolean isBingo() {
        return mBingo;
    }

    /**
     * 是否自己写的印象
     *
     * @return true 自己写的
     */
    public boolean isWrittenBySelf() {
        // Compares getPersonId with the writer's id, with no check that the ids are positive,
        // unlike isOwnerAndWriterSame.
        return getPersonId() == getWriter().getId();
    }

    /**
     * Read-only ad block, with name, hint, list id and button title mapped from the nested ad
     * object.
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

    public Advertise getAdvertise() {
        return mAdvertise;
    }

    public void setLikePersons(List<Person> likePersons) {
        this.mLikePersons = likePersons;
    }

    public void setOwner(Person person) {
        this.mOwner = person;
    }

    public void setTag(ImpressionTag tag) {
        this.mTag = tag;
    }

    public void setTagId(long mTagId) {
        this.mTagId = mTagId;
    }

    public void setWriter(Person writer) {
        this.mWriter = writer;
    }

    public void setSubject(ImpressionSubject mSubject) {
        this.mSubject = mSubject;
    }

    public void setAnonymous(int mAnonymous) {
        this.mAnonymous = mAnonymous;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public static final int IMPRESSION_STATUS_UNAPPLY = 9;

    public static final int TYPE_IMPRESSION = 0;

    public static final int TYPE_ANSWER = 1;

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

    public boolean isPrivate() {
        // Only self_visible equal to 1 counts as private.
        return mSelfVisible == 1;
    }

    public boolean isTop() {
        // Only top equal to 1 counts as pinned.
        return mTop == 1;
    }

    /**
     * The URLs of the image attachments, in order.
     */
    public List<String> getAttachmentUrls() {
        return Attachment.getImagePathList(mAttachments);
    }
}
