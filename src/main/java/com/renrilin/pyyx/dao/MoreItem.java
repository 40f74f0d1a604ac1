/*
 * Holds one row of the MORE_ITEM table, which MoreItemDao fills from a cursor and reads when
 * binding statements. All six fields are boxed, so a NULL column stays null. id is null until an
 * insert, when the DAO stores the assigned row id.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "MORE_ITEM"; an entry of the "more" list.
 */
public class MoreItem {

    private Long id;
    private String title;
    private String names;
    private String icon;
    private Integer number;
    private Long userId;

    public MoreItem() {
    }

    public MoreItem(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the ordinals 0 to 5 that MoreItemDao.readEntity passes. Swapping
     * title, names and icon would compile unnoticed.
     */
    public MoreItem(Long id, String title, String names, String icon, Integer number, Long userId) {
        this.id = id;
        this.title = title;
        this.names = names;
        this.icon = icon;
        this.number = number;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
