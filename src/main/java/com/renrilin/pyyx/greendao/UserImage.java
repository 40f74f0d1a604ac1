/*
 * Holds one USER_IMAGE row: a user's status for an image, plus an audio path, text and length. It
 * resolves the linked Image from imageId through the attached DaoSession. image__resolvedKey
 * records the id the cached Image belongs to, so getImage reloads only when imageId has changed
 * since the last load or setImage. setImage updates the object, the foreign key and that marker
 * together under the instance lock.
 */
package com.renrilin.pyyx.greendao;

import com.renrilin.pyyx.greendao.dao.DaoSession;
import com.renrilin.pyyx.greendao.dao.ImageDao;

/**
 * Row of table "USER_IMAGE"; one user's state of an image, with the recorded audio.
 */
public class UserImage {

    private Long id;
    private Long userId;
    private Long imageId;
    private Integer status;
    private String audioPath;
    private String audioText;
    private Long audioLength;
    private Long datetime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private Image image;
    /**
     * Null until the first load or setImage; it equals imageId whenever image is current.
     */
    private transient Long image__resolvedKey;

    public UserImage() {
    }

    public UserImage(Long id) {
        this.id = id;
    }

    public UserImage(Long id, Long userId, Long imageId, Integer status, String audioPath, String audioText, Long audioLength, Long datetime) {
        this.id = id;
        this.userId = userId;
        this.imageId = imageId;
        this.status = status;
        this.audioPath = audioPath;
        this.audioText = audioText;
        this.audioLength = audioLength;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioText() {
        return audioText;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

    public Long getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(Long audioLength) {
        this.audioLength = audioLength;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    /** To-one relationship, resolved on first access. */
    public Image getImage() {
        Long __key = this.imageId;
        // For example, after setImageId(9) on an entity resolved for 4, the keys differ and Image
        // 9 is loaded. A null imageId never sets a non-null marker, so every call re-enters here
        // and yields null.
        if (image__resolvedKey == null || !image__resolvedKey.equals(__key)) {
            // Without a session, returns the cached object even if imageId has since changed, so
            // it may belong to a different id.
            if (daoSession == null) {
                return image;
            }
            // load gives null when no IMAGE row has that id. The null is cached against the key,
            // so it is not retried until imageId changes.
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
            // Copies the Image's id at this moment. An Image with no id sets imageId to null, and
            // giving that Image an id later does not change this field.
            imageId = image == null ? null : image.getId();
            image__resolvedKey = imageId;
        }
    }
}
