/*
 * Holds one entry of a mixed list decoded by Gson. The entry is either a single person, marked by
 * a non-null id, or an inserted block whose intercut string selects a list of impressions, persons
 * or weixin items. getDataType classifies the entry. The display getters and getExtraData switch
 * on its result, so the order of checks in getDataType decides which fields get read. Only the
 * list that matches the type is serialized back to a JSON string.
 */
package com.brivivan.data.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.models.WexinIntercut;

import java.util.List;

@Deprecated
public class ComplexPerson {

    public static final int CATEGORY_ID_FRIEND = -90;
    public static final int CATEGORY_ID_CONTACT = -91;
    public static final int CATEGORY_ID_CLASS = -92;

    /**
     * These are the return codes of getDataType. DATA_TYPE_UNKNOWN covers an entry with no id
     * whose intercut is null or matches none of the INTERCUT values.
     */
    public static final int DATA_TYPE_UNKNOWN = -1;
    public static final int DATA_TYPE_PERSON = 0;
    public static final int DATA_TYPE_FOAF = 1;
    public static final int DATA_TYPE_IMPRESSION = 2;
    public static final int DATA_TYPE_HOT = 3;
    public static final int DATA_TYPE_WECHAT = 4;

    /**
     * These are the values of the intercut key that getDataType compares against.
     */
    public static final String INTERCUT_PERSON = "person";
    public static final String INTERCUT_IMP = "imp";
    public static final String INTERCUT_WX = "weixin";

    /**
     * This is boxed so an absent id stays null, and a non-null id on its own makes the entry a
     * person.
     */
    @SerializedName("id")
    private Long mId;

    @SerializedName("user_id")
    private Long mUserId;

    @SerializedName("name")
    private String mName;

    @SerializedName("common_friends")
    private String mCommonFriends;

    @SerializedName("autograph")
    private String mAutograph;

    @SerializedName("avatar")
    private String mAvatar;

    @SerializedName("tag_names")
    private String mTagNames;

    /**
     * These are primitive longs, so they read 0 when their keys are absent from the JSON.
     */
    @SerializedName("created_at")
    private long mCreatedAt;

    @SerializedName("updated_at")
    private long mUpdatedAt;

    @SerializedName("list_id")
    private Long mListId;

    @SerializedName("intercut")
    private String mIntercut;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("desc")
    private String mDesc;

    @SerializedName("impressions")
    private List<Impression> mImpressions;

    @SerializedName("persons")
    private List<Person> mPersons;

    @SerializedName("weixin")
    private List<WexinIntercut> mWeixin;

    @SerializedName("impression")
    private Impression mImpression;

    public Long getId() {
        return mId;
    }

    public Long getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    /**
     * A missing value becomes an empty string here, unlike getPersonCommonFriends, which can
     * return null.
     */
    public String getCommonFriends() {
        return (mCommonFriends == null ? "" : mCommonFriends);
    }

    public String getAutograph() {
        return mAutograph;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getTagNames() {
        return mTagNames;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public long getUpdatedAt() {
        return mUpdatedAt;
    }

    public String getIntercut() {
        return mIntercut;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public List<Impression> getImpressions() {
        return mImpressions;
    }

    public List<Person> getPersons() {
        return mPersons;
    }

    public List<WexinIntercut> getWeixin() {
        return mWeixin;
    }

    public Long getListId() {
        return mListId;
    }

    public Impression getImpression() {
        return mImpression;
    }

    public int getDataType() {
        // The id check runs first, so an entry with an id is a person even when intercut is also
        // set.
        if (mId != null) {
            return DATA_TYPE_PERSON;
        } else if (INTERCUT_IMP.equals(mIntercut)) {
            return DATA_TYPE_IMPRESSION;
        } else if (INTERCUT_PERSON.equals(mIntercut)) {
            // a list id marks a foaf entry, otherwise the persons are hot ones
            return (mListId != null) ? DATA_TYPE_FOAF : DATA_TYPE_HOT;
        } else if (INTERCUT_WX.equals(mIntercut)) {
            return DATA_TYPE_WECHAT;
        } else {
            return DATA_TYPE_UNKNOWN;
        }
    }

    /**
     * For example, an entry with no id and intercut "imp" is an impression, so this returns mTitle
     * instead of mName.
     */
    public String getPersonName() {
        return (getDataType() == DATA_TYPE_PERSON) ? mName : mTitle;
    }

    public String getPersonCommonFriends() {
        return (getDataType() == DATA_TYPE_PERSON) ? mCommonFriends : mDesc;
    }

    /**
     * Returns null for person and unknown entries. Example: intercut "person" with a list_id gives
     * DATA_TYPE_FOAF, so mPersons is serialized. A null list field still becomes the text "null"
     * through Gson's toJson. A new Gson is built on every call.
     */
    public String getExtraData() {
        String extra = null;
        Gson gson = new Gson();
        switch (getDataType()) {
        // FOAF and HOT share the persons list and differ only in whether list_id was present.
        case DATA_TYPE_FOAF:
        case DATA_TYPE_HOT:
            extra = gson.toJson(mPersons);
            break;

        case DATA_TYPE_IMPRESSION:
            extra = gson.toJson(mImpressions);
            break;

        case DATA_TYPE_WECHAT:
            extra = gson.toJson(mWeixin);
            break;

        default:
            break;
        }
        return extra;
    }
}
