/*
 * Describes one status-bar entry decoded from a key/name/value/url record. The raw key selects
 * behaviour through the predicates below, and each predicate compares the key with one fixed
 * constant. Because the constants all differ, at most one predicate is true for a bar, and a null
 * or unknown key makes all of them false.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImpressionHomeStatusBar implements Serializable {

    /**
     * Wire keys are matched exactly and case-sensitively; the following bar uses friend_num and
     * the follower bar uses fans_num.
     */
    private static final String KEY_DURATION = "duration";
    private static final String KEY_VIEW_NUM = "view_num";
    private static final String KEY_FOLLOWING = "friend_num";
    private static final String KEY_FOLLOWER = "fans_num";
    private static final String KEY_IMPRESSION = "imp_num";

    @SerializedName("key")
    private String mKey;

    @SerializedName("name")
    private String mName;

    @SerializedName("value")
    private String mValue;

    @SerializedName("url")
    private String mUrl;

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * The constant comes first in equals, so a null key returns false rather than throwing.
     */
    public boolean shouldShowVisitDropDown() {
        return KEY_VIEW_NUM.equals(mKey);
    }

    public boolean shouldShowStayDropDown() {
        return KEY_DURATION.equals(mKey);
    }

    public boolean isFollowerBar() {
        return KEY_FOLLOWER.equals(mKey);
    }

    public boolean isImpressionBar() {
        return KEY_IMPRESSION.equals(mKey);
    }

    public boolean isFollowingBar() {
        return KEY_FOLLOWING.equals(mKey);
    }
}
