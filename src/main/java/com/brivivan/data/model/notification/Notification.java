/*
 * A Gson-mapped notification: an id, a type string matched against the TYPE_ constants, a read
 * flag, a title, an impression, a person, message entries, liking persons, and new and total
 * counts for tags, comments and likes.
 */
package com.brivivan.data.model.notification;

import com.google.gson.annotations.SerializedName;
import com.brivivan.data.model.Impression;
import com.brivivan.data.model.Person;

import java.util.ArrayList;
import java.util.List;

/*消息数据*/
public class Notification {

    /**
     * Compare these constants with getType() to decide how an entry is shown; an unmatched type
     * string matches none of them.
     */
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_LIKE = "like";
    public static final String TYPE_ANSWER_COMMENT = "answer_comment";
    public static final String TYPE_PERSON = "person";

    @SerializedName("noti_id")
    private long mId;

    @SerializedName("type")
    private String mType;

    @SerializedName("read")
    private boolean mRead;

    @SerializedName("title")
    private String mTitle;


    /**
     * Initialised to an empty Impression, so getImpression returns an object even when "imp" is
     * missing.
     */
    @SerializedName("imp")
    private Impression mImpression = new Impression();

    /**
     * Has no default and is null when "person" is absent, unlike mImpression.
     */
    @SerializedName("person")
    private Person mPerson;

    /**
     * Both lists start empty, so iterating them is fine when the keys are missing.
     */
    @SerializedName("messages")
    private List<NotificationDesc> mNotificationDescs = new ArrayList<>();

    @SerializedName("persons")
    private List<Person> mLikePersons = new ArrayList<>();

    /**
     * The "new" counters have setters and can be changed locally, such as lowered to 0; the "all"
     * totals can only be read from the server values.
     */
    @SerializedName("new_tag_num")
    private long mNewTagNum;

    @SerializedName("new_comment_num")
    private long mNewCommentNum;

    @SerializedName("new_like_num")
    private long mNewLikeNum;

    @SerializedName("all_tag_num")
    private long mTotalTagNum;

    @SerializedName("all_comment_num")
    private long mTotalCommentNum;

    @SerializedName("all_like_num")
    private long mTotalLikeNum;

    public long getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public boolean isRead() {
        return mRead;
    }

    public Impression getImpression() {
        return mImpression;
    }

    public Person getPerson() {
        return mPerson;
    }

    public long getNewCommentNum() {
        return mNewCommentNum;
    }

    public long getNewLikeNum() {
        return mNewLikeNum;
    }

    public long getTotalCommentNum() {
        return mTotalCommentNum;
    }

    public long getTotalLikeNum() {
        return mTotalLikeNum;
    }

    public List<NotificationDesc> getNotificationDescs() {
        return mNotificationDescs;
    }

    public List<Person> getLikePersons() {
        return mLikePersons;
    }

    public long getNewTagNum() {
        return mNewTagNum;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setNewTagNum(long newTagNum) {
        mNewTagNum = newTagNum;
    }

    public void setNewLikeNum(long newLikeNum) {
        mNewLikeNum = newLikeNum;
    }

    public void setNewCommentNum(long newCommentNum) {
        mNewCommentNum = newCommentNum;
    }

    public long getTotalTagNum() {
        return mTotalTagNum;
    }

    /**
     * Changes only this object's flag; nothing here sends the change back to the server.
     */
    public void setRead(boolean read) {
        mRead = read;
    }
}
