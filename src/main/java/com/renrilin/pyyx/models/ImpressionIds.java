/*
 * Pairs a tag and a person with a list of ids and a total_num. Nothing ties total_num to the list
 * size, so callers should not assume the list holds every id.
 */
package com.renrilin.pyyx.models;

import java.util.List;

public class ImpressionIds {
    private PyTag tag;
    private PyPerson person;
    private long total_num;
    private List<Long> list;

    public PyTag getTag() {
        return tag;
    }

    public void setTag(PyTag tag) {
        this.tag = tag;
    }

    public PyPerson getPerson() {
        return person;
    }

    public void setPerson(PyPerson person) {
        this.person = person;
    }

    public long getTotal_num() {
        return total_num;
    }

    public void setTotal_num(long total_num) {
        this.total_num = total_num;
    }

    public List<Long> getList() {
        return list;
    }

    public void setList(List<Long> list) {
        this.list = list;
    }
}
