/*
 * Holds one banner record as a mutable bean with a no-argument constructor, an id-only
 * constructor, a full constructor, and a getter and setter per field. BannerDao builds instances
 * from cursor rows through the full constructor. It reads them through the getters when binding
 * insert and update statements, and it writes the row id into id after an insert. Every field is a
 * boxed type, so null stands for a missing value and is stored as SQL NULL rather than zero or an
 * empty string.
 */
package com.renrilin.pyyx.dao;

/**
 * Row of table "BANNER"; a banner; field names follow the JSON keys, so Gson converts it to and from the API model.
 */
public class Banner {

    /**
     * Primary key. It stays null on a new object until BannerDao.updateKeyAfterInsert copies the
     * SQLite row id into it; a null id is left unbound, so SQLite picks the key.
     */
    private Long id;
    private Integer order;
    private String img_url;
    private String url;
    private Integer src_type;
    /**
     * Both dates are persisted by BannerDao as epoch milliseconds from getTime() and rebuilt with
     * new Date(long). For example, new Date(1000) is written as 1000 and read back as an equal
     * Date.
     */
    private java.util.Date created_at;
    private java.util.Date updated_at;
    private Long src_id;
    private String app_version;
    private Integer width;
    private Integer height;
    private String icon;
    private String title;
    private String description;
    private String src_name;
    private String type;

    public Banner() {
    }

    public Banner(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches columns 0 to 15 of table BANNER, which BannerDao.readEntity relies
     * on when it passes cursor values by position. Reordering parameters here must be mirrored
     * there, and adjacent parameters of the same type would still compile if swapped.
     */
    public Banner(Long id, Integer order, String img_url, String url, Integer src_type, java.util.Date created_at, java.util.Date updated_at, Long src_id, String app_version, Integer width, Integer height, String icon, String title, String description, String src_name, String type) {
        this.id = id;
        this.order = order;
        this.img_url = img_url;
        this.url = url;
        this.src_type = src_type;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.src_id = src_id;
        this.app_version = app_version;
        this.width = width;
        this.height = height;
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.src_name = src_name;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getSrc_type() {
        return src_type;
    }

    public void setSrc_type(Integer src_type) {
        this.src_type = src_type;
    }

    /**
     * Returns the held Date itself, not a copy, so changing it through the getter changes this
     * entity too.
     */
    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public java.util.Date getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(java.util.Date updated_at) {
        this.updated_at = updated_at;
    }

    public Long getSrc_id() {
        return src_id;
    }

    public void setSrc_id(Long src_id) {
        this.src_id = src_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSrc_name() {
        return src_name;
    }

    public void setSrc_name(String src_name) {
        this.src_name = src_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
