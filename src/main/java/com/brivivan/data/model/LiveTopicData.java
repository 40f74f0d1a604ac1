/*
 * A Gson-mapped live-topic payload: a data string with an integer type code, a success flag, the
 * sending person's id and an optional impression.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;
import com.brivivan.data.model.tag.search.LiveTopicType;

public class LiveTopicData {
    @SerializedName("data")
    private String mData;
    @SerializedName("data_type")
    private int mDataType;
    @SerializedName("success")
    private boolean mIsSuccess;
    @SerializedName("from_person_id")
    private long mFromPersonId;
    @SerializedName("imp")
    private Impression mImpression;

    public LiveTopicData() {
    }

    /**
     * Sets only the data, sender and type, so mIsSuccess stays false and mImpression stays null
     * until setImpression is called.
     */
    public LiveTopicData(String data, long fromPersonId, int dataType) {
        this.mData = data;
        this.mFromPersonId = fromPersonId;
        this.mDataType = dataType;
    }


    public String getData() {
        return mData;
    }

    /**
     * Converts the stored code through LiveTopicType.toLiveTopicType on each call;
     * getDataTypeValue returns the raw int instead.
     */
    public LiveTopicType getDataType() {
        return LiveTopicType.toLiveTopicType(mDataType);
    }

    public int getDataTypeValue() {
        return mDataType;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public long getFromPersonId() {
        return mFromPersonId;
    }

    public Impression getImpression() {
        return mImpression;
    }

    public void setImpression(Impression impression) {
        mImpression = impression;
    }
}
