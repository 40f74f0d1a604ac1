/*
 * Mutable holder for one CONTACT_PERSON row with a name, a mobile string and a userId.
 * ContactPersonDao reads rows into it through the four-argument constructor and binds it through
 * the getters. Every field may be null, and a null field is stored as NULL.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "CONTACT_PERSON"; an address book entry.
 */
public class ContactPerson {

    private Long id;
    private String name;
    private String mobile;
    private Long userId;

    public ContactPerson() {
    }

    public ContactPerson(Long id) {
        this.id = id;
    }

    /**
     * The argument order id, name, mobile, userId is the column order, which
     * ContactPersonDao.readEntity relies on when it passes cursor values positionally.
     */
    public ContactPerson(Long id, String name, String mobile, Long userId) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
