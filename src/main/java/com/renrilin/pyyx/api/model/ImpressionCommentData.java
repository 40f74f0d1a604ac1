/*
 * Gson model of one impression comment notification: its id, source id, the commenting Person, a
 * read flag and the nested ImpCommentExpandData under "data". Nested objects start non-null so
 * callers can read through them without checks when keys are missing.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;
import com.renrilin.pyyx.user.api.model.Person;

public class ImpressionCommentData {

    @SerializedName("id")
    private long mId;

    @SerializedName("src_id")
    private long mSrcId;

    /**
     * Starts as an empty ImpCommentExpandData, so getExpandData().getAttachments() works even when
     * "data" is absent.
     */
    @SerializedName("data")
    private ImpCommentExpandData mExpandData = new ImpCommentExpandData();

    @SerializedName("person")
    private Person mPerson = new Person();

    @SerializedName("read")
    private boolean mRead = false;

    public Person getPerson() {
        return mPerson;
    }

    public boolean isRead() {
        return mRead;
    }

    /**
     * Changes only this in-memory copy; nothing here sends the new read state anywhere.
     */
    public void setRead(boolean read) {
        this.mRead = read;
    }

    public ImpCommentExpandData getExpandData() {
        return mExpandData;
    }

    public long getSrcId() {
        return mSrcId;
    }

    public long getId() {
        return mId;
    }
}
