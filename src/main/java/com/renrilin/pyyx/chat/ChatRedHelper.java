/*
 * Clears the notification red point for a chat and tag and notifies listeners, cascading to parent
 * points unless a different strategy is passed.
 */
package com.renrilin.pyyx.chat;

import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.views.RedPointView;

public class ChatRedHelper {

    public static void clearRedPoint(long chatId, long tagId){
        clearRedPoint(chatId, tagId, RedPointView.ClearStrategy.CASCADE_PARENT);
    }

    public static void clearRedPoint(long chatId, long tagId, RedPointView.ClearStrategy strategy){
        NotificationNode node;
        node = NotificationNode.loadOrCreateNode(
                NotificationNode.RedPointType.NOTIFICATION,
                chatId, tagId);

        node.clearAndNotify(strategy);
    }
}
