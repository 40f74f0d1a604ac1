/*
 * Gson model of an impression comment: person id, text, impression id and text, update time, and a
 * list of attachments, each with one URL. The list, the update time and each URL start empty
 * instead of null when the JSON leaves them out.
 */
package com.brivivan.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImpCommentExpandData {

    @SerializedName("person_id")
    private long mPersonId;

    @SerializedName("text")
    private String mText;

    @SerializedName("imp_id")
    private long mImpressionId;

    @SerializedName("imp_text")
    private String mImpressionText;

    @SerializedName("updated_at")
    private String mUpdatedAt = "";

    /**
     * Starts as an empty ArrayList, so callers can iterate getAttachments without a null check
     * when "attachment" is missing. The list returned is the live one, not a copy.
     */
    @SerializedName("attachment")
    private List<Attachment> mAttachments = new ArrayList<>();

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
     * A single attachment with only a URL, defaulting to "" when "url" is absent.
     */
    public static class Attachment {

        @SerializedName("url")
        private String mUrl = "";

        public String getUrl() {
            return mUrl;
        }
    }
}
