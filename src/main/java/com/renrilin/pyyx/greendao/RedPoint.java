/*
 * Plain value holder for one RED_POINT row: eight nullable columns, each with a getter and setter.
 * It has no DaoSession and no relations, so it behaves the same whether or not it came from the
 * database.
 */
package com.renrilin.pyyx.greendao;

/**
 * Row of table "RED_POINT"; one red-point counter of the current user.
 */
public class RedPoint {

    private Long id;
    private Long sourceId;
    private Long pSourceId;
    private Integer type;
    private Long lastVisitTime;
    private Long updateTime;
    private Long count;
    private Long userId;

    /**
     * Leaves every field null, id included.
     */
    public RedPoint() {
    }

    public RedPoint(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field order. A null argument is stored as is; no defaults are filled
     * in.
     */
    public RedPoint(Long id, Long sourceId, Long pSourceId, Integer type, Long lastVisitTime, Long updateTime, Long count, Long userId) {
        this.id = id;
        this.sourceId = sourceId;
        this.pSourceId = pSourceId;
        this.type = type;
        this.lastVisitTime = lastVisitTime;
        this.updateTime = updateTime;
        this.count = count;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * The accessors spell the field pSourceId as PSourceId, with a capital P, so any code that
     * finds accessors by name must use that spelling.
     */
    public Long getPSourceId() {
        return pSourceId;
    }

    public void setPSourceId(Long pSourceId) {
        this.pSourceId = pSourceId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getLastVisitTime() {
        return lastVisitTime;
    }

    public void setLastVisitTime(Long lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
