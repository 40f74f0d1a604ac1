/*
 * Holds one page of a list: the page number, whether more pages follow, and the items; it has
 * getters only.
 */
package com.renrilin.pyyx.models;

import java.util.List;

/**
 * One page of a legacy list: {"page":n,"has_more":bool,"list":[...]}.
 */
public class BasePage<T> {
    private int page;
    private boolean has_more;
    private List<T> list;

    public int getPage() {
        return page;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public List<T> getList() {
        return list;
    }
}
