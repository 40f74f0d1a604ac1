/*
 * Gson-mapped profile of a user that also acts as a value with identity. Identity comes from id,
 * with person_id as the fallback. equals and hashCode both go through getId, so two objects with
 * the same effective id are equal whatever their other fields hold. Several getters soften the raw
 * JSON: impressions never come back null, distance picks between two keys, the relation string
 * becomes a RelationType, and the birthday string is parsed through one shared formatter.
 */
package com.brivivan.data.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.brivivan.sdk.util.StringUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class Person implements Serializable, Cloneable {
    /**
     * Values for mSex; NOT_CHOOSE_SEX equals the field's default of -1, so a profile without a sex
     * key reads as not chosen.
     */
    public static final int MALE = 1;
    public static final int FEMALE = 0;
    public static final int NOT_CHOOSE_SEX = -1;
    public static final int ANONYMOUS_PERSON_ID = 100; //系统默认匿名用户ID

    @SerializedName("from")
    private int mFrom;

    @SerializedName("last_activity")
    private String mLastActivity = "";

    /**
     * Starts at -1 so getId can tell a missing id from a real one and fall back to person_id.
     */
    @SerializedName("id")
    private long mId = -1;

    @SerializedName("name")
    private String mName = "";

    @SerializedName("user_id")
    private long mUserId;

    @SerializedName("anonymous_name")
    private String mAnonymousName;

    @SerializedName("sex")
    private int mSex = -1;

    @SerializedName("birthday")
    private String mBirthday;

    /**
     * One formatter shared by every instance. Being static, it is skipped by both Java
     * serialization and Gson. It fixes the birthday string format to year-month-day.
     */
    private static transient SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    @SerializedName("avatar")
    private String mAvatar = "";

    @SerializedName("age")
    private int mAge;

    /**
     * Starts non-null so getAreaName works when the address key is absent; setLocationData can
     * replace it.
     */
    @SerializedName("address")
    private LocationData mLocationData = new LocationData();

    @SerializedName("is_follow") // 收藏
    private boolean mIsFollow;

    @SerializedName("text")
    private String mText = "";

    @SerializedName("distance")
    private String mDistance = "";

    /**
     * Second source for the distance, combined with mDistance in getDistance.
     */
    @SerializedName("dist")
    private String mDist = "";

    @SerializedName("is_app_user")
    private boolean mIsAppUser;

    @SerializedName("is_reg_app")
    private boolean mIsRegApp;

    /**
     * Has no SerializedName and is normally set through setRecommend; Gson would fill it only from
     * a key spelled exactly like the field.
     */
    private boolean mIsRecommend;

    @SerializedName("stealth")
    private int mStealth;  // 0 关闭， 1 开启

    @SerializedName("last_access_time")
    private Date mLastAccessTime;

    @SerializedName("online")
    private int mStatus; // 0 不在线 ，1 在线

    @SerializedName("bind")
    private BindInfo mBindInfo;

    @SerializedName("impressions")
    private List<Impression> mImpressions;

    @SerializedName("visit_count")
    private long mVisitCount;

    @SerializedName("person_id")
    private long mPersonId;  // 匿名ID

    @SerializedName("person_key")
    private String mPersonKey;  // 匿名ID加密

    @SerializedName("relation")//自己对此人的好友关系	无关系：none，已请求：requested，未处理好友请求：unconfirmed，已同意好友请求：agreed，最后是对方单向删除好友：one_side，已成好友：friend
    private String mRelationType;

    @SerializedName("constellation")
    private String mConstellation;

    @SerializedName("answer")
    private SoulAnswer mSoulAnswer;

    @SerializedName("friend_desc")
    private String mFriendDesc = "";

    @SerializedName("already_apply_friend")
    private boolean mFriendApplied;

    /**
     * Only 1 counts as passed in isAuditPass; 0 is the default when the key is missing.
     */
    @SerializedName("avatar_is_audit")
    private int avatarAuditStatus = 0;

    //是否可以请求添加好友
    @SerializedName("can_request")
    private boolean mCanRequest;

    public boolean canRequest() {
        return mCanRequest;
    }

    public boolean isFriendApplied() {
        return mFriendApplied;
    }

    /**
     * True when either is_reg_app or is_app_user is set.
     */
    public boolean isRegApp() {
        return mIsRegApp || mIsAppUser;
    }

    @Nullable
    public String getAnonymousName() {
        return mAnonymousName;
    }

    public void setAnonymousName(String anonymousName) {
        this.mAnonymousName = anonymousName;
    }

    @NotNull
    public boolean isAuditPass() {
        return avatarAuditStatus == 1;
    }

    @Nullable
    public SoulAnswer getSoulAnswer() {
        return mSoulAnswer;
    }

    public void setSoulAnswer(SoulAnswer mSoulAnswer) {
        this.mSoulAnswer = mSoulAnswer;
    }

    public boolean isFollow() {
        return mIsFollow;
    }

    /**
     * Returns the value just stored, so a caller can set and test it in one expression.
     */
    public boolean setIsFollow(boolean mIsFollow) {
        return this.mIsFollow = mIsFollow;
    }

    @Nullable
    public Date getLastAccessTime() {
        return mLastAccessTime;
    }

    /**
     * Prefers id when positive, otherwise falls back to person_id. For example, id absent (-1)
     * with person_id 42 gives 42, while id 7 gives 7 whatever person_id holds.
     */
    public long getId() {
        return mId > 0 ? mId : mPersonId;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public String getName() {
        return mName;
    }

    public int getSex() {
        return mSex;
    }

    public void setSex(int mSex) {
        this.mSex = mSex;
    }

    @Nullable
    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }

    /**
     * Parses the stored string with the shared yyyy-MM-dd formatter. It returns null when no
     * birthday is set, or when the text does not parse, after printing the stack trace.
     * SimpleDateFormat is lenient by default, so "1990-13-01" yields 1 January 1991.
     */
    @Nullable
    public Date getBirthdayAsDate() {
        Date birthday = null;
        if (mBirthday != null) {
            try {
                birthday = sf.parse(mBirthday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return birthday;
    }

    /**
     * Formats the date back to yyyy-MM-dd, dropping the time of day, and stores it through
     * setBirthday.
     */
    public void setBirthdayAsDate(Date date) {
        setBirthday(sf.format(date));
    }

    public int getFrom() {
        return mFrom;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int mAge) {
        this.mAge = mAge;
    }

    public LocationData getLocationData() {
        return mLocationData;
    }

    public void setLocationData(LocationData mLocationData) {
        this.mLocationData = mLocationData;
    }

    public boolean isRecommend() {
        return mIsRecommend;
    }

    public void setRecommend(boolean mIsRecommend) {
        this.mIsRecommend = mIsRecommend;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    /**
     * Converts the stored string with RelationType.toRelationType, passing NONE as the second
     * argument. The string comes from the relation key or from setRelationType.
     */
    @Nullable
    public RelationType getRelationType() {
        return RelationType.toRelationType(mRelationType, RelationType.NONE);
    }

    public String getAreaName() {
        return mLocationData.getAreaName();
    }

    @Nullable
    public String getConstellation() {
        return mConstellation;
    }

    public void setConstellation(String mConstellation) {
        this.mConstellation = mConstellation;
    }

    @Nullable
    public BindInfo getBindInfo() {
        return mBindInfo;
    }

    /**
     * Hands back a fresh empty list when impressions were absent, so items added to that list are
     * not kept on the person.
     */
    @NonNull
    public List<Impression> getImpressions() {
        return mImpressions == null ? new ArrayList<Impression>() : mImpressions;
    }

    /**
     * Equality depends only on getId. Two persons with neither id nor person_id both report 0 and
     * so compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof Person && getId() == ((Person) o).getId();
    }

    /**
     * Narrows the long id to int. Ids that differ by a multiple of 2^32 share a hash but stay
     * unequal, which the hash contract allows.
     */
    @Override
    public int hashCode() {
        return (int) getId();
    }

    /**
     * Delegates to StringUtils.getValidateValue with distance first and dist second.
     */
    public String getDistance() {
        return StringUtils.getValidateValue(mDistance, mDist);
    }

    /**
     * Only 1 means online; any other value, including an absent key, reads as offline.
     */
    public boolean isOnline() {
        return mStatus == 1;
    }

    public String getLastActivity() {
        return mLastActivity;
    }

    /**
     * Returns the first impression in list order, or a new Impression when there are none, so
     * callers never get null here.
     */
    public Impression getRecentImpression() {
        return !getImpressions().isEmpty() ? getImpressions().get(0) : new Impression();
    }

    /**
     * Only 1 counts as stealth; setStealth stores the raw int as given.
     */
    public boolean isStealth() {
        return mStealth == 1;
    }

    public void setStealth(int mStealth) {
        this.mStealth = mStealth;
    }

    @Nullable
    public String getPersonKey() {
        return mPersonKey;
    }

    public void setPersonKey(String mPersonKey) {
        this.mPersonKey = mPersonKey;
    }

    public String getText() {
        return mText;
    }

    public long getVisitCount() {
        return mVisitCount;
    }

    public String getFriendDesc() {
        return mFriendDesc;
    }

    /**
     * Object.clone gives a shallow copy, so lists, LocationData, BindInfo and SoulAnswer are
     * shared with the original. If cloning throws, the same instance is returned after printing
     * the trace.
     */
    @Override
    public Person clone() {
        Person mPerson;
        try {
            mPerson = (Person) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            mPerson = this;
        }
        return mPerson;
    }

    @SerializedName("autograph")
    private String mAutograph;

    @SerializedName("common_tag")
    private String mCommonTag;

    @SerializedName("is_hot")
    private boolean mIsHot;

    public String getAutograph() {
        return mAutograph;
    }

    public String getCommonTag() {
        return mCommonTag;
    }

    public boolean isHot() {
        return mIsHot;
    }

    /**
     * Stores the enum's string form, or null for a null argument, which getRelationType then reads
     * back.
     */
    public void setRelationType(RelationType relationType) {
        mRelationType = relationType == null ? null : relationType.toString();
    }

    @SerializedName("tags")
    private List<ImpressionTag> mTags;

    @SerializedName("description")
    private String mDescription;

    /**
     * Returns the raw list, which is null when the tags key is missing, unlike getImpressions.
     */
    public List<ImpressionTag> getTags() {
        return mTags;
    }

    public String getDescription() {
        return mDescription;
    }
}
