/*
 * Holds one conversation record as a mutable bean with an id-only constructor, a full constructor,
 * and a getter and setter per field, and no logic of its own. The fields come in two mirrored
 * groups, from and to. Each group has a person id, user id, IM id, name, avatar and anonymous
 * flag. The remaining fields describe the conversation as a whole, such as block flags, timestamps
 * and a copy of the last message. All fields are boxed, so any of them may be null, and code
 * reading them has to allow for that.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "CHAT"; a conversation of the signed-in user.
 */
public class Chat {

    /**
     * Null on an object made with the no-argument constructor until something sets it.
     */
    private Long id;
    /**
     * Kept apart from fromUserId and toUserId; nothing in this class ties it to either side.
     */
    private Long userId;
    private Long fromPersonId;
    private Long fromUserId;
    private String fromImId;
    private String fromUserName;
    private String fromUserAvatar;
    /**
     * This field is a Boolean, unlike the Integer anonymous field below, so null, true and false
     * are three distinct states. Unboxing a null in a condition such as if
     * (chat.getFromAnonymous()) throws NullPointerException.
     */
    private Boolean fromAnonymous;
    private Long toPersonId;
    private Long toUserId;
    private String toImId;
    private String toUserName;
    private String toUserAvatar;
    private Boolean toAnonymous;
    /**
     * blocked and blocking are independent flags; no code here keeps them consistent with each
     * other.
     */
    private Boolean blocked;
    private Boolean blocking;
    /**
     * An Integer rather than a Boolean, so it can hold any int; this class checks no range.
     */
    private Integer anonymous;
    /**
     * Timestamps here are raw Long values, not java.util.Date as in Banner, so callers do any
     * conversion themselves.
     */
    private Long createdAt;
    private Long updatedAt;
    /**
     * lastMsgText, lastMsgType and lastMsgUrl are copies held with the conversation; setting them
     * does not touch any ChatMessage object.
     */
    private String lastMsgText;
    private Integer lastMsgType;
    private String lastMsgUrl;
    private Integer type;
    private String description;
    private Integer stranger;
    /**
     * The accessor names getAm_I_stranger and setAm_I_stranger are built from this field name, so
     * a rename has to cover all three.
     */
    private Integer am_I_stranger;
    private Integer isNotification;

    public Chat() {
    }

    public Chat(Long id) {
        this.id = id;
    }

    /**
     * Takes 27 values by position in field order, id first and isNotification last. Callers
     * passing them positionally must keep that order, because many neighbouring parameters share a
     * type and a swap would still compile.
     */
    public Chat(Long id, Long userId, Long fromPersonId, Long fromUserId, String fromImId, String fromUserName, String fromUserAvatar, Boolean fromAnonymous, Long toPersonId, Long toUserId, String toImId, String toUserName, String toUserAvatar, Boolean toAnonymous, Boolean blocked, Boolean blocking, Integer anonymous, Long createdAt, Long updatedAt, String lastMsgText, Integer lastMsgType, String lastMsgUrl, Integer type, String description, Integer stranger, Integer am_I_stranger, Integer isNotification) {
        this.id = id;
        this.userId = userId;
        this.fromPersonId = fromPersonId;
        this.fromUserId = fromUserId;
        this.fromImId = fromImId;
        this.fromUserName = fromUserName;
        this.fromUserAvatar = fromUserAvatar;
        this.fromAnonymous = fromAnonymous;
        this.toPersonId = toPersonId;
        this.toUserId = toUserId;
        this.toImId = toImId;
        this.toUserName = toUserName;
        this.toUserAvatar = toUserAvatar;
        this.toAnonymous = toAnonymous;
        this.blocked = blocked;
        this.blocking = blocking;
        this.anonymous = anonymous;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.lastMsgText = lastMsgText;
        this.lastMsgType = lastMsgType;
        this.lastMsgUrl = lastMsgUrl;
        this.type = type;
        this.description = description;
        this.stranger = stranger;
        this.am_I_stranger = am_I_stranger;
        this.isNotification = isNotification;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getFromPersonId() {
        return fromPersonId;
    }

    public void setFromPersonId(Long fromPersonId) {
        this.fromPersonId = fromPersonId;
    }

    public Long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(Long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromImId() {
        return fromImId;
    }

    public void setFromImId(String fromImId) {
        this.fromImId = fromImId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public Boolean getFromAnonymous() {
        return fromAnonymous;
    }

    public void setFromAnonymous(Boolean fromAnonymous) {
        this.fromAnonymous = fromAnonymous;
    }

    public Long getToPersonId() {
        return toPersonId;
    }

    public void setToPersonId(Long toPersonId) {
        this.toPersonId = toPersonId;
    }

    public Long getToUserId() {
        return toUserId;
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    public String getToImId() {
        return toImId;
    }

    public void setToImId(String toImId) {
        this.toImId = toImId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToUserAvatar() {
        return toUserAvatar;
    }

    public void setToUserAvatar(String toUserAvatar) {
        this.toUserAvatar = toUserAvatar;
    }

    public Boolean getToAnonymous() {
        return toAnonymous;
    }

    public void setToAnonymous(Boolean toAnonymous) {
        this.toAnonymous = toAnonymous;
    }

    /**
     * Returns the stored Boolean unchanged, which is null on an object built without a value for
     * it.
     */
    public Boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public Boolean getBlocking() {
        return blocking;
    }

    public void setBlocking(Boolean blocking) {
        this.blocking = blocking;
    }

    public Integer getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(Integer anonymous) {
        this.anonymous = anonymous;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getLastMsgText() {
        return lastMsgText;
    }

    public void setLastMsgText(String lastMsgText) {
        this.lastMsgText = lastMsgText;
    }

    public Integer getLastMsgType() {
        return lastMsgType;
    }

    public void setLastMsgType(Integer lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public String getLastMsgUrl() {
        return lastMsgUrl;
    }

    public void setLastMsgUrl(String lastMsgUrl) {
        this.lastMsgUrl = lastMsgUrl;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getStranger() {
        return stranger;
    }

    public void setStranger(Integer stranger) {
        this.stranger = stranger;
    }

    public Integer getAm_I_stranger() {
        return am_I_stranger;
    }

    public void setAm_I_stranger(Integer am_I_stranger) {
        this.am_I_stranger = am_I_stranger;
    }

    public Integer getIsNotification() {
        return isNotification;
    }

    public void setIsNotification(Integer isNotification) {
        this.isNotification = isNotification;
    }
}
