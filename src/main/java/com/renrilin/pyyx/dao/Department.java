/*
 * Mutable holder for one DEPARTMENT row, where schoolId is a bare Long. DepartmentDao builds it
 * with the three-argument constructor and reads it back through the getters.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "DEPARTMENT"; a department of a school.
 */
public class Department {

    private Long id;
    private String name;
    private Long schoolId;

    public Department() {
    }

    public Department(Long id) {
        this.id = id;
    }

    /**
     * The parameter order id, name, schoolId must match the column order that DepartmentDao reads
     * positionally.
     */
    public Department(Long id, String name, Long schoolId) {
        this.id = id;
        this.name = name;
        this.schoolId = schoolId;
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

    public Long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }
}
