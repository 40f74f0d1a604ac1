/*
 * Holds one media item attached to an impression, read from JSON through Gson's field names, and
 * sorts items into image and audio kinds. The nested enum maps the integer "type" field to a kind,
 * and the static helpers use that mapping to filter mixed lists. The factories build local items
 * before any server values exist, so their ids stay zero.
 */
package com.brivivan.data.model;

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


    @SerializedName("width")
    private int mWidth;

    @SerializedName("height")
    private int mHeight;

    /**
     * Starts as an empty string, so a URL missing from the JSON reads as empty as long as Gson
     * runs this class's field initializers.
     */
    @SerializedName("url")
    private String mUrl = "";

    @SerializedName("whratio")
    private double mRatio;

    @SerializedName("type")
    private int mType;

    /**
     * Filled from "voice_length", so it carries a value only for audio items; the audio factory
     * sets it directly.
     */
    @SerializedName("voice_length")
    private long mDuration;

    /**
     * Sets only kind and location; id, impression id, user id and size stay 0 until Gson fills
     * them.
     */
    public Attachment(int type, String url){
        mType = type;
        mUrl = url;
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
        mDuration = duration;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Stamps the WAV kind value, 23, so a later isAudioAttachment(23) returns true.
     */
    public static Attachment createAudioAttachment(String path, long duration) {
        Attachment attachment =
                new Attachment(AttachmentType.WAV.getTypeValue(), path);
        attachment.setDuration(duration);
        return attachment;
    }

    /**
     * Uses the JPG kind value, 11, which isImageAttachment accepts.
     */
    public static Attachment createImageAttachment(String path) {
        return new Attachment(AttachmentType.JPG.getTypeValue(), path);
    }

    /**
     * Always returns a new list and never null: a null or empty input yields an empty list. Input
     * order is kept.
     */
    public static List<Attachment> getImageAttachments(List<Attachment> attachments) {
        List<Attachment> imageAttachments = new ArrayList<>();
        if (attachments != null && !attachments.isEmpty()) {
            for(Attachment attachment: attachments) {
                if (AttachmentType.isImageAttachment(attachment.getType())) {
                    imageAttachments.add(attachment);
                }
            }
        }
        return  imageAttachments;
    }

    /**
     * Same filter as getImageAttachments but collects only URLs; for types 11, 23, 13 it returns
     * the first and third URLs.
     */
    public static List<String> getImagePathList(List<Attachment> attachments) {
        List<String> imagePathList = new ArrayList<>();
        if (attachments != null && !attachments.isEmpty()) {
            for(Attachment attachment: attachments) {
                if (AttachmentType.isImageAttachment(attachment.getType())) {
                    imagePathList.add(attachment.getUrl());
                }
            }
        }

        return imagePathList;
    }

    public enum AttachmentType {

        UNKNOW(0),
        JPG(11),
        GIF(12),
        PNG(13),
        MP3(22),
        WAV(23);

        private int mTypeValue;

        AttachmentType(int typeValue) {
            mTypeValue = typeValue;
        }

        public int getTypeValue() {
            return mTypeValue;
        }

        /**
         * Resolves the raw integer through valueOf(int) first: 12 gives GIF and so true, while an
         * unlisted 99 gives UNKNOW and so false.
         */
        public static boolean isImageAttachment(int type) {
            AttachmentType imageType = valueOf(type);
            if (imageType == JPG || imageType == GIF || imageType == PNG) {
                return true;
            }

            return false;
        }

        /**
         * Only the two audio kinds match, so 22 or 23 return true and any unlisted value returns
         * false.
         */
        public static boolean isAudioAttachment(int type) {
            AttachmentType imageType = valueOf(type);
            if (imageType == WAV || imageType == MP3) {
                return true;
            }

            return false;
        }

        /**
         * Linear scan over the constants; a value with no match comes back as UNKNOW, never null.
         * This int overload sits beside the enum's built-in valueOf(String).
         */
        public static AttachmentType valueOf(int typeValue) {
            for (AttachmentType type : AttachmentType.values()) {
                if (typeValue == type.mTypeValue) {
                    return type;
                }
            }
            return UNKNOW;
        }
    }

}
