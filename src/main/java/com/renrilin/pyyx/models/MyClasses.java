/*
 * One class entry with an id, name, department, two display rows, a logo, teacher and student
 * counts, the caller's role and an in_class int flag. It has plain accessors only and no defaults.
 */
package com.renrilin.pyyx.models;

import com.renrilin.pyyx.dao.ClassRole;

public class MyClasses {

    /**
     * id, teacher_num and student_num are boxed Long and stay null when absent, so unboxing them
     * into long throws; department_id is primitive and reads 0 instead.
     */
    private Long id;
    private String name;
    private long department_id;
    private String first_row;
    private String second_row;
    private String logo;
    private int in_class;
    private Long teacher_num;
    private Long student_num;
    /**
     * Uses the dao ClassRole type directly, with no conversion in this model.
     */
    private ClassRole class_role;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTeacher_num() {
        return teacher_num;
    }

    public void setTeacher_num(Long teacher_num) {
        this.teacher_num = teacher_num;
    }

    public Long getStudent_num() {
        return student_num;
    }

    public void setStudent_num(Long student_num) {
        this.student_num = student_num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(long department_id) {
        this.department_id = department_id;
    }

    public String getFirst_row() {
        return first_row;
    }

    public void setFirst_row(String first_row) {
        this.first_row = first_row;
    }

    public String getSecond_row() {
        return second_row;
    }

    public void setSecond_row(String second_row) {
        this.second_row = second_row;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIn_class() {
        // Returned as the raw int; no boolean helper here interprets it.
        return in_class;
    }

    public void setIn_class(int in_class) {
        this.in_class = in_class;
    }

    public ClassRole getClass_role() {
        return class_role;
    }

    public void setClass_role(ClassRole class_role) {
        this.class_role = class_role;
    }
}
