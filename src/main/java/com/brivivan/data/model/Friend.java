/*
 * Serializable person record filled by Gson from JSON keys such as "user_id", "tag_names" and
 * "impression", with a getter and a setter for each field. Besides its own id it keeps a separate
 * user id, display strings for common friends and recommendation text, and counts of impressions
 * and tags next to the tag-name string.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Friend implements Serializable {

	/**
	 * Gson uses this no-arg constructor when one is present, so field initializers such as the
	 * default Impression below do run during parsing.
	 */
	public Friend() {
	}

	@SerializedName("id")
	private long mId;

	@SerializedName("name")
	private String mName;

	@SerializedName("user_id")
	private long mUserId;

	@SerializedName("avatar")
	private String mAvatar;

	@SerializedName("autograph")
	private String mAutograph;

	@SerializedName("common_friends")
	private String mCommonFriends;

	@SerializedName("recommend_desc")
	private String mRecommendDesc;

	@SerializedName("imp_num")
	private long mImpNum;

	/**
	 * Starts as an empty Impression, so a JSON object without the "impression" key still yields a
	 * non-null value; setImpression can replace it with null.
	 */
	@SerializedName("impression")
	private Impression mImpression = new Impression();

	@SerializedName("tag_num")
	private long mTagNum;

	@SerializedName("tag_names")
	private String mTagNames;

	public long getId() {
		return mId;
	}

	public void setId(long id) {
		mId = id;
	}

	public long getUserId() {
		return mUserId;
	}

	public void setUserId(long userId) {
		mUserId = userId;
	}

	public String getAvatar() {
		return mAvatar;
	}

	public void setAvatar(String avatar) {
		mAvatar = avatar;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getCommonFriends() {
		return mCommonFriends;
	}

	public void setCommonFriends(String commonFriends) {
		mCommonFriends = commonFriends;
	}

	public String getRecommendDesc() {
		return mRecommendDesc;
	}

	public void setRecommendDesc(String recommendDesc) {
		mRecommendDesc = recommendDesc;
	}

	public String getTagNames() {
		return mTagNames;
	}

	public void setTagNames(String tagNames) {
		mTagNames = tagNames;
	}

	public String getAutograph() {
		return mAutograph;
	}

	public void setAutograph(String autograph) {
		mAutograph = autograph;
	}

	public long getTagNum() {
		return mTagNum;
	}

	public void setTagNum(long tagNum) {
		mTagNum = tagNum;
	}

	public long getImpNum() {
		return mImpNum;
	}

	public void setImpNum(long impNum) {
		mImpNum = impNum;
	}

	public Impression getImpression() {
		return mImpression;
	}

	public void setImpression(Impression mImpression) {
		this.mImpression = mImpression;
	}

}
