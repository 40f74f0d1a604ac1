/*
 * Holds one tag record as a mutable bean with boxed fields, so any value, including id, can be
 * null. It carries ids, a name, three timestamps, counts, flags, an order value and two String
 * values. Each field is exposed through a plain getter and setter with no conversion.
 */
package com.renrilin.pyyx.greendao;

public class Tag {

    /**
     * id and tagId are separate Long values; the single-argument constructor sets only id.
     */
    private Long id;
    private Long tagId;
    private String name;
    private Long createdAt;
    private Long updatedAt;
    private Integer impCount;
    private Long impUpdatedAt;
    /**
     * hasMore is a Boolean while isInvite is an Integer, so the two flags have to be tested
     * differently.
     */
    private Boolean hasMore;
    private Integer type;
    private Long personId;
    /**
     * Stored as a String, as is wantSeeNum, and never parsed here, so any content is kept exactly
     * as given.
     */
    private String impressions;
    private Long showOrder;
    private Integer moreImpCount;
    private String wantSeeNum;
    private Integer isInvite;

    /**
     * Leaves every field null.
     */
    public Tag() {

    }

    public Tag(Long id) {
        this.id = id;
    }

    /**
     * Assigns the arguments in declaration order. createdAt, updatedAt, impUpdatedAt, personId and
     * showOrder are all Long, so a misplaced argument still compiles and stores the wrong value.
     */
    public Tag(Long id, Long tagId, String name, Long createdAt, Long updatedAt, Integer impCount, Long impUpdatedAt, Boolean hasMore, Integer type, Long personId, String impressions, Long showOrder, Integer moreImpCount, String wantSeeNum, Integer isInvite) {
        this.id = id;
        this.tagId = tagId;
        this.name = name;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.impCount = impCount;
        this.impUpdatedAt = impUpdatedAt;
        this.hasMore = hasMore;
        this.type = type;
        this.personId = personId;
        this.impressions = impressions;
        this.showOrder = showOrder;
        this.moreImpCount = moreImpCount;
        this.wantSeeNum = wantSeeNum;
        this.isInvite = isInvite;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getImpCount() {
        return impCount;
    }

    public void setImpCount(Integer impCount) {
        this.impCount = impCount;
    }

    public Long getImpUpdatedAt() {
        return impUpdatedAt;
    }

    public void setImpUpdatedAt(Long impUpdatedAt) {
        this.impUpdatedAt = impUpdatedAt;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getImpressions() {
        return impressions;
    }

    public void setImpressions(String impressions) {
        this.impressions = impressions;
    }

    public Long getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Long showOrder) {
        this.showOrder = showOrder;
    }

    public Integer getMoreImpCount() {
        return moreImpCount;
    }

    public void setMoreImpCount(Integer moreImpCount) {
        this.moreImpCount = moreImpCount;
    }

    public String getWantSeeNum() {
        return wantSeeNum;
    }

    public void setWantSeeNum(String wantSeeNum) {
        this.wantSeeNum = wantSeeNum;
    }

    public Integer getIsInvite() {
        return isInvite;
    }

    public void setIsInvite(Integer isInvite) {
        this.isInvite = isInvite;
    }

}
