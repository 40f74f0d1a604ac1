/*
 * Gson model of one impression post. JSON keys map to fields through @SerializedName, and
 * Serializable lets the whole object, nested models included, be written out as a unit. Most
 * getters return the raw field, but several fill gaps: the person id falls back to the owner
 * person id; writer, owner, tag and share return a fresh empty object when null; the comment list
 * is created on first read; tag id and tag name are taken from the nested tag when it is present.
 * A few mutators change counters in place: comments, duration, and likes together with the
 * self-like cycle.
 */
package com.renrilin.pyyx.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Share;
import com.renrilin.pyyx.user.api.model.Person;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Impression implements Serializable {
    public static final int TYPE_ANSWER = 1;
    public static final int TYPE_IMPRESSION = 0;
    public static final int IMPRESSION_STATUS_UNAPPLY = 9;
    @SerializedName("owner_person_id")
    private long mOwnerPersonId;
    @SerializedName("write_person_id")
    private long mWritePersonId;
    @SerializedName("bingo")
    private boolean mBingo;
    @SerializedName("text")
    private String mText = "";
    @SerializedName("id")
    private long mId;
    @SerializedName("person_id")
    private long mPersonId;
    @SerializedName("user_id")
    private long mUserId;
    @SerializedName("anonymous")
    private int mAnonymous;
    @SerializedName("like_num")
    private int mLikeCount;
    @SerializedName("self_like_num")
    private long mSelfLikeCount;
    @SerializedName("view_num")
    private long mViewCount;
    @SerializedName("comment_num")
    private long mCommentCount;
    @SerializedName("user_duration")
    private long mUserDuration;
    @SerializedName("desc")
    @Nullable
    private String mDescription;
    @SerializedName("liked")
    private boolean mLiked;
    @SerializedName("writer")
    private Person mWriter = new Person();
    @SerializedName("person")
    private Person mOwner = new Person();
    @SerializedName("tag")
    private ImpressionTag mTag;
    @SerializedName("subject")
    private ImpressionSubject mSubject;
    @SerializedName("share")
    private Share mShare;
    @SerializedName("like_persons")
    private List<Person> mLikePersons = new ArrayList<>();
    @SerializedName("like_person")
    private List<Person> mLikePerson = new ArrayList<>();
    @SerializedName("comments")
    private List<Comment> mComments;
    @SerializedName("tag_id")
    private long mTagId;
    @SerializedName("attachments")
    private List<Attachment> mAttachments = new ArrayList<>();
    @SerializedName("image")
    private String mImage;
    @SerializedName("same_words")
    private List<String> mSameWords;
    @SerializedName("same_desc")
    private String mSameDesc;

    public List<String> getSameWords() {
        return mSameWords;
    }

    public String getSameDesc() {
        return mSameDesc;
    }

    @SerializedName("tagName")
    private String mTagName = "";

    @SerializedName("created_at")
    private Date mCreatedAt = new Date();
    /**
     * Nested model for the "ad" block, with a name, a hint, a list id and a button title, read
     * through plain getters.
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

    @SerializedName("ad")
    private Advertise mAdvertise;
    @SerializedName("can_edit")
    private boolean canEdit;
    @SerializedName("can_delete")
    private boolean canDelete;
    @SerializedName("imp_img_url")
    private String mImpImageUrl;
    @SerializedName("self_visible")
    private int mSelfVisible;
    @SerializedName("hide_comments")
    private int mHideComments;
    @SerializedName("top")
    private int mTop; //1 为置顶
    @SerializedName("word")
    private String mWord;
    @SerializedName("state")
    private int mStatus;
    @SerializedName("notice")
    private String mNotice;

    /**
     * The no-arg constructor lets Gson build the object with the field initializers applied (empty
     * text, empty persons and lists, current date).
     */
    public Impression() {

    }

    public Impression(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public long getPersonId() {
        // A person id of 0 or less counts as unset. For example, person_id 0 with owner_person_id
        // 42 gives 42.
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
        // Only the value 1 counts as anonymous; 0, 2 or any other value gives false.
        return getAnonymous() == 1;
    }

    public long getLikeCount() {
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

    @NonNull
    public Person getWriter() {
        // The fallback Person is new on each call and is not stored, so changes made to it are
        // lost.
        if (mWriter == null) {
            return new Person();
        }
        return mWriter;
    }

    public boolean isLiked() {
        return mLiked;
    }

    public long getSelfLikeCount() {
        return mSelfLikeCount;
    }

    public void setSelfLikeCount(long selfLikeCount) {
        // Keeps the count cycling through 0..3. For example, 5 becomes 1; a negative input keeps
        // its sign under Java's %, so -1 stays -1.
        mSelfLikeCount = selfLikeCount % 4;
    }

    @NonNull
    public ImpressionTag getTag() {
        // Returns a new, unstored empty tag when none is set, so callers can read fields without a
        // null check.
        if(mTag == null) {
            return new ImpressionTag();
        }
        return mTag;
    }

    public Person getOwner() {
        if (mOwner == null) {
            return new Person();
        }
        return mOwner;
    }

    public ImpressionSubject getSubject() {
        return mSubject;
    }

    @NonNull
    public Share getShare() {
        // Same fallback as getTag: a fresh empty Share each time mShare is null.
        if (mShare == null) {
            return new Share();
        }
        return mShare;
    }

    public long getOwnerPersonId() {
        return mOwnerPersonId;
    }

    public long getWritePersonId() {
        return mWritePersonId;
    }

    public boolean isOwnerAndWriterSame() {
        // Reads through the null-safe getters. An id of 0 or less never counts as a match.
        return getOwner().getId() == getWriter().getId() && getOwner().getId() > 0;
    }

    @NonNull
    public List<Person> getLikePersons() {
        // Returns the live list, not a copy. That is why addLikePerson and removeLikePerson change
        // whichever list is picked here: "like_persons" if non-empty, otherwise "like_person".
        if (mLikePersons.size() > 0) {
            return mLikePersons;
        } else {
            return mLikePerson;
        }
    }

    @NonNull
    public List<Comment> getComments() {
        // Creates and stores the list, so items a caller adds to the result are kept on the
        // impression.
        if (mComments == null) {
            mComments = new ArrayList<>();
        }
        return mComments;
    }

    public long getTagId() {
        // A tag id of 0 counts as unset and is copied from the nested tag once. After that, a
        // later setTag no longer changes it; only setTagId does.
        if (mTagId == 0 && mTag != null) {
            mTagId = mTag.getId();
        }
        return mTagId;
    }

    @NonNull
    public List<Attachment> getAttachments() {
        return mAttachments;
    }

    public List<Attachment> getImageAttachments() {
        return Attachment.getImageAttachments(mAttachments);
    }

    public String getImage() {
        // An explicit image wins. Otherwise the URL of the first attachment chosen by
        // Attachment.getImageAttachments is used. With neither, the result is null.
        if (mImage == null) {
            List<Attachment> attachments = getImageAttachments();
            if (attachments.isEmpty()) {
                return null;
            }
            return attachments.get(0).getUrl();
        } else {
            return mImage;
        }
    }

    public String getTagName() {
        // Refreshes the cached name from the tag on every call, so it can become null if the tag
        // has no name.
        if (mTag != null) {
            mTagName = mTag.getName();
        }
        return mTagName;
    }

    public long increaseDuration() {
        // Pre-increment, so the caller gets the new duration.
        return ++mUserDuration;
    }

    public void addLikePerson(Person person) {
        // Inserts at index 0, putting the newest liker first.
        getLikePersons().add(0, person);
    }

    public void removeLikePerson(Person person) {
            // Uses List.remove(Object), which drops the first element equal to person by its
            // equals.
            getLikePersons().remove(person);
    }

    public long increaseCommentNum() {
        return ++mCommentCount;
    }

    public long decreaseCommentCount(){
        return --mCommentCount;
    }

    public void increaseSelfLikeNum() {
        // Self-likes cycle 0 to 3 and the like count follows them. The first three calls each add
        // one like, and the fourth takes off three and wraps the self count to 0. For example,
        // likes 10 and self 0 step to 11/1, 12/2, 13/3, then back to 10/0.
        long num = mSelfLikeCount + 1;
        if (num == 4) {
            mLikeCount = mLikeCount - 3;
        } else {
            mLikeCount++;
        }
        setSelfLikeCount(num);
    }

    public void setImage(String image) {
        mImage = image;
    }

    public void setAttachments(List<Attachment> attachments) {
        mAttachments = attachments;
    }

    public boolean isBingo() {
        return mBingo;
    }

    public boolean isWrittenBySelf() {
        // Compares the effective person id (person id, or the owner id as fallback) with the
        // writer's id.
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

    public boolean isPrivate() {
        return mSelfVisible == 1;
    }

    public boolean isTop() {
        return mTop == 1;
    }
}
