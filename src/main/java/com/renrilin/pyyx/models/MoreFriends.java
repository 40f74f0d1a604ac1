/*
 * Describes one section whose type string says what it carries; the type constants persons, tags,
 * tag_cats and wechat_tools equal the names of its list fields. The class has plain serializable
 * fields and accessors. The title and logo getters return "" instead of null, and
 * createWechatInstance builds a bare wechat-type entry with every other field left at its default.
 */
package com.renrilin.pyyx.models;

import java.io.Serializable;
import java.util.List;

public class MoreFriends implements Serializable {

	private String color;
	private String logo;
	private String type;
	private String title;
	private String desc;
	private int can_post;
	private String icon;
	private long num;
	private String names;
	private long list_id;
	private long updateCount;
	private boolean show;
	private List<PyPerson> persons;
	private List<PyTag> tags;
	private List<PyTagCategory> tag_cats;
	private List<WechatTool> wechat_tools;

	/**
	 * Four of these values equal the names of the list fields above; wechat and unknown have no
	 * list of their own.
	 */
	public static final String TYPE_UNKNOWN = "unknown";
	public static final String TYPE_PERSONS = "persons";
	public static final String TYPE_WECHAT = "wechat";
	public static final String TYPE_IMP = "tag_cats";
	public static final String TYPE_WECHAT_TOOLS = "wechat_tools";
	public static final String TYPE_TAGS = "tags";

	public MoreFriends() {
	}

	public String getTitle() {
		// A missing title comes back as "", so display code can skip a null check, unlike getDesc
		// and getNames, which may return null.
		return title == null ? "" : title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public long getNum() {
		return num;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public String getNames() {
		return names;
	}

	public void setNames(String names) {
		this.names = names;
	}

	public long getList_id() {
		return list_id;
	}

	public void setList_id(long list_id) {
		this.list_id = list_id;
	}

	public long getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(long updateCount) {
		this.updateCount = updateCount;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public List<PyPerson> getPersons() {
		return persons;
	}

	public void setPersons(List<PyPerson> persons) {
		this.persons = persons;
	}

	public String getLogo() {
		return logo == null ? "" : logo;
	}

	public int getCan_post() {
		return can_post;
	}

	public void setCan_post(int can_post) {
		this.can_post = can_post;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<PyTag> getTags() {
		return tags;
	}

	public void setTags(List<PyTag> tags) {
		this.tags = tags;
	}

	public List<PyTagCategory> getTag_cats() {
		return tag_cats;
	}

	public void setTag_cats(List<PyTagCategory> tag_cats) {
		this.tag_cats = tag_cats;
	}

	public List<WechatTool> getWechat_tools() {
		return wechat_tools;
	}

	public void setWechat_tools(List<WechatTool> wechat_tools) {
		this.wechat_tools = wechat_tools;
	}

	/**
	 * Only the type is set: list_id, num and updateCount stay 0, show stays false and every list
	 * stays null, so readers must null-check the lists.
	 */
	public static MoreFriends createWechatInstance() {
		MoreFriends mf = new MoreFriends();
		mf.setType(TYPE_WECHAT);
		return mf;
	}

	@Override
	public String toString() {
		return "MoreFriends{" +
			"list_id=" + list_id +
			", title='" + title + '\'' +
			", icon='" + icon + '\'' +
			", num=" + num +
			", updateCount=" + updateCount +
			", names='" + names + '\'' +
			'}';
	}
}
