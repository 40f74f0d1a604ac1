/*
 * Mutable holder for one CLASS_ROLE row: ClassRoleDao builds it through the two-argument
 * constructor when reading, reads it through the getters when binding, and writes the generated id
 * back into it after an insert.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "CLASS_ROLE"; a role inside a class.
 */
public class ClassRole {

    private Long id;
    private String name;

    public ClassRole() {
    }

    public ClassRole(Long id) {
        this.id = id;
    }

    public ClassRole(Long id, String name) {
        this.id = id;
        this.name = name;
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
}
