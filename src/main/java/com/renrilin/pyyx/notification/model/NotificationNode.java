package com.renrilin.pyyx.notification.model;

import com.renrilin.common.util.NumberUtil;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.chat.ChatDatabaseHelper;
import com.renrilin.pyyx.chat.ChatShowType;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.greendao.RedPoint;
import com.renrilin.pyyx.greendao.dao.RedPointDao;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.pyyx.views.RedPointView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * One red-point counter in a tree of RedPoint rows, keyed by type, sourceId and current user. Each
 * row's PSourceId names its parent, and a parent id of -1 marks the top.
 */
public class NotificationNode {

    public static final long NOTIFICATION_SYSTEM_SOURCE_ID = -2L;

    @Deprecated
    public static final long NOTIFICATION_ANSWER_COMMENT_SOURCE_ID = -3L;

    /**
     * 请求加为朋友的全局虚拟ID
     */
    public static final long NOTIFICATION_FRIEND_REQUEST_SOURCE_ID = -666L;

    public static final long NOTIFICATION_ANSWER_MATCH_SOURCE_ID = -4L;

    public static final long NOTIFICATION_STRANGER_CHAT_SOURCE_ID = -888L;

    public static final long NOTIFICATION_ANONYMOUS_CHAT_SOURCE_ID = -999L;

    public static final long NOTIFICATION_LIKE_SOURCE_ID = -7L;

    @Deprecated
    public static final long NOTIFICATION_FRIEND_LIKE = -9L;

    @Deprecated
    public static final long NOTIFICATION_IMPRESSION_COMMENT_SOURCE_ID = -8L;

    @Deprecated
    public static final long NOTIFICATION_IMPRESSION_MATCH_SOURCE_ID = -5L;

    public static final int DEFAULT_SOURCE_ID = 0;

    public static final int TOP_NODE_PID = -1;

    public enum RedPointType {
        @Deprecated
        FRIEND(1),
        @Deprecated
        FRIEND_OF_A_FRIEND(2),
        NOTIFICATION(3),

        PERSON(4),
        TEACHER(5),
        CONTACT(6);

        private final int type;

        RedPointType(int type) {
            this.type = type;
        }

        public int getValue() {
            return type;
        }
    }

    private RedPointType redPointType;
    private long sourceId;
    private long lastVisitTime;
    private long updateAt;
    private long parentId;
    private RedPoint mRedPoint;

    private AtomicLong count = new AtomicLong();

    /**
     * Building a node touches the database. A missing row is inserted at once with zero times and
     * count. An existing row supplies times and count, but the parentId argument still replaces
     * the stored parent on the next storeToLocal.
     */
    private NotificationNode(RedPointType redPointType, long sourceId, long parentId) {
        this.redPointType = redPointType;
        this.sourceId = sourceId;
        this.parentId = parentId;

        RedPointDao redPointDao = PyApplication.daoSession.getRedPointDao();
        this.mRedPoint = NotificationNode.loadRedPoint(redPointType, sourceId);
        if (mRedPoint == null) {
            this.mRedPoint = new RedPoint();
            mRedPoint.setType(redPointType.getValue());
            mRedPoint.setSourceId(sourceId);
            mRedPoint.setPSourceId(parentId);
            mRedPoint.setUserId(UserPreferences.getCurrentUserId());
            redPointDao.insert(mRedPoint);
        } else {
            this.lastVisitTime = NumberUtil.toLong(mRedPoint.getLastVisitTime());
            this.updateAt = NumberUtil.toLong(mRedPoint.getUpdateTime());
            this.setCount(NumberUtil.toLong(mRedPoint.getCount()));
        }
    }

    public long getLastVisitTime() {
        return lastVisitTime;
    }

    public void setLastVisitTime(long lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public void updateLastVisitTime() {
        // Stored in seconds, so updateAt must also be in seconds for newerThenCache to compare
        // like with like.
        setLastVisitTime(System.currentTimeMillis() / 1000);
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setCount(long count) {
        this.count.getAndSet(count);
    }

    public long getCount() {
        return count.get();
    }

    public RedPointType getRedPointType() {
        return redPointType;
    }

    public void setRedPointType(String redPointType) {
        if (redPointType == null) {
            return;
        }
        // A null name is ignored. An unknown name makes valueOf throw IllegalArgumentException.
        this.redPointType = RedPointType.valueOf(redPointType.toUpperCase(Locale.ROOT));
    }

    public void setGroup(RedPointType redPointType) {
        this.redPointType = redPointType;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /**
     * Equal times count as already seen; only a strictly later update is new.
     */
    public boolean newerThenCache() {
        return getUpdateAt() > getLastVisitTime();
    }

    public void storeToLocal() {
        if (mRedPoint == null) {
            mRedPoint = new RedPoint();
        }
        mRedPoint.setSourceId(getSourceId());
        mRedPoint.setPSourceId(getParentId());
        mRedPoint.setUserId(UserPreferences.getCurrentUserId());
        mRedPoint.setType(redPointType.type);
        mRedPoint.setLastVisitTime(getLastVisitTime());
        mRedPoint.setUpdateTime(getUpdateAt());
        mRedPoint.setCount(getCount());
        PyApplication.daoSession.getRedPointDao().insertOrReplace(mRedPoint);
    }

    @Override
    public String toString() {
        return JSONUtils.toJson(this);
    }

    /**
     * NONE keeps the count but still marks the node visited and saves it. The node is stored
     * before cascading so the parent sums read its new count.
     */
    public void clearAndNotify(RedPointView.ClearStrategy strategy) {
        if (strategy != RedPointView.ClearStrategy.NONE) {
            setCount(0);
        }
        updateLastVisitTime();
        storeToLocal();
        if (RedPointView.ClearStrategy.CASCADE_PARENT == strategy) {
            recursivelyUpdate(this);
        } else if (RedPointView.ClearStrategy.CASCADE_ALL == strategy) {
            recursivelyUpdate(this);
            // Only direct children are zeroed; deeper descendants keep their counts.
            this.clearChild(this);
        }
        notifyGroup(redPointType);
    }

    private void clearChild(NotificationNode notificationNode) {
        RedPointDao redPointDao = PyApplication.daoSession.getRedPointDao();
        List<RedPoint> list = redPointDao.queryBuilder().where(RedPointDao.Properties.Type.eq(notificationNode.getRedPointType().type),
                RedPointDao.Properties.PSourceId.eq(notificationNode.getSourceId())).list();
        for (RedPoint redPoint : list) {
            redPoint.setCount(0l);
            redPointDao.update(redPoint);
        }
    }

    /**
     * Returns null when no row matches; unique() throws if several do.
     */
    public static RedPoint loadRedPoint(RedPointType type, long sourceId) {
        return PyApplication.daoSession.getRedPointDao().queryBuilder().where(RedPointDao.Properties.Type.eq(type.type),
                RedPointDao.Properties.SourceId.eq(sourceId), RedPointDao.Properties.UserId.eq(UserPreferences.getCurrentUserId()))
                .unique();
    }

    public static long getParentIdByChatRealType(ChatShowType chatShowType) {
        switch (chatShowType) {
            case STRANGER:
                return NOTIFICATION_STRANGER_CHAT_SOURCE_ID;
            case ANONYMOUS:
                return NOTIFICATION_ANONYMOUS_CHAT_SOURCE_ID;
            default:
                // Any other chat type hangs directly under the notification root (0).
                return 0l;
        }
    }

    /**
     * anonymousType takes the ChatShowType values: 0 real name, 1 anonymous, 2 stranger.
     */
    public static long getParentIdByAnonymousType(int anonymousType) {
        return getParentIdByChatRealType(ChatShowType.valueOf(anonymousType));
    }

    public static NotificationNode loadOrCreateNode(RedPointType type, long sourceId, long parentId) {
        return new NotificationNode(type, sourceId, parentId);
    }

    public static void updateNotificationNode(long sourceId, long count, long updateTime) {
        // Always files the node under the root (0), even when it already had another parent.
        updateNode(RedPointType.NOTIFICATION, sourceId, NotificationNode.DEFAULT_SOURCE_ID, count, updateTime);
    }

    private static void updateNode(RedPointType type, long sourceId, long parentId, long count, long updateTime) {
        NotificationNode notificationNode = loadOrCreateNode(type, sourceId, parentId);
        performUpdate(count, updateTime, notificationNode);
    }

    public static void performUpdate(long count, long updateTime, NotificationNode notificationNode) {
        if (notificationNode == null) {
            return;
        }

        // Save before cascading, because each ancestor's count is re-read from the stored child
        // rows.
        notificationNode.setUpdateAt(updateTime);
        notificationNode.setCount(count);
        notificationNode.storeToLocal();
        recursivelyUpdate(notificationNode);
        notifyGroup(notificationNode.getRedPointType());
    }

    /**
     * Ancestors are not recounted. Unlike performUpdate, a null node throws here.
     */
    public static void performUpdateSelf(long count, long updateTime, NotificationNode notificationNode) {
        notificationNode.setUpdateAt(updateTime);
        notificationNode.setCount(count);
        notificationNode.storeToLocal();
        notifyGroup(notificationNode.getRedPointType());
    }

    /**
     * Example: children with counts 2 and 3 plus a system node (-2) with 4 give 5, since the
     * filter excludes -2.
     */
    private static long getRedPointCountByParentId(RedPointType type, long parentId) {
        QueryBuilder<RedPoint> queryBuilder = PyApplication.daoSession.getRedPointDao().queryBuilder();
        List<RedPoint> redPointList = queryBuilder.where(RedPointDao.Properties.Type.eq(type.type), RedPointDao.Properties.PSourceId.eq(parentId),
                RedPointDao.Properties.UserId.eq(UserPreferences.getCurrentUserId()), getValidSourceIdCondition(queryBuilder)).list();
        long count = 0;
        for (RedPoint redPoint : redPointList) {
            count += NumberUtil.toLong(redPoint.getCount());
        }
        return count;
    }

    /**
     * 只保留正数id以及陌生人、匿名、好友请求三个虚拟节点
     */
    private static WhereCondition getValidSourceIdCondition(QueryBuilder queryBuilder) {
        // Other negative ids, such as system (-2) or like (-7), never add to a parent's total.
        return queryBuilder.or(RedPointDao.Properties.SourceId.gt(0), RedPointDao.Properties.SourceId.eq(NOTIFICATION_STRANGER_CHAT_SOURCE_ID),
                RedPointDao.Properties.SourceId.eq(NOTIFICATION_ANONYMOUS_CHAT_SOURCE_ID), RedPointDao.Properties.SourceId.eq(NOTIFICATION_FRIEND_REQUEST_SOURCE_ID));
    }

    /**
     * 根据parentId递归向上更新
     */
    private static void recursivelyUpdate(NotificationNode notificationNode) {
        // Example: stranger chat 42 updates -888, then -888 updates 0, and the walk stops at 0's
        // parent -1. The parent's own parent comes from getParentId, not from its stored row.
        if (notificationNode.getParentId() == -1l) {
            return;
        }

        NotificationNode parentNode = loadOrCreateNode(notificationNode.getRedPointType(), notificationNode.getParentId());
        // The parent takes the child's time even if its own was later.
        parentNode.setUpdateAt(notificationNode.getUpdateAt());
        parentNode.setCount(getRedPointCountByParentId(notificationNode.getRedPointType(), notificationNode.getParentId()));
        parentNode.storeToLocal();
        recursivelyUpdate(parentNode);
    }

    public static NotificationNode loadOrCreateNode(RedPointType redPointType, long sourceId) {
        long parentId = getParentId(redPointType, sourceId);
        return loadOrCreateNode(redPointType, sourceId, parentId);
    }

    /**
     * Root 0 maps to -1, and ids below -1 map to 0. A positive id takes its parent from its chat's
     * type; with no chat it becomes top-level. Other types are always top-level.
     * ChatShowType.valueOf throws on an unknown realType.
     */
    private static long getParentId(RedPointType redPointType, long sourceId) {
        switch (redPointType) {
            case NOTIFICATION:
                // 通知根节点的父id为-1
                if (sourceId == 0) {
                    return TOP_NODE_PID;
                } else if (sourceId < -1) {
                    // 虚拟节点（负数id）挂在通知根节点下
                    return 0;
                }
                if (sourceId > 0) {
                    Chat chat = ChatDatabaseHelper.loadChat(sourceId);
                    if (chat != null) {
                        return getParentIdByChatRealType(ChatShowType.valueOf(chat.getRealType()));
                    }
                }
                break;
        }
        return TOP_NODE_PID;
    }

    public static void notifyGroup(RedPointType groupName) {
        // Posts the enum constant itself, so subscribers must filter by type.
        EventBus.getDefault().post(groupName);
    }

    public static void resetGroup(RedPointType groupName) {
        // Entities already loaded stay in memory; a live node's storeToLocal writes its row back.
        PyApplication.daoSession.getRedPointDao().queryBuilder().where(RedPointDao.Properties.Type.eq(groupName.getValue())).where(
                RedPointDao.Properties.UserId.eq(UserPreferences.getCurrentUserId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
