/*
 * Static helpers for the chat list. One writes a conversation's title and last-message text to the
 * chat content provider. The others clear the red-point notification node for a user.
 */
package com.renrilin.pyyx.chat;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;

import com.renrilin.pyyx.greendao.ChatContentProvider;
import com.renrilin.pyyx.dao.ChatDao;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.views.RedPointView;

public class ChatListHelper {


    /**
     * Builds the row URI by appending the id. A null title or subtitle is left out of the update,
     * so that column keeps its stored value. Any exception from the resolver is printed and
     * swallowed.
     */
    public static void updateLocal(String title, String subtitle, long id) {
        final Uri uri = ContentUris.withAppendedId(ChatContentProvider.CONTENT_URI, id);

        final ContentValues cv = new ContentValues();

        if (title != null) {
            cv.put(ChatDao.Properties.ToUserName.columnName, title);
        }
        if (subtitle != null) {
            cv.put(ChatDao.Properties.LastMsgText.columnName, subtitle);
        }

        try {
            ApplicationHelper.getContext().getContentResolver()
                    .update(uri, cv, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Translates the anonymous type into the parent node id that NotificationNode uses, then
     * clears through the overload below.
     */
    public static void clearNode(long toUserId, int anonymousType) {
        long parentId = NotificationNode.getParentIdByAnonymousType(anonymousType);
        clearNode(toUserId, parentId);
    }

    public static void clearNode(long toUserId, long parentId) {
        // loadOrCreateNode means clearing a node that was never stored still goes ahead on a new
        // node.
        NotificationNode node = NotificationNode.loadOrCreateNode(
                NotificationNode.RedPointType.NOTIFICATION,
                toUserId, parentId
        );
        node.clearAndNotify(RedPointView.ClearStrategy.CASCADE_PARENT);
    }
}
