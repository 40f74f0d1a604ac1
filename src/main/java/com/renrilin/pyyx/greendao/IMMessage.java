/*
 * Mirrors one stored chat message as twenty nullable columns with plain getters and setters and no
 * logic. IMMessageContentProvider reads uuid from the values it inserts and updates the stored row
 * when that uuid is already present, so uuid acts as the message key while id is the row key. The
 * Integer columns hold plain numbers with no checks; any conversion to an enum happens outside
 * this class.
 */
package com.renrilin.pyyx.greendao;

/**
 * Row of table "IMMESSAGE"; a stored chat message; the enum columns hold the SDK enum values.
 */
public class IMMessage {

    /**
     * Row id, separate from uuid and serverId, which are strings.
     */
    private Long id;
    /**
     * A null uuid skips the provider's duplicate check, so each such insert adds a new row.
     */
    private String uuid;
    private String sessionId;
    private String serverId;
    private String content;
    private String fromId;
    private String toId;
    /**
     * Integer column that is null when unset; nothing here limits its range.
     */
    private Integer sessionType;
    /**
     * A Long, unlike the String sessionId, fromId and toId.
     */
    private Long chatId;
    private Integer attachStatus;
    private Integer status;
    private Integer msgType;
    /**
     * Stored as Integer; reading it into an int throws if the column is null.
     */
    private Integer direct;
    /**
     * remoteExt and localExt are kept as raw strings; no parsing happens here.
     */
    private String remoteExt;
    private String localExt;
    /**
     * push, payLoad and config are plain strings as well, stored as given.
     */
    private String push;
    private String payLoad;
    private String config;
    /**
     * A Long with no unit fixed by this class.
     */
    private Long time;
    /**
     * A raw string; nothing here parses it.
     */
    private String attachment;

    public IMMessage() {
    }

    /**
     * Sets only id; every other field stays null.
     */
    public IMMessage(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order exactly; many neighbours share a type (String, Integer), so
     * a swapped pair compiles and stores the wrong data.
     */
    public IMMessage(Long id, String uuid, String sessionId, String serverId, String content, String fromId, String toId, Integer sessionType, Long chatId, Integer attachStatus, Integer status, Integer msgType, Integer direct, String remoteExt, String localExt, String push, String payLoad, String config, Long time, String attachment) {
        this.id = id;
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.serverId = serverId;
        this.content = content;
        this.fromId = fromId;
        this.toId = toId;
        this.sessionType = sessionType;
        this.chatId = chatId;
        this.attachStatus = attachStatus;
        this.status = status;
        this.msgType = msgType;
        this.direct = direct;
        this.remoteExt = remoteExt;
        this.localExt = localExt;
        this.push = push;
        this.payLoad = payLoad;
        this.config = config;
        this.time = time;
        this.attachment = attachment;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public Integer getSessionType() {
        return sessionType;
    }

    public void setSessionType(Integer sessionType) {
        this.sessionType = sessionType;
    }

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public Integer getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(Integer attachStatus) {
        this.attachStatus = attachStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public Integer getDirect() {
        return direct;
    }

    public void setDirect(Integer direct) {
        this.direct = direct;
    }

    public String getRemoteExt() {
        return remoteExt;
    }

    public void setRemoteExt(String remoteExt) {
        this.remoteExt = remoteExt;
    }

    public String getLocalExt() {
        return localExt;
    }

    public void setLocalExt(String localExt) {
        this.localExt = localExt;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public void setPayLoad(String payLoad) {
        this.payLoad = payLoad;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
