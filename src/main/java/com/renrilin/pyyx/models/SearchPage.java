/*
 * Holds one page of results of element type T, together with key, is_class_id, list_type and
 * parent_id values. page, has_more and list describe the page itself, and classinfo carries a
 * MyClasses value alongside it. All members are plain fields with matching getters and setters.
 */
package com.renrilin.pyyx.models;

import java.util.List;

public class SearchPage<T> {

    private String  key;
    /**
     * Declared long despite the is_ prefix, so it holds a number rather than a boolean.
     */
    private long     is_class_id;
    private int     list_type;
    private long    parent_id;

    private long    page;
    /**
     * Defaults to false, so a page whose data never set it reports no further pages.
     */
    private boolean has_more;
    /**
     * Has no default, so getList returns null rather than an empty list when nothing was stored.
     */
    private List<T> list;
    private MyClasses   classinfo;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getIs_class_id() {
        return is_class_id;
    }

    public void setIs_class_id(long is_class_id) {
        this.is_class_id = is_class_id;
    }

    public int getList_type() {
        return list_type;
    }

    public void setList_type(int list_type) {
        this.list_type = list_type;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public MyClasses getClassinfo() {
        return classinfo;
    }

    public void setClassinfo(MyClasses classinfo) {
        this.classinfo = classinfo;
    }
}
