/*
 * Holds one IMAGE_WORD row: a user, an image, a word, a status and a time. It resolves the
 * referenced Word and Image from their foreign-key columns through the attached DaoSession. Each
 * relation keeps a resolved-key field recording the id its cached object was loaded for, and a
 * getter reloads whenever the foreign key no longer matches. The setters change the object, the
 * foreign key and the resolved key together under the instance lock, so the three stay in step.
 */
package com.renrilin.pyyx.greendao;

import com.renrilin.pyyx.greendao.dao.DaoSession;
import com.renrilin.pyyx.greendao.dao.ImageDao;
import com.renrilin.pyyx.greendao.dao.WordDao;

/**
 * Row of table "IMAGE_WORD"; a word a user put on an image.
 */
public class ImageWord {

    private Long id;
    private Long userId;
    private Long imageId;
    private Long wordId;
    private Integer status;
    private Long datetime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Word word;
    /**
     * Id that word was last loaded or set for; null means nothing has been resolved yet.
     */
    private transient Long word__resolvedKey;

    private Image image;
    private transient Long image__resolvedKey;

    public ImageWord() {
    }

    public ImageWord(Long id) {
        this.id = id;
    }

    public ImageWord(Long id, Long userId, Long imageId, Long wordId, Integer status, Long datetime) {
        this.id = id;
        this.userId = userId;
        this.imageId = imageId;
        this.wordId = wordId;
        this.status = status;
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

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getImageId() {
        return imageId;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

    public Long getWordId() {
        return wordId;
    }

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    /** To-one relationship, resolved on first access. */
    public Word getWord() {
        Long __key = this.wordId;
        // Reloads when nothing is resolved or wordId has changed. For example, if the word was
        // resolved for 5 and then setWordId(7) is called, the next call loads 7. With wordId null
        // the resolved key stays null, so every call re-enters here and stores null.
        if (word__resolvedKey == null || !word__resolvedKey.equals(__key)) {
            // Detached: returns whatever setWord stored, without touching the resolved key, since
            // nothing can be loaded.
            if (daoSession == null) {
                return word;
            }
            Word wordNew = __key == null ? null : daoSession.getWordDao().load(__key);
            synchronized (this) {
                word = wordNew;
                word__resolvedKey = __key;
            }
        }
        return word;
    }

    public void setWord(Word word) {
        synchronized (this) {
            this.word = word;
            // Copies the word's current id into the foreign key; a Word that has no id yet clears
            // wordId.
            wordId = word == null ? null : word.getId();
            word__resolvedKey = wordId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Image getImage() {
        Long __key = this.imageId;
        // Same rule as getWord, keyed on imageId: a changed imageId forces a reload, and a missing
        // row caches null for that key.
        if (image__resolvedKey == null || !image__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                return image;
            }
            Image imageNew = __key == null ? null : daoSession.getImageDao().load(__key);
            synchronized (this) {
                image = imageNew;
                image__resolvedKey = __key;
            }
        }
        return image;
    }

    public void setImage(Image image) {
        synchronized (this) {
            this.image = image;
            // Takes the Image's id at this moment; if that Image receives an id later, imageId is
            // not updated.
            imageId = image == null ? null : image.getId();
            image__resolvedKey = imageId;
        }
    }
}
