/*
 * Serializable page of Person objects tagged with a data_type string and a data_page number.
 * Setters on every field let the same object be built in code as well as decoded by Gson.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveOnlineList implements Serializable {

    /**
     * These are the expected data_type values, but nothing here checks that mDataType is one of
     * them.
     */
    public static final String DATA_TYPE_NEAR = "near";
    public static final String DATA_TYPE_SLIDE = "slide";

    @SerializedName("data_type")
    private String mDataType;

    @SerializedName("data_page")
    private int mDataPage;

    /**
     * This starts empty, so it stays non-null when the list key is absent. setPersonList replaces
     * it by reference.
     */
    @SerializedName("list")
    private List<Person> mPersonList = new ArrayList<>();

    public String getDataType() {
        return mDataType;
    }

    public void setDataType(String dataType) {
        mDataType = dataType;
    }

    public int getDataPage() {
        return mDataPage;
    }

    public void setDataPage(int dataPage) {
        mDataPage = dataPage;
    }

    public List<Person> getPersonList() {
        return mPersonList;
    }

    public void setPersonList(List<Person> personList) {
        mPersonList = personList;
    }
}
