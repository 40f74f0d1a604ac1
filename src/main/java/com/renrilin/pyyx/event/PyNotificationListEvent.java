package com.renrilin.pyyx.event;

import com.renrilin.pyyx.models.PyNotification;

import java.util.List;

/**
 * Event carrying a page of notifications.
 */
public class PyNotificationListEvent {
    private final List<PyNotification> notificationList;
    private final boolean hasMore;
    /**
     * Counted separately from the list, which holds only one page.
     */
    private final long unreadCount;

    /**
     * Create a new {@link com.renrilin.pyyx.event.PyNotificationListEvent}.
     * @param notificationList notification list
     * @param hasMore if has more
     * @param unreadCount unread count
     */
    public PyNotificationListEvent(List<PyNotification> notificationList,
                                   boolean hasMore,
                                   long unreadCount) {
        // The list reference is stored as given, so later changes to that list show through
        // getNotificationList.
        this.hasMore = hasMore;
        this.notificationList = notificationList;
        this.unreadCount = unreadCount;
    }

    public List<PyNotification> getNotificationList() {
        return notificationList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public long getUnreadCount() {
        return unreadCount;
    }
}
