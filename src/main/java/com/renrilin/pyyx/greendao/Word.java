/*
 * Plain holder for one WORD row: an id, a name and a time, each nullable, with no DaoSession or
 * relations. ImageWord refers to it through wordId and loads it by that key.
 */
package com.renrilin.pyyx.greendao;

/**
 * Row of table "WORD"; a word, stored once by name.
 */
public class Word {

    private Long id;
    private String name;
    private Long datetime;

    public Word() {
    }

    public Word(Long id) {
        this.id = id;
    }

    public Word(Long id, String name, Long datetime) {
        this.id = id;
        this.name = name;
        this.datetime = datetime;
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

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }
}
