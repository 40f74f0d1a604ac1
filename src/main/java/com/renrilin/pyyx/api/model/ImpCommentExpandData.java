/*
 * Gson model of the extra data attached to an impression comment: who and which impression it
 * concerns, the impression and comment text, attachments and an update time. Fields are filled by
 * Gson and read through getters only.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImpCommentExpandData {

    @SerializedName("person_id")
    private long mPersonId;

    @SerializedName("imp_id")
    private long mImpressionId;

    @SerializedName("imp_text")
    private String mImpressionText;

    @SerializedName("text")
    private String mText;

    /**
     * Starts as an empty ArrayList, so getAttachments is non-null and safe to iterate when the
     * response has no "attachment" key, unless the JSON sends null.
     */
    @SerializedName("attachment")
    private List<Attachment> mAttachments = new ArrayList<Attachment>();

    /**
     * Kept as the raw server string and defaults to "" when absent.
     */
    @SerializedName("updated_at")
    private String mUpdatedAt = "";

    public long getImpressionId() {
        return mImpressionId;
    }

    public long getPersonId() {
        return mPersonId;
    }

    public String getText() {
        return mText;
    }

    public String getImpressionText() {
        return mImpressionText;
    }

    public List<Attachment> getAttachments() {
        return mAttachments;
    }

    public String getUpdatedAt() {
        return mUpdatedAt;
    }

    /**
     * One attachment of a comment, holding only its URL, which defaults to "" when missing.
     */
    public static class Attachment {
        @SerializedName("url")
        private String mUrl = "";

        public String getUrl() {
            return mUrl;
        }
    }

}
