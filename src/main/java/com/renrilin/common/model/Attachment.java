/*
 * Describes a media file attached to a record, read from JSON by field name, with a numeric type
 * code that says whether it is an image or audio. Static helpers build new image or audio
 * attachments, and they filter a list down to images. Both the helpers and the filters go through
 * AttachmentType to interpret the code.
 */
package com.renrilin.common.model;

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

    /**
     * Numeric code matched against AttachmentType values; any code not in the enum maps to UNKNOW.
     */
    @SerializedName("type")
    private int mType;

    @SerializedName("url")
    private String mUrl = "";

    @SerializedName("width")
    private int mWidth;

    @SerializedName("height")
    private int mHeight;

    /**
     * Width-to-height ratio as sent in the whratio field; nothing in this class computes or reads
     * it.
     */
    @SerializedName("whratio")
    private double mRatio;

    /**
     * Filled from voice_length in JSON, or set by createAudioAttachment for new audio.
     */
    @SerializedName("voice_length")
    private long mDuration;

    /**
     * New audio attachments are always tagged WAV (23) here, whatever the file's actual format.
     */
    public static Attachment createAudioAttachment(String fileUrl, long duration) {
        Attachment attachment = new Attachment(AttachmentType.WAV.getTypeValue(), fileUrl);
        attachment.setDuration(duration);
        return attachment;
    }

    /**
     * New image attachments are always tagged JPG (11).
     */
    public static Attachment createImageAttachment(String photoUrl) {
        return new Attachment(AttachmentType.JPG.getTypeValue(), photoUrl);
    }

    /**
     * Returns a new list, empty for null or empty input, keeping only items whose type is JPG, GIF
     * or PNG, in their original order.
     */
    public static List<Attachment> getImageAttachments(List<Attachment> attachments) {
        List<Attachment> photoAttachments = new ArrayList<>();
        if (attachments == null || attachments.isEmpty()) {
            return photoAttachments;
        }

        for (Attachment attachment : attachments) {
            if (AttachmentType.isImageAttachment(attachment.getType())) {
                photoAttachments.add(attachment);
            }
        }

        return photoAttachments;
    }

    /**
     * Same filter as getImageAttachments but yields URLs; example: attachments with types 11, 23
     * and 13 give the first and third URLs.
     */
    public static List<String> getImagePathList(List<Attachment> attachments) {
        List<String> result = new ArrayList<>();
        if (attachments == null || attachments.isEmpty()) {
            return result;
        }

        for (Attachment attachment : attachments) {
            if (AttachmentType.isImageAttachment(attachment.getType())) {
                result.add(attachment.getUrl());
            }
        }
        return result;
    }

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

    public void setDuration(long second) {
        this.mDuration = second;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Images use codes 11 to 13, audio uses 22 and 23, and 0 stands for an unrecognized type.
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
            AttachmentType attachmentType = AttachmentType.valueOf(typeValue);
            return attachmentType == JPG || attachmentType == GIF || attachmentType == PNG;
        }

        public static boolean isAudioAttachment(int typeValue) {
            AttachmentType attachmentType = AttachmentType.valueOf(typeValue);
            return attachmentType == WAV || attachmentType == MP3;
        }

        /**
         * Overloads the built-in valueOf(String) with a linear search by code; an unmatched code
         * such as 99 returns UNKNOW rather than null or an exception, so the two is* checks above
         * never throw.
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
