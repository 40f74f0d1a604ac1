/*
 * Pairs a type string, whose named values are TYPE_PERSON and TYPE_PLUS, with an optional
 * PyPerson, and returns that person's avatar as "" when no person is set.
 */
package com.renrilin.pyyx.models;

public class PyFigure {

    public static final String TYPE_PERSON ="person";
    public static final String TYPE_PLUS ="plus";
    private String type;
    private PyPerson value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PyPerson getValue() {
        return value;
    }

    public void setValue(PyPerson value) {
        this.value = value;
    }

    public String getPersonAvatar(){
        return value == null ? "" : value.getAvatar();
    }


}
