/*
 * Holds one chat record as a mutable bean. It has an id, a chatId and a userId, and two mirrored
 * groups of fields prefixed from and to, each with a person id, a user id, an im id, a name, an
 * avatar and an anonymous flag. It also has block flags, timestamps, three lastMsg fields, and
 * several type and flag values. Every field is a boxed type, so any of them can be null. Each
 * field is read and written through a plain getter and setter; only getRealType and the isDisabled
 * default go beyond storing the value.
 */
package com.renrilin.pyyx.greendao;

import android.support.annotation.Nullable;

import com.renrilin.common.util.NumberUtil;

public class Chat {

    /**
     * Separate from chatId even though both are Long. The single-argument constructor sets only
     * this field; chatId is set only by the full constructor or by setChatId.
     */
    private Long id;
    private Long chatId;
    private Long userId;
    /**
     * This and the next five fields form the from group. The to group below mirrors it and adds
     * one extra field, toPersonKey.
     */
    private Long fromPersonId;
    private Long fromUserId;
    private String fromImId;
    private String fromUserName;
    private String fromUserAvatar;
    private Boolean fromAnonymous;
    private Long toPersonId;
    private Long toUserId;
    /**
     * Only the to side has a person key, and it is a String, unlike the Long person ids.
     */
    private String toPersonKey;
    private String toImId;
    private String toUserName;
    private String toUserAvatar;
    private Boolean toAnonymous;
    /**
     * blocked and blocking are two independent nullable flags; nothing in this class keeps them
     * consistent with each other.
     */
    private Boolean blocked;
    private Boolean blocking;
    /**
     * Read back through NumberUtil.toInt in getRealType, so callers may not get the exact object
     * that was stored.
     */
    private Integer realType;
    /**
     * Both timestamps are stored as raw Long values; this class applies no unit and no conversion.
     */
    private Long createdAt;
    private Long updatedAt;
    private String lastMsgText;
    private Integer lastMsgType;
    private String lastMsgUrl;
    private Integer type;
    private String description;
    /**
     * Stored as an Integer rather than a Boolean, as is isNotification, so callers compare numeric
     * values instead of testing true or false.
     */
    private Integer isStrangerToOpposite;
    private Integer isNotification;
    private Boolean needFetchMessagesFromServer;
    /**
     * The only field with an initializer. The no-argument and id-only constructors leave it false,
     * while the full constructor and setIsDisabled can still set it to null.
     */
    private Boolean isDisabled = false;

    /**
     * Leaves every field null except isDisabled, which stays false.
     */
    public Chat() {
    }

    public Chat(Long id) {
        this.id = id;
    }

    /**
     * Assigns the arguments positionally in declaration order. Many neighbouring parameters share
     * a type, for example createdAt and updatedAt, or the from and to ids, so a swapped argument
     * still compiles and silently stores the wrong value.
     */
    public Chat(Long id, Long chatId, Long userId, Long fromPersonId, Long fromUserId, String fromImId, String fromUserName, String fromUserAvatar, Boolean fromAnonymous, Long toPersonId, Long toUserId, String toPersonKey, String toImId, String toUserName, String toUserAvatar, Boolean toAnonymous, Boolean blocked, Boolean blocking, Integer realType, Long createdAt, Long updatedAt, String lastMsgText, Integer lastMsgType, String lastMsgUrl, Integer type, String description, Integer isStrangerToOpposite, Integer isNotification, Boolean needFetchMessagesFromServer, Boolean isDisabled) {
        this.id = id;
        this.chatId = chatId;
        this.userId = userId;
        this.fromPersonId = fromPersonId;
        this.fromUserId = fromUserId;
        this.fromImId = fromImId;
        this.fromUserName = fromUserName;
        this.fromUserAvatar = fromUserAvatar;
        this.fromAnonymous = fromAnonymous;
        this.toPersonId = toPersonId;
        this.toUserId = toUserId;
        this.toPersonKey = toPersonKey;
        this.toImId = toImId;
        this.toUserName = toUserName;
        this.toUserAvatar = toUserAvatar;
        this.toAnonymous = toAnonymous;
        this.blocked = blocked;
        this.blocking = blocking;
        this.realType = realType;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.lastMsgText = lastMsgText;
        this.lastMsgType = lastMsgType;
        this.lastMsgUrl = lastMsgUrl;
        this.type = type;
        this.description = description;
        this.isStrangerToOpposite = isStrangerToOpposite;
        this.isNotification = isNotification;
        this.needFetchMessagesFromServer = needFetchMessagesFromServer;
        this.isDisabled = isDisabled;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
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

    /**
     * The only getter that transforms its value: it returns the field passed through
     * NumberUtil.toInt, while setRealType stores its argument unchanged.
     */
    public Integer getRealType() {
        return NumberUtil.toInt(realType);
    }

    public void setRealType(Integer realType) {
        this.realType = realType;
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

    public Integer getIsStrangerToOpposite() {
        return isStrangerToOpposite;
    }

    public void setIsStrangerToOpposite(Integer isStrangerToOpposite) {
        this.isStrangerToOpposite = isStrangerToOpposite;
    }

    public Integer getIsNotification() {
        return isNotification;
    }

    public void setIsNotification(Integer isNotification) {
        this.isNotification = isNotification;
    }

    public Boolean getNeedFetchMessagesFromServer() {
        return needFetchMessagesFromServer;
    }

    public void setNeedFetchMessagesFromServer(Boolean needFetchMessagesFromServer) {
        this.needFetchMessagesFromServer = needFetchMessagesFromServer;
    }

    public String getToPersonKey() {
        return toPersonKey;
    }

    public void setToPersonKey(String toPersonKey) {
        this.toPersonKey = toPersonKey;
    }

    /**
     * Marked nullable because the full constructor and setIsDisabled both accept null, even though
     * instances from the shorter constructors start at false.
     */
    @Nullable
    public Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(Boolean disabled) {
        isDisabled = disabled;
    }

}
