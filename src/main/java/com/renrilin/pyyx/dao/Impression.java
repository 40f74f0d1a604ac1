/*
 * Holds one row of the IMPRESSION table as a mutable bean that ImpressionDao fills and reads.
 * Every field is a boxed type, so a SQL NULL maps to Java null rather than to 0 or an empty
 * string. ImpressionDao.readEntity builds instances through the 25-argument constructor or
 * overwrites them through the setters, and bindValues reads them back through the getters. After
 * an insert, the DAO writes the assigned row id into id. Nothing here parses the text fields or
 * checks values, so any content and any null is accepted.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "IMPRESSION"; an impression cached for a list; attachments, likers, comments and share are JSON.
 */
public class Impression {

    /**
     * Primary key stored in column _id. It is null until the entity is inserted, after which
     * ImpressionDao.updateKeyAfterInsert sets it to the SQLite row id.
     */
    private Long id;
    private String desc;
    private Long likeCount;
    private Long personId;
    /**
     * Read back with Cursor.getInt and bound with bindLong, so this Integer round-trips through
     * SQLite's INTEGER storage as a 32-bit value.
     */
    private Integer sourceType;
    private String sourceUrl;
    private Integer imageWidth;
    private Integer imageHeight;
    /**
     * Kept as raw text, like likers, comments and share. This class never parses or validates it,
     * so whatever string is set is stored and returned unchanged.
     */
    private String attachments;
    private Long tagId;
    private String tagName;
    private String text;
    private Long userId;
    private Long commentCount;
    private String likers;
    private String comments;
    private String personName;
    private String personAvatar;
    private Long ownerId;
    private Integer dataType;
    private Long selfLikeNum;
    private Long writerId;
    private String writerName;
    private String writerAvatar;
    private String share;

    /**
     * Leaves every field null, including id, so inserting this instance lets SQLite pick the key.
     */
    public Impression() {
    }

    /**
     * Sets only the key. Every other column is written as NULL if this instance is inserted as it
     * is.
     */
    public Impression(Long id) {
        this.id = id;
    }

    /**
     * Parameter order follows the column ordinals 0 to 24 that ImpressionDao.readEntity passes in.
     * Several neighbours share a type, so swapping, for example, personName and personAvatar would
     * still compile but store each value in the other's column.
     */
    public Impression(Long id, String desc, Long likeCount, Long personId, Integer sourceType, String sourceUrl, Integer imageWidth, Integer imageHeight, String attachments, Long tagId, String tagName, String text, Long userId, Long commentCount, String likers, String comments, String personName, String personAvatar, Long ownerId, Integer dataType, Long selfLikeNum, Long writerId, String writerName, String writerAvatar, String share) {
        this.id = id;
        this.desc = desc;
        this.likeCount = likeCount;
        this.personId = personId;
        this.sourceType = sourceType;
        this.sourceUrl = sourceUrl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.attachments = attachments;
        this.tagId = tagId;
        this.tagName = tagName;
        this.text = text;
        this.userId = userId;
        this.commentCount = commentCount;
        this.likers = likers;
        this.comments = comments;
        this.personName = personName;
        this.personAvatar = personAvatar;
        this.ownerId = ownerId;
        this.dataType = dataType;
        this.selfLikeNum = selfLikeNum;
        this.writerId = writerId;
        this.writerName = writerName;
        this.writerAvatar = writerAvatar;
        this.share = share;
    }

    public Long getId() {
        return id;
    }

    /**
     * Also called by ImpressionDao.updateKeyAfterInsert with the new row id and by the refilling
     * readEntity overload. Changing it on a stored entity makes later updates by key target a
     * different row.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }

    public String getLikers() {
        return likers;
    }

    public void setLikers(String likers) {
        this.likers = likers;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonAvatar() {
        return personAvatar;
    }

    public void setPersonAvatar(String personAvatar) {
        this.personAvatar = personAvatar;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public Long getSelfLikeNum() {
        return selfLikeNum;
    }

    public void setSelfLikeNum(Long selfLikeNum) {
        this.selfLikeNum = selfLikeNum;
    }

    public Long getWriterId() {
        return writerId;
    }

    public void setWriterId(Long writerId) {
        this.writerId = writerId;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    public String getWriterAvatar() {
        return writerAvatar;
    }

    public void setWriterAvatar(String writerAvatar) {
        this.writerAvatar = writerAvatar;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }
}
