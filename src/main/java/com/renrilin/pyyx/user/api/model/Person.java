/*
 * Holds one user's profile as the Gson-mapped form of a server JSON object, with each field bound
 * to its key by @SerializedName and most strings defaulting to empty so a missing key reads as "".
 * Several getters merge alternative keys into one answer: getId prefers id over person_id,
 * isRegApp ORs two flags, and getDistance combines distance with dist. Integer status codes become
 * booleans by comparing with 1, and the birthday string passes through the shared sf formatter in
 * both directions. equals and hashCode rest only on getId, so clones and separately parsed copies
 * of the same person compare equal.
 */
package com.renrilin.pyyx.user.api.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.renrilin.util.StringUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class Person implements Serializable, Cloneable {
    /**
     * Sex codes kept in mSex, which starts at NOT_CHOOSE_SEX until a sex key is read or setSex is
     * called; SexType uses the same three numbers.
     */
    public static final int MALE = 1, FEMALE = 0, NOT_CHOOSE_SEX = -1;

    /**
     * 匿名好友ID
     */
    public static final int ANONYMOUS_PERSON_ID = 100;

    @SerializedName("can_request")
    private boolean mCanRequest;
    @SerializedName("last_activity")
    private String mLastActivity = "";
    /**
     * Starts at -1 so getId can tell a missing id from a real one and fall back to mPersonId.
     */
    @SerializedName("id")
    private long mId = -1;
    @SerializedName("person_id")
    private long mPersonId;
    @SerializedName("user_id")
    private long mUserId;
    @SerializedName("name")
    private String mName = "";
    @SerializedName("sex")
    private int mSex = -1;
    @SerializedName("avatar")
    private String mAvatar = "";
    @SerializedName("age")
    private int mAge;
    /**
     * Only the value 1 counts as approved in isAuditPass; the default 0 and any other code read as
     * not approved.
     */
    @SerializedName("avatar_is_audit")
    private int avatarAuditStatus = 0;
    @SerializedName("address")
    private LocationData mLocationData = new LocationData();
    @SerializedName("text")
    private String mText = "";
    @SerializedName("distance")
    private String mDistance = "";
    @SerializedName("dist")
    private String mDist = "";
    @SerializedName("constellation")
    private String mConstellation;
    @SerializedName("friend_desc")
    private String mFriendDesc = "";
    /**
     * 是否注册了应用
     */
    @SerializedName("is_reg_app")
    private boolean mIsRegApp;
    @SerializedName("is_app_user")
    private boolean mIsAppUser;
    @SerializedName("birthday")
    private String mBirthday;
    @SerializedName("online")
    private int mStatus;
    @SerializedName("impressions")
    private List<Impression> mImpressions;
    @SerializedName("person_key")
    private String mPersonKey;
    @SerializedName("last_access_time")
    private Date mLastAccessTime;
    private boolean mIsRecommend;
    @SerializedName("answer")
    private SoulAnswer mSoulAnswer;
    @SerializedName("anonymous_name")
    private String mAnonymousName;
    /**
     * 绑定账号信息
     */
    @SerializedName("bind")
    private BindInfo mBindInfo;
    /**
     * 访客数
     */
    @SerializedName("visit_count")
    private long mVisitCount;
    @SerializedName("stealth")
    private int mStealth;
    @SerializedName("from")
    private int mFrom;

    /**
     * 是否已发起好友申请
     */
    @SerializedName("already_apply_friend")
    private boolean mFriendApplied;

    @SerializedName("relation")
    private String mRelation;

    public int getFrom() {
        return mFrom;
    }

    public boolean canRequest() {
        return mCanRequest;
    }

    public boolean isFriendApplied() {
        return mFriendApplied;
    }

    /**
     * 是否注册应用
     *
     * @return 是否注册应用
     */
    public boolean isRegApp() {
        // True when either server flag is set, so a payload that sends only is_app_user still
        // counts as registered.
        return mIsRegApp || mIsAppUser;
    }
    @Nullable
    public String getAnonymousName() {
        return mAnonymousName;
    }

    public void setAnonymousName(String anonymousName) {
        mAnonymousName = anonymousName;
    }

    /**
     * 头像是否已审核通过
     *
     * @return 头像是否审核通过
     */
    @NotNull
    public boolean isAuditPass() {
        return avatarAuditStatus == 1;
    }

    @Nullable
    public SoulAnswer getSoulAnswer() {
        return mSoulAnswer;
    }

    public void setSoulAnswer(SoulAnswer soulAnswer) {
        mSoulAnswer = soulAnswer;
    }

    @Nullable
    public Date getLastAccessTime() {
        return mLastAccessTime;
    }

    public long getId() {
        // Any id above zero wins; otherwise person_id is used. Example: a payload with only
        // person_id 42 leaves mId at -1, so this returns 42, while id 7 plus person_id 42 returns
        // 7.
        return mId > 0 ? mId : mPersonId;
    }

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long userId) {
        mUserId = userId;
    }

    public String getName() {
        return mName;
    }

    public int getSex() {
        return mSex;
    }

    public void setSex(int sex) {
        mSex = sex;
    }
    
    @Nullable
    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    @Nullable
    public Date getBirthdayAsDate() {
        // A missing birthday returns null without parsing; otherwise sf reads yyyy-MM-dd text such
        // as 1990-05-20, and text it cannot parse is logged and also yields null.
        if (mBirthday == null) {
            return null;
        }

        try {
            return sf.parse(mBirthday);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    public void setBirthdayAsDate(Date date) {
        // Stores the date back as yyyy-MM-dd text so getBirthday and getBirthdayAsDate stay in
        // step; the date must not be null, since formatting reads it.
        setBirthday(sf.format(date));
    }

    public String getAvatar() {
        return mAvatar;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public LocationData getLocationData() {
        return this.mLocationData;
    }

    public void setLocationData(LocationData locationData) {
        this.mLocationData = locationData;
    }

    public boolean isRecommend() {
        return mIsRecommend;
    }

    public void setRecommend(boolean isRecommend) {
        mIsRecommend = isRecommend;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public void setId(long id) {
        this.mId = id;
    }

    @Nullable
    public RelationType getRelationType() {
        // A missing or unrecognised relation string maps to RelationType.NONE through the
        // one-argument lookup.
        return RelationType.toRelationType(mRelation);
    }

    public void setRelation(String relation) {
        this.mRelation = relation;
    }

    public void setCanRequest(boolean canRequest) {
        mCanRequest = canRequest;
    }

    public String getAreaName() {
        // Delegates to the location object, so a null passed to setLocationData makes this call
        // throw.
        return mLocationData.getAreaName();
    }

    @Nullable
    public String getConstellation() {
        return mConstellation;
    }

    public void setConstellation(String constellation) {
        mConstellation = constellation;
    }

    @Nullable
    public BindInfo getBindInfo() {
        return mBindInfo;
    }

    @NonNull
    public List<Impression> getImpressions() {
        // When the key was absent, a new empty list is returned on each call and not stored, so
        // adding to it leaves the person unchanged.
        if (mImpressions == null) {
            return new ArrayList<>();
        }
        return mImpressions;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Equal when both are Person objects with the same resolved id, whatever else differs; two
        // people whose ids both resolve to 0 also match.
        return o instanceof Person && getId() == ((Person) o).getId();
    }

    @Override
    public int hashCode() {
        return (int) getId();
    }

    public String getDistance() {
        // Both distance keys feed one value through StringUtils.getValidateValue, with distance
        // passed first and dist second.
        return StringUtils.getValidateValue(mDistance, mDist);
    }

    public boolean isOnline() {
        return mStatus == 1;
    }

    public String getLastActivity() {
        return mLastActivity;
    }

    public Impression getRecentImpression() {
        // The first list entry is taken as the most recent; an empty or absent list yields a new
        // blank Impression instead of null.
        if (!getImpressions().isEmpty()) {
            return getImpressions().get(0);
        } else {
            return new Impression();
        }
    }

    public boolean isStealth() {
        return mStealth == 1;
    }

    public void setStealth(int stealth) {
        this.mStealth = stealth;
    }

    @Nullable
    public String getPersonKey() {
        return mPersonKey;
    }

    public void setPersonKey(String personKey) {
        mPersonKey = personKey;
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

    @Override
    public Person clone() {
        try {
            // Object.clone gives a shallow copy, so the new Person shares the same LocationData,
            // impression list, answer and bind objects. If cloning failed, the error is logged and
            // this same instance is returned.
            return (Person) super.clone();
        } catch (CloneNotSupportedException e) {
            ThrowableExtension.printStackTrace(e);
            return this;
        }
    }

    /**
     * One formatter shared by all instances for yyyy-MM-dd birthday text; being static it is not
     * part of any serialized Person.
     */
    private static transient SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    @SerializedName("is_follow")
    private boolean mIsFollow;

    public boolean isFollow() {
        return mIsFollow;
    }

    public void setIsFollow(boolean isFollow) {
        mIsFollow = isFollow;
    }
}
