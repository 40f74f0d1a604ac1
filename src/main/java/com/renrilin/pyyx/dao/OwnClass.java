/*
 * Holds one OWN_CLASS row: an id key, name and logo text, a department id, teacher and student
 * counts, two text rows and the owning user id. Each field is boxed, so a missing column stays
 * null. The nine-argument constructor takes the fields in column order, so code that builds it
 * from a cursor row must pass values in that same order.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "OWN_CLASS"; a class the user belongs to.
 */
public class OwnClass {

    private Long id;
    private String name;
    private String logo;
    private Long departmentId;
    /**
     * The teacher and student counts are Long, so null means no value was stored rather than zero.
     */
    private Long teacherNum;
    private Long studentNum;
    private String firstRow;
    private String secondRow;
    private Long userId;

    public OwnClass() {
    }

    public OwnClass(Long id) {
        this.id = id;
    }

    /**
     * Argument order is id, name, logo, departmentId, teacherNum, studentNum, firstRow, secondRow,
     * userId. Swapping two Long or two String arguments still compiles, so such a mistake shows up
     * only as wrong data.
     */
    public OwnClass(Long id, String name, String logo, Long departmentId, Long teacherNum, Long studentNum, String firstRow, String secondRow, Long userId) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.departmentId = departmentId;
        this.teacherNum = teacherNum;
        this.studentNum = studentNum;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public Long getTeacherNum() {
        return teacherNum;
    }

    public void setTeacherNum(Long teacherNum) {
        this.teacherNum = teacherNum;
    }

    public Long getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(Long studentNum) {
        this.studentNum = studentNum;
    }

    public String getFirstRow() {
        return firstRow;
    }

    public void setFirstRow(String firstRow) {
        this.firstRow = firstRow;
    }

    public String getSecondRow() {
        return secondRow;
    }

    public void setSecondRow(String secondRow) {
        this.secondRow = secondRow;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
