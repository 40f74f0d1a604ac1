/*
 * Serializable Gson model of one country entry with a name, a dial code string, a group type and
 * an identifier, plus a nested holder for the hot and full country lists. Countries sort by the
 * first character of their identifier only.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Country implements Serializable, Comparable<Country> {
    /**
     * 热门国家的常量
     */
    public static final String HOT = "热门地区";
    public static final long DEFAULT_AREA_CODE = 86;
    /**
     * Built by string concatenation, so it reads "+86".
     */
    public static final String DEFAULT_AREA_NAME = "+" + DEFAULT_AREA_CODE;

    @SerializedName("name")
    private String mName;

    @SerializedName("code")
    private String mCode;

    @SerializedName("groupType")
    private String mGroupType;

    @SerializedName("identifier")
    private String mIdentifier;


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

    @Override
    public int compareTo(Country another) {
        // Compares the UTF-16 code of each identifier's first character, e.g. identifiers starting
        // with 'C' and 'A' give 1. Any two identifiers that share a first character compare as 0,
        // so a stable sort keeps their input order within that letter.
        int str1 = getIdentifier().substring(0, 1).charAt(0);
        int str2 = another.getIdentifier().substring(0, 1).charAt(0);
        if (str1 < str2)
            return -1;
        else if (str1 > str2)
            return 1;
        else
            return 0;
    }

    /**
     * Joins name and code with two spaces, e.g. name "X" and code "+1" give "X  +1".
     */
    public String getNameAndCode() {
        return getName() + "  " + getCode();
    }

    /**
     * Both lists come straight from the JSON and are returned as is, so either may be null when
     * its key is missing.
     */
    public static class CountriesGroup implements Serializable{
        @SerializedName("hot_countries")
        private List<Country> mHotCountries;

        @SerializedName("all_countries")
        private List<Country> mAllCountries;

        public List<Country> getAllCountries(){
            return mAllCountries;
        }

        public List<Country> getHotCountries(){
            return mHotCountries;
        }

    }

}
