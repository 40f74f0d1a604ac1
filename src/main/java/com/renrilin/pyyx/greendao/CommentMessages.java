/*
 * Plain entity whose six fields map one to one to columns, with getters and setters and no logic;
 * every field is boxed, so any of them may be null.
 */
package com.renrilin.pyyx.greendao;

/**
 * Row of table "COMMENT_MESSAGES"; the chat message that carried a comment, found by chat, comment and type.
 */
public class CommentMessages {

    private Long id;
    private Long userId;
    private Long chatId;
    private Long commentId;
    /**
     * Boxed, so an unset type reads null rather than 0, and unboxing it to int throws
     * NullPointerException.
     */
    private Integer messageType;
    /**
     * Kept as given; nothing here checks its format or whether it is unique.
     */
    private String uuid;

    public CommentMessages() {
    }

    /**
     * Sets only the id and leaves every other field null.
     */
    public CommentMessages(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order; the three Long ids sit side by side, so swapping them
     * compiles without complaint.
     */
    public CommentMessages(Long id, Long userId, Long chatId, Long commentId, Integer messageType, String uuid) {
        this.id = id;
        this.userId = userId;
        this.chatId = chatId;
        this.commentId = commentId;
        this.messageType = messageType;
        this.uuid = uuid;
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

    public Long getChatId() {
        return chatId;
    }

    public void setChatId(Long chatId) {
        this.chatId = chatId;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
