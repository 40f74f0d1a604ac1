/*
 * Models one list entry that is either a real person or an inserted card of impressions, people or
 * WeChat items, and toPerson flattens it into a local Person row. getDataType classifies the entry
 * from the id, intercut and list_id fields. getPersonName, getPersonCommonFriends and getExtraData
 * then use that type to choose which fields fill the shared columns, with card lists serialized to
 * JSON by fastjson.
 */
package com.renrilin.pyyx.models;

import com.alibaba.fastjson.JSON;
import com.renrilin.pyyx.dao.Person;
import com.renrilin.pyyx.utils.NumberUtils;
import com.renrilin.pyyx.user.UserPreferences;

import java.util.List;

public class ComplexPerson {
	public static final int CATEGORY_ID_FRIEND = -90;
	public static final int CATEGORY_ID_CONTACT = -91;
	public static final int CATEGORY_ID_CLASS = -92;

	/**
	 * These are the values stored as the Person data type; getDataType is the only method here
	 * that picks one.
	 */
	public static final int DATA_TYPE_UNKNOWN = -1;
	public static final int DATA_TYPE_PERSON = 0;
	public static final int DATA_TYPE_FOAF = 1;
	public static final int DATA_TYPE_IMPRESSION = 2;
	public static final int DATA_TYPE_HOT = 3;
	public static final int DATA_TYPE_WECHAT = 4;

	public static final String INTERCUT_PERSON = "person";
	public static final String INTERCUT_IMP = "imp";
	public static final String INTERCUT_WX = "weixin";

	/**
	 * A non-null id marks a real person and takes precedence over intercut in getDataType.
	 */
	private Long id;
	private Long user_id;
	private String name;
	private String avatar;
	private String common_friends;
	private String tag_names;
	private long created_at;
	private long updated_at;
	/**
	 * Card kind is "person", "imp" or "weixin"; any other value, including null, gives
	 * DATA_TYPE_UNKNOWN when id is null.
	 */
	private String intercut;

	private String title;
	private String desc;
	private List<PyImpression> impressions;
	private List<PyFriend> persons;
	private Long list_id;
	private String autograph;

	// for wechat
	private List<WexinIntercut> weixin;
	private PyImpression impression;


	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getUser_id() {
		return user_id;
	}

	public void setUser_id(Long user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCommon_friends() {
		return common_friends == null ? "" : common_friends;
	}

	public void setCommon_friends(String common_friends) {
		this.common_friends = common_friends;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTag_names() {
		return tag_names;
	}

	public void setTag_names(String tag_names) {
		this.tag_names = tag_names;
	}

	public long getCreated_at() {
		return created_at;
	}

	public void setCreated_at(long created_at) {
		this.created_at = created_at;
	}

	public long getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(long updated_at) {
		this.updated_at = updated_at;
	}

	public String getIntercut() {
		return intercut;
	}

	public void setIntercut(String intercut) {
		this.intercut = intercut;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<PyImpression> getImpressions() {
		return impressions;
	}

	public void setImpressions(List<PyImpression> impressions) {
		this.impressions = impressions;
	}

	public List<PyFriend> getPersons() {
		return persons;
	}

	public void setPersons(List<PyFriend> persons) {
		this.persons = persons;
	}

	public Long getList_id() {
		return list_id;
	}

	public void setList_id(Long list_id) {
		this.list_id = list_id;
	}

	public String getAutograph() {
		return autograph;
	}

	public void setAutograph(String autograph) {
		this.autograph = autograph;
	}

	public List<WexinIntercut> getWeixin() {
		return weixin;
	}

	public void setWeixin(List<WexinIntercut> weixin) {
		this.weixin = weixin;
	}

	public PyImpression getImpression() {
		return impression;
	}

	public void setImpression(PyImpression impression) {
		this.impression = impression;
	}

	/**
	 * Checks run in order and the first match wins. Example: id null, intercut "person" and
	 * list_id 5 give DATA_TYPE_FOAF; the same with list_id null gives DATA_TYPE_HOT; id 7 gives
	 * DATA_TYPE_PERSON whatever intercut holds.
	 */
	public int getDataType() {
		if (id != null) {
			return DATA_TYPE_PERSON;
		} else if (INTERCUT_IMP.equals(intercut)) {
			return DATA_TYPE_IMPRESSION;
		} else if (INTERCUT_PERSON.equals(intercut)) {
			if (list_id != null) {
				return DATA_TYPE_FOAF;
			} else {
				return DATA_TYPE_HOT;
			}
		} else if (INTERCUT_WX.equals(intercut)) {
			return DATA_TYPE_WECHAT;
		} else {
			return DATA_TYPE_UNKNOWN;
		}
	}

	/**
	 * Person entries use name; every other type, including unknown, uses the card title.
	 */
	public String getPersonName() {
		int dataType = getDataType();
		return dataType == DATA_TYPE_PERSON ? name : title;
	}

	/**
	 * Same split as getPersonName. Real persons return common_friends as stored, which may be null
	 * (unlike getCommon_friends), and cards return desc.
	 */
	public String getPersonCommonFriends() {
		int dataType = getDataType();
		return dataType == DATA_TYPE_PERSON ? common_friends : desc;
	}

	/**
	 * Real persons and unknown entries get null. FOAF and hot cards both serialize persons,
	 * impression cards serialize impressions, and WeChat cards serialize weixin.
	 */
	public String getExtraData() {
		String extraData = null;
		int dataType = getDataType();
		switch (dataType) {
			case DATA_TYPE_PERSON:
				break;
			case DATA_TYPE_FOAF:
			case DATA_TYPE_HOT:
				extraData = JSON.toJSONString(persons);
				break;
			case DATA_TYPE_IMPRESSION:
				extraData = JSON.toJSONString(impressions);
				break;
			case DATA_TYPE_WECHAT:
				extraData = JSON.toJSONString(weixin);
				break;
		}
		return extraData;
	}

	/**
	 * Builds a new Person in which showOrder and tabId come from the caller and the owner is the
	 * current user id from preferences; getDataType is evaluated again for each derived field.
	 */
	public Person toPerson(long showOrder, long tabId) {
		Person p = new Person();
		p.setPersonId(id);
		p.setAvatar(avatar);
		p.setUserId(NumberUtils.toLong(user_id));
		p.setTabId(tabId);
		p.setTags(tag_names);
		p.setOwnerId(UserPreferences.getCurrentUserId());
		p.setName(getPersonName());
		p.setCommonFriends(getPersonCommonFriends());
		p.setListId(list_id);
		p.setExtraData(getExtraData());
		p.setDataType(getDataType());
		p.setShowOrder(showOrder);
		p.setSignature(autograph);
		// latestImp is set only when an impression exists; otherwise it keeps the new Person's
		// default.
		if (impression != null) {
			p.setLatestImp(JSON.toJSONString(impression));
		}
		return p;
	}
}
