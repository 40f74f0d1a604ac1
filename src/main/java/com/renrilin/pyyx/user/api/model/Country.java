/*
 * Gson-mapped, Serializable country entry with dialing code, identifier, name and group type, plus
 * CountriesGroup, which carries the full and hot country lists. Countries sort by the first
 * character of their identifier, and getNameAndCode builds the display text.
 */
package com.renrilin.pyyx.user.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Country implements Serializable, Comparable<Country> {

    /**
     * Default area code as a number; DEFAULT_AREA_NAME holds the same code with a leading plus.
     */
    public static final long DEFAULT_AREA_CODE = 86;
    public static final String DEFAULT_AREA_NAME = "+86";
    public static final String HOT = "热门地区";

    @SerializedName(value = "code")
    private String mCode;

    @SerializedName(value = "identifier")
    private String mIdentifier;

    @SerializedName(value = "name")
    private String mName;

    @SerializedName(value = "groupType")
    private String mGroupType;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getGroupType() {
        return mGroupType;
    }

    public void setGroupType(String groupType) {
        mGroupType = groupType;
    }

    /**
     * Compares only the first char of each identifier by char value, so uppercase sorts before
     * lowercase and identifiers sharing an initial compare equal. A null identifier throws
     * NullPointerException and an empty one throws StringIndexOutOfBoundsException. Example: "CN"
     * against "US" gives -1.
     */
    @Override
    public int compareTo(Country or) {
        char thisInit = this.getIdentifier().substring(0, 1).charAt(0);
        char otherInit = or.getIdentifier().substring(0, 1).charAt(0);

        if (thisInit < otherInit) {
            return -1;
        } else if (thisInit > otherInit) {
            return 1;
        }
        return 0;
    }

    /**
     * Joins name and code with two spaces; name "A" and code "1" give "A  1".
     */
    public String getNameAndCode() {
        return getName() + "  " + getCode();
    }


    /**
     * Either list is null when its key is absent.
     */
    public static class CountriesGroup implements Serializable {

        @SerializedName(value = "all_countries")
        private List<Country> mAllCountries;

        @SerializedName(value = "hot_countries")
        private List<Country> mHotCountries;

        public List<Country> getAllCountries() {
            return mAllCountries;
        }

        public List<Country> getHotCountries() {
            return mHotCountries;
        }
    }
}
