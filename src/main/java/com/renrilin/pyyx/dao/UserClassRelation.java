/*
 * Holds one USER_CLASS_RELATION row, linking a class id with a person id, a user id and an Integer
 * role id. All fields are boxed so SQL NULL reads back as null. UserClassRelationDao builds it
 * through the five-argument constructor in column order.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "USER_CLASS_RELATION"; a person in a class.
 */
public class UserClassRelation {

    /**
     * Stored in _id. It stays null until the row is inserted and the DAO writes the row id back.
     */
    private Long id;
    private Long classId;
    private Long personId;
    private Long userId;
    private Integer roleId;

    public UserClassRelation() {
    }

    public UserClassRelation(Long id) {
        this.id = id;
    }

    public UserClassRelation(Long id, Long classId, Long personId, Long userId, Integer roleId) {
        this.id = id;
        this.classId = classId;
        this.personId = personId;
        this.userId = userId;
        this.roleId = roleId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }
}
