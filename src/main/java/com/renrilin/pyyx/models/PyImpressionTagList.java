/*
 * Holds one page of a person's tags together with the permission and profile data that come with
 * it. These are the paging fields, the tag list, the write and chat flags with their messages, the
 * friend flag, push results and info bars. Derived getters read through the nested person and
 * return fixed fallback values when it is null. simpleClone builds a copy that carries only the
 * person-level fields.
 */
package com.renrilin.pyyx.models;

import com.renrilin.pyyx.push.PushResult;

import java.io.Serializable;
import java.util.List;

public class PyImpressionTagList implements Serializable {

    private long timeline;
    private long page;
    private long user_id;
    private List<PyTag> list;
    private boolean has_more;
    private PyShare.PyShareCategory share;
    private PyPerson person;
    private int can_write;
    private String can_write_message;
    private PersonInfo person_info;
    private String can_chat_message;
    private int can_chat;
    private boolean is_friend;
    /**
     * Has no access modifier, so unlike the other fields it is visible across the package.
     */
    List<PushResult> redspots;
    private int type;
    private List<PersonInfoBar> bar;

    public long getTimeline() {
        return timeline;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }

    public long getPage() {
        return page;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<PyTag> getList() {
        return list;
    }

    public void setList(List<PyTag> list) {
        this.list = list;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public PyShare.PyShareCategory getShare() {
        return share;
    }

    public void setShare(PyShare.PyShareCategory share) {
        this.share = share;
    }

    public PyPerson getPerson() {
        return person;
    }

    public void setPerson(PyPerson person) {
        this.person = person;
    }

    public List<PushResult> getRedspots() {
        return redspots;
    }

    public void setRedspots(List<PushResult> redspots) {
        this.redspots = redspots;
    }

    public boolean is_friend() {
        return is_friend;
    }

    public int getCan_write() {
        return can_write;
    }

    public void setCan_write(int can_write) {
        this.can_write = can_write;
    }

    public String getCan_write_message() {
        return can_write_message;
    }

    public void setCan_write_message(String can_write_message) {
        this.can_write_message = can_write_message;
    }

    public PersonInfo getPerson_info() {
        return person_info;
    }

    public void setPerson_info(PersonInfo person_info) {
        this.person_info = person_info;
    }

    public String getCan_chat_message() {
        return can_chat_message;
    }

    public void setCan_chat_message(String can_chat_message) {
        this.can_chat_message = can_chat_message;
    }

    public int getCan_chat() {
        return can_chat;
    }

    public void setCan_chat(int can_chat) {
        this.can_chat = can_chat;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    /**
     * 0 when there is no person.
     */
    public long getTagNum() {
        return person == null ? 0 : person.getTag_num();
    }

    public List<PersonInfoBar> getBar() {
        return bar;
    }

    public void setBar(List<PersonInfoBar> bar) {
        this.bar = bar;
    }

    /**
     * "none" and -1 are the fallbacks when the person is missing.
     */
    public String getRelation() {
        return person != null? person.getRelation() : "none";
    }

    public int getRelationFrom() {
        return person != null? person.getRelation_from() : -1;
    }

    /**
     * Shallow copy: the person, person_info, share and bar are shared by reference, so changing
     * them affects both objects. The tag list, paging, type, redspots, write, chat and friend
     * fields stay at their defaults (null, 0 or false).
     */
    public PyImpressionTagList simpleClone() {
        PyImpressionTagList p = new PyImpressionTagList();
        p.setUser_id(user_id);
        p.setPerson(person);
        p.setPerson_info(person_info);
        p.setShare(share);
        p.setBar(bar);
        return p;
    }
}
