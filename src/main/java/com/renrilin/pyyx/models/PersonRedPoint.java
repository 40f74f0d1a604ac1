/*
 * Groups a person id and a source string with a last_visit_at value and the push results for that
 * person.
 */
package com.renrilin.pyyx.models;

import com.renrilin.pyyx.push.PushResult;

import java.util.List;

public class PersonRedPoint {
    /**
     * Stored as a raw long; nothing here fixes its unit or epoch.
     */
    private long last_visit_at;
    private String src;
    private long person_id;
    /**
     * Null when absent; there is no empty-list default.
     */
    private List<PushResult> list;

    public long getLast_visit_at() {
        return last_visit_at;
    }

    public void setLast_visit_at(long last_visit_at) {
        this.last_visit_at = last_visit_at;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public long getPerson_id() {
        return person_id;
    }

    public void setPerson_id(long person_id) {
        this.person_id = person_id;
    }

    public List<PushResult> getList() {
        return list;
    }

    public void setList(List<PushResult> list) {
        this.list = list;
    }
}
