/*
 * Country or region entry for an area-code picker, deserialized by Gson and Serializable so it can
 * be passed between components. Countries sort by the first character of their identifier, and
 * CountriesGroup carries the separate "hot" and "all" lists from one response. The static
 * constants give a display label and the default area code, both as text ("+86") and as a number
 * (86).
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Country implements Serializable, Comparable<Country> {

    public static final String HOT = "热门地区";
    public static final String DEFAULT_AREA_NAME = "+86";
    public static final long DEFAULT_AREA_CODE = 86L;

    @SerializedName("name")
    private String mName;

    @SerializedName("code")
    private String mCode;

    @SerializedName("identifier")
    private String mIdentifier;

    @SerializedName("groupType")
    private String mGroupType;

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public void setIdentifier(String identifier) {
        this.mIdentifier = identifier;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getGroupType() {
        return mGroupType;
    }

    public void setGroupType(String groupType) {
        this.mGroupType = groupType;
    }

    /**
     * Compares only the first UTF-16 character of each identifier, so identifiers sharing a first
     * letter compare equal; "Aa" against "Ab" returns 0. Both identifiers must be non-null and
     * non-empty, or substring and charAt throw.
     */
    @Override
    public int compareTo(Country another) {
        char value1 = getIdentifier().substring(0, 1).charAt(0);
        char value2 = another.getIdentifier().substring(0, 1).charAt(0);
        if (value1 < value2) {
            return -1;
        } else if (value1 > value2) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Joins the name and code with two spaces; a name "X" and code "+1" give "X  +1", and a null
     * part is written as "null".
     */
    public String getNameAndCode() {
        return getName() + "  " + getCode();
    }

    /**
     * Groups the two lists from a single response; either list is null when its key is missing
     * from the JSON.
     */
    public static class CountriesGroup implements Serializable {
        @SerializedName("hot_countries")
        private List<Country> mHotCountries;

        @SerializedName("all_countries")
        private List<Country> mAllCountries;

        public List<Country> getAllCountries() {
            return mAllCountries;
        }

        public List<Country> getHotCountries() {
            return mHotCountries;
        }
    }
}
