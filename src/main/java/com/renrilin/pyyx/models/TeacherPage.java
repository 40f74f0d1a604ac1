/*
 * Extends BasePage with one field, the current class, which can be read but has no setter.
 */
package com.renrilin.pyyx.models;

/**
 * A page of a class or school list, with the class the page belongs to.
 */
public class TeacherPage<T> extends BasePage<T> {
    private MyClasses current_class;

    public MyClasses getCurrent_class() {
        return current_class;
    }
}
