/*
 * Holds one person's profile as plain fields: ids, names, avatar, sex, birthday, relation, tags,
 * location and several text fields. A few getters add fallbacks on top of the raw values. The id
 * falls back to person_id, name and avatar never come back null, and the display name prefers
 * fullname. The birthday is stored as a "yyyy-MM-dd" string and converted to and from Date through
 * a per-instance SimpleDateFormat. Because that formatter is transient, readObject rebuilds it
 * after Java deserialization.
 */
package com.renrilin.pyyx.models;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.LocationData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PyPerson implements Serializable {
    /**
     * These are the values the relation string may hold; getRelation returns the string unchanged,
     * so callers compare it against these constants.
     */
    public static final String RELATION_SELF      = "self";
    public static final String RELATION_NONE      = "none";
    public static final String RELATION_FRIEND    = "friend";
    public static final String RELATION_FOLLOWING = "following";
    public static final String RELATION_FANS      = "fans";

    /**
     * Codes for sex. A new instance starts at NOT_CHOOSE_SEX until setSex stores another value.
     */
    public static final int FEMALE        = 0;
    public static final int MALE          = 1;
    public static final int NOT_CHOOSE_SEX= -1;

    /**
     * Codes for relation_from, which starts at RELATION_FROM_OTHER on a new instance.
     */
    public static final int RELATION_FROM_APP     = 1;
    public static final int RELATION_FROM_CONTACT = 0;
    public static final int RELATION_FROM_OTHER   = -1;

    private long             id;
    private String           name;
    private String           avatar;
    private long             tag_num;

    private long             user_id;
    private int              sex             = NOT_CHOOSE_SEX;
    private String           fullname;
    private String           birthday;
    private long             person_id;
    private int              relation_from   = RELATION_FROM_OTHER;
    private String           relation;
    /**
     * Gson reads these three fields from the keys named in the annotations rather than from the
     * field names.
     */
    @SerializedName("area_name") private String mAreaName;
    @SerializedName("age") private int mAge;
    @SerializedName("constellation") private String  mConstellation;
    private List<PyTag>      tags;
    private boolean          bingo;
    private String           desc;
    private String           autograph;

    /**
     * Starts as an empty LocationData, so getAddress on a freshly built instance is non-null until
     * setAddress stores null.
     */
    private LocationData     address= new LocationData();

    {
        // This instance initializer creates the formatter when an object is constructed normally.
        // It does not run when Java serialization restores an object, which is why readObject
        // repeats it.
        sf = new SimpleDateFormat("yyyy-MM-dd");
    }
    /**
     * Transient, so it is not written out with the object; both birthday conversions need it to be
     * non-null.
     */
    private transient SimpleDateFormat sf;

    /**
     * Restores the fields written by default serialization and then rebuilds the formatter.
     * Without that step, sf would be null and getBirthdayAsDate and setBirthday(Date) would throw
     * NullPointerException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        sf = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Returns id when it is positive and otherwise person_id. For example, id 0 with person_id 42
     * yields 42, so objects filled through either key report a single identifier.
     */
    public long getId() {
        return (id>0) ? id : person_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns an empty string for a null name so callers need no null check; getAvatar does the
     * same for avatar.
     */
    public String getName() {
        return (name==null) ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return (avatar==null) ? "" : avatar;
    }

    public long getTag_num() {
        return tag_num;
    }

    public void setTag_num(long tag_num) {
        this.tag_num = tag_num;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getFullname() {
        return fullname;
    }

    /**
     * Prefers fullname and falls back to the raw name field when fullname is null or empty. Unlike
     * getName, this fallback can return null.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(fullname) ? name : fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Excluded from fastjson serialization so the derived Date is not written as an extra property
     * beside birthday.
     */
    @JSONField(serialize = false)
    public Date getBirthdayAsDate() {
        // Returns null when birthday is null or does not parse. For example, "1990-05-20" gives
        // that day at local midnight, while "20/05/1990" prints the ParseException and yields
        // null.
        Date date = null;

        if (birthday != null) {
            try {
                date = sf.parse(birthday);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    /**
     * Formats the date with the same yyyy-MM-dd pattern, so getBirthday reads back a date-only
     * string and the time of day is dropped.
     */
    public void setBirthday(Date date) {
        setBirthday(sf.format(date));
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public long getPerson_id() {
        return person_id;
    }

    public void setPerson_id(long person_id) {
        this.person_id = person_id;
    }

    public int getRelation_from() {
        return relation_from;
    }

    public void setRelation_from(int relation_from) {
        this.relation_from = relation_from;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public int getAge() {
        return mAge;
    }

    public String getConstellation() {
        return mConstellation;
    }

    public List<PyTag> getTags() {
        return tags;
    }

    public void setTags(List<PyTag> tags) {
        this.tags = tags;
    }

    public boolean isBingo() {
        return bingo;
    }

    public void setBingo(boolean bingo) {
        this.bingo = bingo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public LocationData getAddress() {
        return address;
    }

    public void setAddress(LocationData address) {
        this.address = address;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public void setAreaName(String areaName) {
        mAreaName = areaName;
    }

    public void setConstellation(String constellation) {
        mConstellation = constellation;
    }
}
