/*
 * Holds one chat message as a mutable bean. ChatMessageDao writes its fields to table CHAT_MESSAGE
 * and reads them back in the same order as the full constructor's parameters. id is the local key
 * that the DAO fills from the row id after an insert. messageId is a separate value, and nothing
 * here enforces its uniqueness.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "CHAT_MESSAGE"; a message of a chat; messageId is the server id.
 */
public class ChatMessage {

    private Long id;
    private Long messageId;
    /**
     * A plain Long; nothing in this class checks that a Chat with that id exists.
     */
    private Long chatId;
    private Long userId;
    private Long fromUserId;
    private Integer type;
    private String text;
    private String url;
    /**
     * A raw Long, bound straight to an INTEGER column without conversion.
     */
    private Long createdAt;

    public ChatMessage() {
    }

    public ChatMessage(Long id) {
        this.id = id;
    }

    /**
     * The order id, messageId, chatId, userId, fromUserId, type, text, url, createdAt is what
     * ChatMessageDao.readEntity follows by column offset 0 to 8. Five adjacent Long parameters
     * mean a swap still compiles.
     */
    public ChatMessage(Long id, Long messageId, Long chatId, Long userId, Long fromUserId, Integer type, String text, String url, Long createdAt) {
        this.id = id;
        this.messageId = messageId;
        this.chatId = chatId;
        this.userId = userId;
        this.fromUserId = fromUserId;
        this.type = type;
        this.text = text;
        this.url = url;
        this.createdAt = createdAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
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

    public Long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(Long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }
}
