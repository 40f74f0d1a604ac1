/*
 * Holds one IMAGE row's columns. Once a DaoSession has been attached, it also looks up the
 * UserImage row whose ImageId equals this id. The query runs outside the lock. Its result is
 * stored only if the field is still empty, so a value already set by another thread or by
 * setUserImage is kept. Only a non-null result stays cached.
 */
package com.renrilin.pyyx.greendao;

import com.renrilin.pyyx.greendao.dao.DaoSession;
import com.renrilin.pyyx.greendao.dao.UserImageDao;

/**
 * Row of table "IMAGE"; a local picture, shared by every user; the path is the lookup key.
 */
public class Image {

    private Long id;
    private String path;
    private String key;
    private Long datetime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Null until a lookup finds a row or setUserImage fills it.
     */
    private UserImage userImage;

    public Image() {
    }

    public Image(Long id) {
        this.id = id;
    }

    public Image(Long id, String path, String key, Long datetime) {
        this.id = id;
        this.path = path;
        this.key = key;
        this.datetime = datetime;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    /** The UserImage row pointing at this one, loaded on first access. */
    public UserImage getUserImage() {
        // No query runs while the entity is detached or has no id. A null result is not cached, so
        // each later call queries again until a matching row exists or setUserImage fills the
        // field.
        if (userImage == null && daoSession != null && id != null) {
            // limit(1) keeps unique() from failing when several UserImage rows point at this
            // image; which of them is returned is not defined by any ordering.
            UserImage userImageNew = daoSession.getUserImageDao().queryBuilder()
                    .where(UserImageDao.Properties.ImageId.eq(id)).limit(1).unique();
            synchronized (this) {
                // Re-checked under the lock so a value stored meanwhile by setUserImage or another
                // thread is kept rather than overwritten by this query's result.
                if (userImage == null) {
                    userImage = userImageNew;
                }
            }
        }
        return userImage;
    }

    public synchronized void setUserImage(UserImage userImage) {
        this.userImage = userImage;
    }
}
