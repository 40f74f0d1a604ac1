/*
 * Holds one working set of the twenty-two greenDAO DAOs over a shared database, each bound to a
 * session-private copy of the configuration DaoMaster registered. The constructor clones every
 * DaoConfig from the map it is given, sets up the requested identity scope on each clone, builds
 * the DAO from that clone with this session as owner, and registers the DAO under its entity
 * class. Callers then reach DAOs through the getters, and clear empties every DAO's identity cache
 * at once. Because each session has its own clones, entities cached through one session are not
 * returned by another.
 */
package com.renrilin.pyyx.dao;

import android.database.sqlite.SQLiteDatabase;

import com.renrilin.pyyx.greendao.ContactVersion;
import com.renrilin.pyyx.greendao.HotTag;
import com.renrilin.pyyx.greendao.IMMessage;
import com.renrilin.pyyx.greendao.Tag;
import com.renrilin.pyyx.greendao.TagGroup;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session clones of the master's configs, each carrying this session's identity scope; the
     * matching DAO and clear() work on these fields, not on the master's map entries.
     */
    private final DaoConfig chatDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig personDaoConfig;
    private final DaoConfig contactPersonDaoConfig;
    private final DaoConfig moreItemDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig impressionDaoConfig;
    private final DaoConfig schoolDaoConfig;
    private final DaoConfig departmentDaoConfig;
    private final DaoConfig ownClassDaoConfig;
    private final DaoConfig userClassRelationDaoConfig;
    private final DaoConfig classRoleDaoConfig;
    private final DaoConfig contactVersionDaoConfig;
    private final DaoConfig tagGroupDaoConfig;
    private final DaoConfig hotTagDaoConfig;
    private final DaoConfig hotImpressionDaoConfig;
    private final DaoConfig noticeDaoConfig;
    private final DaoConfig figureDaoConfig;
    private final DaoConfig bannerDaoConfig;
    private final DaoConfig tabDaoConfig;
    private final DaoConfig redPointDaoConfig;
    private final DaoConfig iMMessageDaoConfig;

    /**
     * One DAO per entity, created once in the constructor and returned by the getters, so every
     * caller of this session shares the same instance and its entity cache.
     */
    private final ChatDao chatDao;
    private final ChatMessageDao chatMessageDao;
    private final PersonDao personDao;
    private final ContactPersonDao contactPersonDao;
    private final MoreItemDao moreItemDao;
    private final TagDao tagDao;
    private final ImpressionDao impressionDao;
    private final SchoolDao schoolDao;
    private final DepartmentDao departmentDao;
    private final OwnClassDao ownClassDao;
    private final UserClassRelationDao userClassRelationDao;
    private final ClassRoleDao classRoleDao;
    private final ContactVersionDao contactVersionDao;
    private final TagGroupDao tagGroupDao;
    private final HotTagDao hotTagDao;
    private final HotImpressionDao hotImpressionDao;
    private final NoticeDao noticeDao;
    private final FigureDao figureDao;
    private final BannerDao bannerDao;
    private final TabDao tabDao;
    private final RedPointDao redPointDao;
    private final IMMessageDao iMMessageDao;

    /**
     * daoConfigMap is expected to come from DaoMaster and to hold an entry for every DAO class
     * named below, and each config is scoped before any DAO is built. A new entity needs, in this
     * class, a config field, a DAO field, a clone-and-scope step, a construction, a registerDao
     * call, a clear line and a getter. It also needs its lines in DaoMaster.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line off the shared master entry, so
        // two sessions never share cached entities, whatever scope types they use.
        chatDaoConfig = daoConfigMap.get(ChatDao.class).clone();
        // With IdentityScopeType.Session this attaches a fresh cache keyed by primary key. Loading
        // row 5 twice through chatDao then returns the same Chat object until clear() runs.
        chatDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        personDaoConfig = daoConfigMap.get(PersonDao.class).clone();
        personDaoConfig.initIdentityScope(type);

        contactPersonDaoConfig = daoConfigMap.get(ContactPersonDao.class).clone();
        contactPersonDaoConfig.initIdentityScope(type);

        moreItemDaoConfig = daoConfigMap.get(MoreItemDao.class).clone();
        moreItemDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        impressionDaoConfig = daoConfigMap.get(ImpressionDao.class).clone();
        impressionDaoConfig.initIdentityScope(type);

        schoolDaoConfig = daoConfigMap.get(SchoolDao.class).clone();
        schoolDaoConfig.initIdentityScope(type);

        departmentDaoConfig = daoConfigMap.get(DepartmentDao.class).clone();
        departmentDaoConfig.initIdentityScope(type);

        ownClassDaoConfig = daoConfigMap.get(OwnClassDao.class).clone();
        ownClassDaoConfig.initIdentityScope(type);

        userClassRelationDaoConfig = daoConfigMap.get(UserClassRelationDao.class).clone();
        userClassRelationDaoConfig.initIdentityScope(type);

        classRoleDaoConfig = daoConfigMap.get(ClassRoleDao.class).clone();
        classRoleDaoConfig.initIdentityScope(type);

        contactVersionDaoConfig = daoConfigMap.get(ContactVersionDao.class).clone();
        contactVersionDaoConfig.initIdentityScope(type);

        tagGroupDaoConfig = daoConfigMap.get(TagGroupDao.class).clone();
        tagGroupDaoConfig.initIdentityScope(type);

        hotTagDaoConfig = daoConfigMap.get(HotTagDao.class).clone();
        hotTagDaoConfig.initIdentityScope(type);

        hotImpressionDaoConfig = daoConfigMap.get(HotImpressionDao.class).clone();
        hotImpressionDaoConfig.initIdentityScope(type);

        noticeDaoConfig = daoConfigMap.get(NoticeDao.class).clone();
        noticeDaoConfig.initIdentityScope(type);

        figureDaoConfig = daoConfigMap.get(FigureDao.class).clone();
        figureDaoConfig.initIdentityScope(type);

        bannerDaoConfig = daoConfigMap.get(BannerDao.class).clone();
        bannerDaoConfig.initIdentityScope(type);

        tabDaoConfig = daoConfigMap.get(TabDao.class).clone();
        tabDaoConfig.initIdentityScope(type);

        redPointDaoConfig = daoConfigMap.get(RedPointDao.class).clone();
        redPointDaoConfig.initIdentityScope(type);

        iMMessageDaoConfig = daoConfigMap.get(IMMessageDao.class).clone();
        iMMessageDaoConfig.initIdentityScope(type);

        // Built only after every config is scoped, because a DAO takes its identity scope from the
        // config it is handed here.
        chatDao = new ChatDao(chatDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        personDao = new PersonDao(personDaoConfig, this);
        contactPersonDao = new ContactPersonDao(contactPersonDaoConfig, this);
        moreItemDao = new MoreItemDao(moreItemDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        impressionDao = new ImpressionDao(impressionDaoConfig, this);
        schoolDao = new SchoolDao(schoolDaoConfig, this);
        departmentDao = new DepartmentDao(departmentDaoConfig, this);
        ownClassDao = new OwnClassDao(ownClassDaoConfig, this);
        userClassRelationDao = new UserClassRelationDao(userClassRelationDaoConfig, this);
        classRoleDao = new ClassRoleDao(classRoleDaoConfig, this);
        contactVersionDao = new ContactVersionDao(contactVersionDaoConfig, this);
        tagGroupDao = new TagGroupDao(tagGroupDaoConfig, this);
        hotTagDao = new HotTagDao(hotTagDaoConfig, this);
        hotImpressionDao = new HotImpressionDao(hotImpressionDaoConfig, this);
        noticeDao = new NoticeDao(noticeDaoConfig, this);
        figureDao = new FigureDao(figureDaoConfig, this);
        bannerDao = new BannerDao(bannerDaoConfig, this);
        tabDao = new TabDao(tabDaoConfig, this);
        redPointDao = new RedPointDao(redPointDaoConfig, this);
        iMMessageDao = new IMMessageDao(iMMessageDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic methods, such as
        // insert(entity) or load(Class, key), find the right DAO from the object's class.
        registerDao(Chat.class, chatDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(Person.class, personDao);
        registerDao(ContactPerson.class, contactPersonDao);
        registerDao(MoreItem.class, moreItemDao);
        registerDao(Tag.class, tagDao);
        registerDao(Impression.class, impressionDao);
        registerDao(School.class, schoolDao);
        registerDao(Department.class, departmentDao);
        registerDao(OwnClass.class, ownClassDao);
        registerDao(UserClassRelation.class, userClassRelationDao);
        registerDao(ClassRole.class, classRoleDao);
        registerDao(ContactVersion.class, contactVersionDao);
        registerDao(TagGroup.class, tagGroupDao);
        registerDao(HotTag.class, hotTagDao);
        registerDao(HotImpression.class, hotImpressionDao);
        registerDao(Notice.class, noticeDao);
        registerDao(Figure.class, figureDao);
        registerDao(Banner.class, bannerDao);
        registerDao(Tab.class, tabDao);
        registerDao(RedPoint.class, redPointDao);
        registerDao(IMMessage.class, iMMessageDao);
    }
    
    /**
     * Empties every DAO's entity cache without touching the database. Later loads read rows again
     * and build new objects, while objects already handed out stay as they are and are no longer
     * the cached copies.
     */
    public void clear() {
        chatDaoConfig.getIdentityScope().clear();
        chatMessageDaoConfig.getIdentityScope().clear();
        personDaoConfig.getIdentityScope().clear();
        contactPersonDaoConfig.getIdentityScope().clear();
        moreItemDaoConfig.getIdentityScope().clear();
        tagDaoConfig.getIdentityScope().clear();
        impressionDaoConfig.getIdentityScope().clear();
        schoolDaoConfig.getIdentityScope().clear();
        departmentDaoConfig.getIdentityScope().clear();
        ownClassDaoConfig.getIdentityScope().clear();
        userClassRelationDaoConfig.getIdentityScope().clear();
        classRoleDaoConfig.getIdentityScope().clear();
        contactVersionDaoConfig.getIdentityScope().clear();
        tagGroupDaoConfig.getIdentityScope().clear();
        hotTagDaoConfig.getIdentityScope().clear();
        hotImpressionDaoConfig.getIdentityScope().clear();
        noticeDaoConfig.getIdentityScope().clear();
        figureDaoConfig.getIdentityScope().clear();
        bannerDaoConfig.getIdentityScope().clear();
        tabDaoConfig.getIdentityScope().clear();
        redPointDaoConfig.getIdentityScope().clear();
        iMMessageDaoConfig.getIdentityScope().clear();
    }

    /**
     * Getters return the instances built in the constructor; DAOs from different sessions are
     * separate objects with separate caches, even for the same table.
     */
    public ChatDao getChatDao() {
        return chatDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public PersonDao getPersonDao() {
        return personDao;
    }

    public ContactPersonDao getContactPersonDao() {
        return contactPersonDao;
    }

    public MoreItemDao getMoreItemDao() {
        return moreItemDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public ImpressionDao getImpressionDao() {
        return impressionDao;
    }

    public SchoolDao getSchoolDao() {
        return schoolDao;
    }

    public DepartmentDao getDepartmentDao() {
        return departmentDao;
    }

    public OwnClassDao getOwnClassDao() {
        return ownClassDao;
    }

    public UserClassRelationDao getUserClassRelationDao() {
        return userClassRelationDao;
    }

    public ClassRoleDao getClassRoleDao() {
        return classRoleDao;
    }

    public ContactVersionDao getContactVersionDao() {
        return contactVersionDao;
    }

    public TagGroupDao getTagGroupDao() {
        return tagGroupDao;
    }

    public HotTagDao getHotTagDao() {
        return hotTagDao;
    }

    public HotImpressionDao getHotImpressionDao() {
        return hotImpressionDao;
    }

    public NoticeDao getNoticeDao() {
        return noticeDao;
    }

    public FigureDao getFigureDao() {
        return figureDao;
    }

    public BannerDao getBannerDao() {
        return bannerDao;
    }

    public TabDao getTabDao() {
        return tabDao;
    }

    public RedPointDao getRedPointDao() {
        return redPointDao;
    }

    public IMMessageDao getIMMessageDao() {
        return iMMessageDao;
    }

}
