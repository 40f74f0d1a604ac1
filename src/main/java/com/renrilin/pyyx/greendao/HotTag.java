/*
 * Stores one hot tag by name, with two flags and the id of its group, as nullable columns with
 * plain accessors.
 */
package com.renrilin.pyyx.greendao;

/**
 * Row of table "HOT_TAG"; one hot tag of a cached TagGroup.
 */
public class HotTag {

    private Long id;
    private String name;
    /**
     * Boolean, not boolean: null means unset, and unboxing a null one in a condition throws.
     */
    private Boolean has;
    /**
     * Separate from has, so the two can disagree; nothing here keeps them in step.
     */
    private Boolean hasOnServer;
    /**
     * Links the tag to its group by id only; no group object is held.
     */
    private Long groupId;

    public HotTag() {
    }

    public HotTag(Long id) {
        this.id = id;
    }

    public HotTag(Long id, String name, Boolean has, Boolean hasOnServer, Long groupId) {
        this.id = id;
        this.name = name;
        this.has = has;
        this.hasOnServer = hasOnServer;
        this.groupId = groupId;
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

    public Boolean getHas() {
        return has;
    }

    public void setHas(Boolean has) {
        this.has = has;
    }

    public Boolean getHasOnServer() {
        return hasOnServer;
    }

    public void setHasOnServer(Boolean hasOnServer) {
        this.hasOnServer = hasOnServer;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
