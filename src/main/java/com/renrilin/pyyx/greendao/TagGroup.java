/*
 * Holds one TAG_GROUP row and lazily loads its HotTag list through the attached DaoSession.
 * HotTagDao is queried once by this group's id, and the list is cached until resetTags clears it.
 */
package com.renrilin.pyyx.greendao;

import com.renrilin.pyyx.greendao.dao.DaoSession;
import com.renrilin.pyyx.greendao.dao.HotTagDao;
import java.util.List;

/**
 * Row of table "TAG_GROUP"; a titled group of hot tags cached for one person.
 */
public class TagGroup {

    private Long id;
    private String title;
    private Long personId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private List<HotTag> tags;

    public TagGroup() {
    }

    public TagGroup(Long id) {
        this.id = id;
    }

    public TagGroup(Long id, String title, Long personId) {
        this.id = id;
        this.title = title;
        this.personId = personId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    /** To-many relationship, resolved on first access. */
    public List<HotTag> getTags() {
        if (tags == null) {
            // Reached only when nothing is cached. A detached group then throws DaoException
            // instead of returning null; a list already cached is returned even after detaching.
            if (daoSession == null) {
                throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
            }
            // Runs outside the lock. If two threads race, both query, but only the first list
            // stored is kept, and both calls return that list.
            List<HotTag> tagsNew = daoSession.getHotTagDao()._queryTagGroup_Tags(id);
            synchronized (this) {
                if (tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTags() {
        tags = null;
    }
}
