/*
 * Mutable holder for one FIGURE row, identified by a user and a type, with data kept as an
 * uninterpreted string. FigureDao moves it to and from the table through the four-argument
 * constructor and the getters.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "FIGURE"; cached discover data of the user, by type; data is JSON.
 */
public class Figure {

    private Long id;
    private Long userId;
    private String type;
    private String data;

    public Figure() {
    }

    public Figure(Long id) {
        this.id = id;
    }

    /**
     * The argument order id, userId, type, data mirrors the column order that FigureDao reads
     * positionally.
     */
    public Figure(Long id, Long userId, String type, String data) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.data = data;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
