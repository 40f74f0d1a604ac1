/*
 * Holds one SCHOOL row: an id key with name and logo text, all nullable. SchoolDao builds it
 * through the three-argument constructor in column order and writes it back through the getters.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "SCHOOL"; a school.
 */
public class School {

    private Long id;
    private String name;
    private String logo;

    public School() {
    }

    public School(Long id) {
        this.id = id;
    }

    public School(Long id, String name, String logo) {
        this.id = id;
        this.name = name;
        this.logo = logo;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
