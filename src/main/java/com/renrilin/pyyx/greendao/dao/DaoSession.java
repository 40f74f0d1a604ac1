/*
 * Builds and owns one DAO for each of twelve entity types on a single Database, and every DAO
 * shares this session. The constructor takes each DAO's config from the supplied map and clones
 * it. It gives the clone an identity scope of the requested type, builds the DAO on it, then
 * registers the DAO under its entity class so that AbstractDaoSession's generic methods can find
 * it from an entity. clear() empties those twelve identity scopes, and the getters return the same
 * DAO instances for the whole life of the session.
 */
package com.renrilin.pyyx.greendao.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.renrilin.pyyx.greendao.CommentMessages;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.greendao.ContactVersion;
import com.renrilin.pyyx.greendao.HotTag;
import com.renrilin.pyyx.greendao.Image;
import com.renrilin.pyyx.greendao.ImageWord;
import com.renrilin.pyyx.greendao.IMMessage;
import com.renrilin.pyyx.greendao.RedPoint;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.greendao.TagGroup;
import com.renrilin.pyyx.greendao.UserImage;
import com.renrilin.pyyx.greendao.Word;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are the cloned configs, the same objects the DAOs below are built with; keeping them
     * here lets clear() reach each DAO's identity scope later.
     */
    private final DaoConfig commentMessagesDaoConfig;
    private final DaoConfig chatDaoConfig;
    private final DaoConfig contactVersionDaoConfig;
    private final DaoConfig hotTagDaoConfig;
    private final DaoConfig imageDaoConfig;
    private final DaoConfig imageWordDaoConfig;
    private final DaoConfig iMMessageDaoConfig;
    private final DaoConfig redPointDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig tagGroupDaoConfig;
    private final DaoConfig userImageDaoConfig;
    private final DaoConfig wordDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and never replaced.
     */
    private final CommentMessagesDao commentMessagesDao;
    private final ChatDao chatDao;
    private final ContactVersionDao contactVersionDao;
    private final HotTagDao hotTagDao;
    private final ImageDao imageDao;
    private final ImageWordDao imageWordDao;
    private final IMMessageDao iMMessageDao;
    private final RedPointDao redPointDao;
    private final TagDao tagDao;
    private final TagGroupDao tagGroupDao;
    private final UserImageDao userImageDao;
    private final WordDao wordDao;

    /**
     * The map must hold an entry for every one of the twelve DAO classes; if one is missing, get
     * returns null and the clone call throws a NullPointerException before any DAO is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // initIdentityScope is called on the clone, not on the entry kept in the shared map, so
        // each session built from the same map sets up its own scope.
        commentMessagesDaoConfig = daoConfigMap.get(CommentMessagesDao.class).clone();
        commentMessagesDaoConfig.initIdentityScope(type);

        chatDaoConfig = daoConfigMap.get(ChatDao.class).clone();
        chatDaoConfig.initIdentityScope(type);

        contactVersionDaoConfig = daoConfigMap.get(ContactVersionDao.class).clone();
        contactVersionDaoConfig.initIdentityScope(type);

        hotTagDaoConfig = daoConfigMap.get(HotTagDao.class).clone();
        hotTagDaoConfig.initIdentityScope(type);

        imageDaoConfig = daoConfigMap.get(ImageDao.class).clone();
        imageDaoConfig.initIdentityScope(type);

        imageWordDaoConfig = daoConfigMap.get(ImageWordDao.class).clone();
        imageWordDaoConfig.initIdentityScope(type);

        iMMessageDaoConfig = daoConfigMap.get(IMMessageDao.class).clone();
        iMMessageDaoConfig.initIdentityScope(type);

        redPointDaoConfig = daoConfigMap.get(RedPointDao.class).clone();
        redPointDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        tagGroupDaoConfig = daoConfigMap.get(TagGroupDao.class).clone();
        tagGroupDaoConfig.initIdentityScope(type);

        userImageDaoConfig = daoConfigMap.get(UserImageDao.class).clone();
        userImageDaoConfig.initIdentityScope(type);

        wordDaoConfig = daoConfigMap.get(WordDao.class).clone();
        wordDaoConfig.initIdentityScope(type);

        // DAOs are created only after all configs have their scopes, because each DAO receives its
        // finished config together with this session.
        commentMessagesDao = new CommentMessagesDao(commentMessagesDaoConfig, this);
        chatDao = new ChatDao(chatDaoConfig, this);
        contactVersionDao = new ContactVersionDao(contactVersionDaoConfig, this);
        hotTagDao = new HotTagDao(hotTagDaoConfig, this);
        imageDao = new ImageDao(imageDaoConfig, this);
        imageWordDao = new ImageWordDao(imageWordDaoConfig, this);
        iMMessageDao = new IMMessageDao(iMMessageDaoConfig, this);
        redPointDao = new RedPointDao(redPointDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        tagGroupDao = new TagGroupDao(tagGroupDaoConfig, this);
        userImageDao = new UserImageDao(userImageDaoConfig, this);
        wordDao = new WordDao(wordDaoConfig, this);

        // Registration links each entity class to its DAO; an entity passed to the session's
        // generic methods is handled by the DAO registered here for its class.
        registerDao(CommentMessages.class, commentMessagesDao);
        registerDao(Chat.class, chatDao);
        registerDao(ContactVersion.class, contactVersionDao);
        registerDao(HotTag.class, hotTagDao);
        registerDao(Image.class, imageDao);
        registerDao(ImageWord.class, imageWordDao);
        registerDao(IMMessage.class, iMMessageDao);
        registerDao(RedPoint.class, redPointDao);
        registerDao(Tag.class, tagDao);
        registerDao(TagGroup.class, tagGroupDao);
        registerDao(UserImage.class, userImageDao);
        registerDao(Word.class, wordDao);
    }

    /**
     * Empties every identity scope, so entities cached there are no longer handed back by later
     * loads; the DAOs and configs themselves stay in place.
     */
    public void clear() {
        commentMessagesDaoConfig.clearIdentityScope();
        chatDaoConfig.clearIdentityScope();
        contactVersionDaoConfig.clearIdentityScope();
        hotTagDaoConfig.clearIdentityScope();
        imageDaoConfig.clearIdentityScope();
        imageWordDaoConfig.clearIdentityScope();
        iMMessageDaoConfig.clearIdentityScope();
        redPointDaoConfig.clearIdentityScope();
        tagDaoConfig.clearIdentityScope();
        tagGroupDaoConfig.clearIdentityScope();
        userImageDaoConfig.clearIdentityScope();
        wordDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls give the same
     * DAO.
     */
    public CommentMessagesDao getCommentMessagesDao() {
        return commentMessagesDao;
    }

    public ChatDao getChatDao() {
        return chatDao;
    }

    public ContactVersionDao getContactVersionDao() {
        return contactVersionDao;
    }

    public HotTagDao getHotTagDao() {
        return hotTagDao;
    }

    public ImageDao getImageDao() {
        return imageDao;
    }

    public ImageWordDao getImageWordDao() {
        return imageWordDao;
    }

    public IMMessageDao getIMMessageDao() {
        return iMMessageDao;
    }

    public RedPointDao getRedPointDao() {
        return redPointDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public TagGroupDao getTagGroupDao() {
        return tagGroupDao;
    }

    public UserImageDao getUserImageDao() {
        return userImageDao;
    }

    public WordDao getWordDao() {
        return wordDao;
    }
}
