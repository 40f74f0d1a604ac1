/*
 * Holds one synced contact-list version and the time it was stored, as three nullable Long columns
 * with plain accessors.
 */
package com.renrilin.pyyx.greendao;

/**
 * Row of table "CONTACT_VERSION"; the contact list version last synced.
 */
public class ContactVersion {

    private Long id;
    private Long version;
    /**
     * A Long in whatever unit its writer uses; nothing here converts or checks it.
     */
    private Long updatedAt;

    public ContactVersion() {
    }

    public ContactVersion(Long id) {
        this.id = id;
    }

    /**
     * version comes before updatedAt, and both are Long, so swapping them still compiles.
     */
    public ContactVersion(Long id, Long version, Long updatedAt) {
        this.id = id;
        this.version = version;
        this.updatedAt = updatedAt;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
