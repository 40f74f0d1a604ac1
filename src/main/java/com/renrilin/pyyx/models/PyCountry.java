/*
 * Describes one country or region by dialing code, identifier, name and group label, and loads
 * lists of them from the bundled raw resource R.raw.countries. The resource is read as UTF-8 JSON
 * and parsed by JSONUtils into PyCountriesGroup, which holds a hot list and a full list.
 * getAllCountriesList builds a picker list with the hot entries first, tagged HOT, followed by the
 * full list sorted by compareTo. getCountriesListByStartWord filters a list that has already been
 * loaded by name prefix.
 */
package com.renrilin.pyyx.models;

import android.content.Context;

import com.renrilin.pyyx.R;
import com.renrilin.pyyx.utils.ELog;
import com.renrilin.pyyx.utils.IOUtils;
import com.renrilin.pyyx.utils.JSONUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PyCountry implements Serializable ,Comparable<PyCountry>{

    /**
     * Group labels for groupType; getAllCountriesList assigns HOT to the hot entries, while
     * entries of the full list keep whatever groupType the JSON gave them.
     */
    public static final String ALL = "所有国家";
    public static final String HOT = "热门地区";

    public static final long DEFAULT_AREA_CODE = 86;

    /**
     * 国家区号
     */
    private String code;
    /**
     * 国家标识符
     */
    private String identifier;
    /**
     * 国家名字
     */
    private String name;
    /**
     * 国家类型（热门国家/全部）
     */
    private String groupType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * 根据名字开头返回国家列表
     */
    public static List<PyCountry> getCountriesListByStartWord(List<PyCountry> countryList, String searchWord) {
        List<PyCountry> searchList = new ArrayList<>();
        for (PyCountry country : countryList) {
            // Matching is a case-sensitive prefix test, and the result keeps the input order; a
            // null name would throw.
            if (country.getName().startsWith(searchWord)) {
                searchList.add(country);
            }
        }
        return searchList;
    }

    /**
     * 获取全部国家/地区(不包括热门国家/地区)
     */
    public static List<PyCountry> getCountriesListNotIncludeHotCountry(Context context) {
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(R.raw.countries);
            String allCountriesJsonStr = IOUtils.toString(is,"UTF-8");
            PyCountriesGroup pcGroup = JSONUtils.parseJSONObject(allCountriesJsonStr, PyCountriesGroup.class);
            // Returns the full list unsorted and without the hot entries; on IOException it
            // returns null, so callers must check for it.
            return pcGroup.getAll_countries();
        } catch (IOException e) {
            ELog.e("解析国家地区列表出错");
            e.printStackTrace();
            return null;
        }finally {
            // Closing happens in finally, so the stream is released on both the success path and
            // the failure path.
            if (is != null)
                IOUtils.closeQuietly(is);
        }
    }

    public static List<PyCountry> getAllCountriesList(Context context){
        InputStream is = null;
        // Created before the try, so a read failure returns an empty list rather than null.
        List<PyCountry> allCountriesList = new ArrayList<>();
        try {
            is = context.getResources().openRawResource(R.raw.countries);
            String allCountriesJsonStr = IOUtils.toString(is,"UTF-8");
            PyCountriesGroup pcGroup = JSONUtils.parseJSONObject(allCountriesJsonStr, PyCountriesGroup.class);

            List<PyCountry> hotCountries = pcGroup.getHot_countries();
            for (PyCountry country:hotCountries) {
                // Mutates the parsed objects themselves; the label is what lets the picker
                // separate the hot block from the rest.
                country.setGroupType(PyCountry.HOT);
            }
            allCountriesList.addAll(hotCountries);

            List<PyCountry> countriesList = pcGroup.getAll_countries();
            // Collections.sort is stable, so countries that compareTo treats as equal keep their
            // order from the JSON.
            Collections.sort(countriesList);
            allCountriesList.addAll(countriesList);
        } catch (IOException e) {
            ELog.e("解析国家地区列表出错");
            e.printStackTrace();
        }finally {
            if (is != null)
                IOUtils.closeQuietly(is);
        }
        return allCountriesList;
    }


    @Override
    public int compareTo(PyCountry another) {
        // Only the first character of each identifier is compared, so identifiers sharing a first
        // letter compare equal; an empty or null identifier throws.
        char mCountryIndex = this.getIdentifier().substring(0,1).charAt(0);
        char anotherCountryIndex = another.getIdentifier().substring(0,1).charAt(0);
        // Returns -1, 0 or 1 by comparing the char codes.
        return mCountryIndex < anotherCountryIndex?-1:mCountryIndex ==anotherCountryIndex?0:1;
    }

    /**
     * 获取国家名字+区号
     */
    public String getNameAndCode(){
        return getName() +"  "+this.getCode();
    }

    @Override
    public String toString() {
        return "PyCountry{" +
                "code='" + code + '\'' +
                ", identifier='" + identifier + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Matches the JSON shape of the resource, with a hot_countries array and an all_countries
     * array.
     */
    public static class PyCountriesGroup implements Serializable{
        private List<PyCountry> hot_countries;
        private List<PyCountry> all_countries;

        public List<PyCountry> getAll_countries() {
            return all_countries;
        }

        public void setAll_countries(List<PyCountry> all_countries) {
            this.all_countries = all_countries;
        }

        public List<PyCountry> getHot_countries() {
            return hot_countries;
        }

        public void setHot_countries(List<PyCountry> hot_countries) {
            this.hot_countries = hot_countries;
        }
    }
}
