/*
 * Mutable holder for one HOT_IMPRESSION row, tied to a user by userId. HotImpressionDao fills it
 * from cursors and binds it through the getters, and any field may be null.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "HOT_IMPRESSION"; a hot impression; data is its JSON.
 */
public class HotImpression {

    private Long id;
    private String data;
    private Long userId;

    public HotImpression() {
    }

    public HotImpression(Long id) {
        this.id = id;
    }

    /**
     * The argument order id, data, userId matches the HOT_IMPRESSION columns that HotImpressionDao
     * reads positionally.
     */
    public HotImpression(Long id, String data, Long userId) {
        this.id = id;
        this.data = data;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
