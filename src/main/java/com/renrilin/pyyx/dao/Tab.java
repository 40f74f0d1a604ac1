/*
 * Holds one TAB row as five nullable boxed fields, which TabDao reads and writes. A null field
 * stands for SQL NULL in its column. The five-argument constructor takes the fields in column
 * order, the order in which TabDao.readEntity passes cursor values.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "TAB"; a tab of a paged list.
 */
public class Tab {

    /**
     * Mirrors the _id column. It stays null until the row is inserted and TabDao writes the new
     * row id back.
     */
    private Long id;
    private Long tabId;
    private String name;
    private Integer type;
    private Long userId;

    public Tab() {
    }

    public Tab(Long id) {
        this.id = id;
    }

    public Tab(Long id, Long tabId, String name, Integer type, Long userId) {
        this.id = id;
        this.tabId = tabId;
        this.name = name;
        this.type = type;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTabId() {
        return tabId;
    }

    public void setTabId(Long tabId) {
        this.tabId = tabId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
