/*
 * Holds one PERSON row: a local id key plus personId and userId, and display text such as name,
 * avatar, signature, tags and description. It also carries a dataType code and listId, ownerId,
 * showOrder and tabId. Because id is separate from personId, the same person can be stored as
 * several rows, one per list and tab. PersonDao builds it with the seventeen-argument constructor
 * or the setters and writes it back through the getters, with SQL NULL and Java null mapping to
 * each other both ways.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "PERSON"; a person shown in a list, kept per list and tab.
 */
public class Person {

    /**
     * This is the table key and is distinct from personId. PersonDao.updateKeyAfterInsert sets it
     * from the row id, so two rows for the same personId in different lists get different ids.
     */
    private Long id;
    private Long personId;
    private Long userId;
    private String name;
    private String avatar;
    private String signature;
    private String extraData;
    /**
     * dataType is the only Integer field and is stored in the INTEGER column DATA_TYPE; every
     * other number here is a Long.
     */
    private Integer dataType;
    private String latestImp;
    private String commonFriends;
    private String tags;
    private String relation;
    private String description;
    private Long listId;
    private Long ownerId;
    /**
     * Stored as a plain INTEGER. PersonDao applies no ordering by itself, so a sort by this field
     * has to be requested in a query, for example through PersonDao.Properties.ShowOrder.
     */
    private Long showOrder;
    private Long tabId;

    public Person() {
    }

    public Person(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow PersonDao column positions 0 to 16, and PersonDao.readEntity passes
     * cursor values in exactly this order. Many neighbouring parameters share a type, so a swap
     * compiles and only corrupts data.
     */
    public Person(Long id, Long personId, Long userId, String name, String avatar, String signature, String extraData, Integer dataType, String latestImp, String commonFriends, String tags, String relation, String description, Long listId, Long ownerId, Long showOrder, Long tabId) {
        this.id = id;
        this.personId = personId;
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.signature = signature;
        this.extraData = extraData;
        this.dataType = dataType;
        this.latestImp = latestImp;
        this.commonFriends = commonFriends;
        this.tags = tags;
        this.relation = relation;
        this.description = description;
        this.listId = listId;
        this.ownerId = ownerId;
        this.showOrder = showOrder;
        this.tabId = tabId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public String getLatestImp() {
        return latestImp;
    }

    public void setLatestImp(String latestImp) {
        this.latestImp = latestImp;
    }

    public String getCommonFriends() {
        return commonFriends;
    }

    public void setCommonFriends(String commonFriends) {
        this.commonFriends = commonFriends;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getListId() {
        return listId;
    }

    public void setListId(Long listId) {
        this.listId = listId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(Long showOrder) {
        this.showOrder = showOrder;
    }

    public Long getTabId() {
        return tabId;
    }

    public void setTabId(Long tabId) {
        this.tabId = tabId;
    }
}
