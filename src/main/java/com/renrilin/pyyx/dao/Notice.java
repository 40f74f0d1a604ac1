/*
 * Holds one NOTICE row in memory: the id key, an integer type, a text payload, the owning user id
 * and a creation value. Every field is boxed, so a SQL NULL travels as a Java null. NoticeDao
 * fills it through the five-argument constructor or the setters and writes it back through the
 * getters.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "NOTICE"; a notice; data is its JSON.
 */
public class Notice {

    /**
     * Stays null for a new notice until NoticeDao.updateKeyAfterInsert copies the assigned row id
     * in.
     */
    private Long id;
    private Integer type;
    private String data;
    private Long userId;
    private Long createdAt;

    public Notice() {
    }

    public Notice(Long id) {
        this.id = id;
    }

    public Notice(Long id, Integer type, String data, Long userId, Long createdAt) {
        this.id = id;
        this.type = type;
        this.data = data;
        this.userId = userId;
        this.createdAt = createdAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }
}
