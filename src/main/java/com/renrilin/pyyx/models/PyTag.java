/*
 * A tag with an id, a name, a description, an impression count and the impression list. Only id
 * and name have setters; the other three fields are only read through getters.
 */
package com.renrilin.pyyx.models;

import java.util.List;

public class PyTag {
    private long id;
    private String name;
    private String desc;
    /**
     * This count is kept apart from impressions, so it does not have to equal the size of that
     * list.
     */
    private int imp_num;
    private List<PyImpression> impressions;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public int getImp_num() {
        return imp_num;
    }

    public List<PyImpression> getImpressions() {
        return impressions;
    }
}
