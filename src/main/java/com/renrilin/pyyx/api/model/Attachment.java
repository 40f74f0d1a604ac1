/*
 * Models an attachment as ids, a numeric type code, a URL and image or audio metadata read by
 * Gson. Locally built attachments come from the audio and image factories, which set the WAV or
 * JPG code. AttachmentType maps codes to constants, so lists can be filtered down to images,
 * either as attachments or as URL strings.
 */
package com.renrilin.pyyx.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Attachment implements Serializable {
    @SerializedName("id")
    private long mId;
    @SerializedName("imp_id")
    private long mImpressionId;
    @SerializedName("user_id")
    private long mUserId;
    @SerializedName("type")
    private int mType;
    @SerializedName("url")
    private String mUrl = "";
    @SerializedName("width")
    private int mWidth;
    @SerializedName("height")
    private int mHeight;
    @SerializedName("whratio")
    private double mRatio;
    @SerializedName("voice_length")
    private long mDuration;

    /**
     * Only the type and URL are set; ids, size, ratio and duration stay at their defaults.
     */
    public Attachment(int type, String url) {
        this.mType = type;
        this.mUrl = url;
    }

    public long getId() {
        return mId;
    }

    public long getImpressionId() {
        return mImpressionId;
    }

    public long getUserId() {
        return mUserId;
    }

    public int getType() {
        return mType;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public static Attachment createAudioAttachment(String url, long duration) {
        // Sets code 23 (WAV) and stores the given duration.
        Attachment audioAttachment = new Attachment(AttachmentType.WAV.getTypeValue(), url);
        audioAttachment.setDuration(duration);
        return audioAttachment;
    }

    public static Attachment createImageAttachment(String url) {
        return new Attachment(AttachmentType.JPG.getTypeValue(), url);
    }

    /**
     * Both filters return a new list, possibly empty but never null, in input order. Entries whose
     * code is not 11, 12 or 13 are dropped.
     */
    static List<Attachment> getImageAttachments(List<Attachment> attachments) {
        List<Attachment> imagePathList = new ArrayList<>();
        if (attachments == null || attachments.isEmpty()) {
            return imagePathList;
        }

        for (Attachment attachment : attachments) {
            if (AttachmentType.isImageAttachment(attachment.getType())) {
                imagePathList.add(attachment);
            }
        }

        return imagePathList;
    }

    public static List<String> getImagePathList(List<Attachment> attachments) {
        List<String> imagePathList = new ArrayList<>();
        if (attachments == null || attachments.isEmpty()) {
            return imagePathList;
        }

        for (Attachment attachment : attachments) {
            if (AttachmentType.isImageAttachment(attachment.getType())) {
                // Collects each image attachment's URL rather than the attachment itself.
                imagePathList.add(attachment.getUrl());
            }
        }

        return imagePathList;
    }

    /**
     * isImageAttachment accepts the JPG, GIF and PNG codes; isAudioAttachment accepts the MP3 and
     * WAV codes.
     */
    public enum AttachmentType {
        UNKNOW(0),
        JPG(11),
        GIF(12),
        PNG(13),

        MP3(22),
        WAV(23);

        private int mTypeValue;

        AttachmentType(int typeValue) {
            this.mTypeValue = typeValue;
        }

        public int getTypeValue() {
            return mTypeValue;
        }

        public static boolean isImageAttachment(int typeValue) {
            // Example: 12 resolves to GIF, an image; 99 resolves to UNKNOW, which is neither image
            // nor audio.
            AttachmentType type = valueOf(typeValue);
            return type == JPG || type == GIF || type == PNG;
        }

        public static boolean isAudioAttachment(int typeValue) {
            AttachmentType type = valueOf(typeValue);
            return type == WAV || type == MP3;
        }

        /**
         * Overloads the enum's built-in valueOf(String). It scans the constants in order, returns
         * the first match, and returns UNKNOW when nothing matches.
         */
        public static AttachmentType valueOf(int typeValue) {
            for (AttachmentType attachmentType : AttachmentType.values()) {
                if (typeValue == attachmentType.mTypeValue) {
                    return attachmentType;
                }
            }

            return UNKNOW;
        }
    }
}
