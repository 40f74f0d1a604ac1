/*
 * Claims NIM messages whose remote extension type is 160100 and turns their data map into
 * red-point updates. dispatchMessage reads the data map, and updateRedPoint maps its red_spot_type
 * to a notification id through getRedPointId. It then updates the matching NotificationNode and
 * records the notification time in the database.
 */
package com.renrilin.pyyx.chat;

import android.support.annotation.Nullable;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.common.util.NumberUtil;
import com.renrilin.pyyx.greendao.factory.ChatFactory;
import com.renrilin.pyyx.notification.model.NotificationNode;

import java.util.Map;

public class ChatRedPointManager implements IMessageFilter{

    /**
     * Value in the remote extension's type entry that identifies a red-point message.
     */
    private static final int TYPE_RED_POINT_CODE = 160100;

    public static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    //系统通知
    private static final int TYPE_SYSTEM_NOTIFICATION = 6;

    //答案被评论
    @Deprecated
    private static final int TYPE_ANSWER_COMMENT = 3;
    //答案匹配
    private static final int TYPE_ANSWER_MATCH = 4;
    //印象匹配
    @Deprecated
    private static final int TYPE_IMP_MATCH = 5;
    //印象被评论
    @Deprecated
    private static final int TYPE_IMPRESSION_COMMENT = 7;
    private static final int TYPE_LIKE = 8;
    //好友请求
    private static final int TYPE_FRIEND_REQUEST = 9;
    //好友被点赞
    @Deprecated
    private static final int TYPE_FRIEND_LIKE = 10;

    @Override
    public boolean isFilterMessage(IMMessage imMessage) {
        Map<String, Object> extMap = imMessage.getRemoteExtension();
        if(extMap == null || extMap.size() <= 0){
            return false;
        }

        Integer type = (Integer) extMap.get(KEY_TYPE);
        // A missing type or any other value leaves the message for the filters tried after this
        // one.
        if(type == null || TYPE_RED_POINT_CODE != type){
            return false;
        }

        return true;
    }

    @Override
    public void dispatchMessage(IMMessage imMessage) {
        Map<String, Object> extMap = imMessage.getRemoteExtension();
        if(extMap == null || extMap.size() <= 0){
            return ;
        }

        Object data = extMap.get(KEY_DATA);
        // A data entry that is missing or is not a map is ignored.
        if(data instanceof Map) {
            updateRedPoint((Map) data, imMessage.getTime());
        }

    }


    private void updateRedPoint(Map data, long timestamp){
        // Both fields are read with 0 as the default value.
        int type = NumberUtil.parseInt(data.get("red_spot_type"), 0);
        int num = NumberUtil.parseInt(data.get("num"), 0);
        long notificationId;
        notificationId = getRedPointId(type);
        // Unmapped types, including the deprecated ones, get id 0 and are dropped before any node
        // or database update. For example, red_spot_type 3 is ignored, while 8 goes to LIKE_ID.
        if(notificationId == 0){
            return;
        }

        // Friend requests update a node keyed by the sender's chat id from ext.source_id, with a
        // count of 1 instead of num. A missing or non-positive source_id skips the node, but the
        // database update below still runs.
        if(notificationId == ChatFactory.FRIEND_APPLY_ID){ //好友请求通知
            Object ext = data.get("ext");
            if(ext instanceof Map) {
                long chatId = NumberUtil.parseLong(((Map) ext).get("source_id"), 0);
                if(chatId > 0){
                    NotificationNode node = NotificationNode.loadOrCreateNode(NotificationNode.RedPointType.NOTIFICATION, chatId, ChatFactory.FRIEND_APPLY_ID);
                    NotificationNode.performUpdate(1, timestamp, node);
                }
            }
        } else {
            NotificationNode.updateNotificationNode(notificationId, num, timestamp);
        }
        // Reached by every mapped type, whichever branch ran above.
        ChatDatabaseHelper.updateNotification(notificationId, timestamp);
    }

    @Nullable
    private long getRedPointId(int type){
        long id;
        switch (type){
            case TYPE_ANSWER_MATCH:
                id = ChatFactory.ANSWER_MATCH_ID;
                break;
            case TYPE_LIKE:
                id = ChatFactory.LIKE_ID;
                break;
            case TYPE_FRIEND_REQUEST:
                id = ChatFactory.FRIEND_APPLY_ID;
                break;
            case TYPE_SYSTEM_NOTIFICATION:
                id = ChatFactory.SYSTEM_NOTIFICATION_ID;
                break;
            default:
                id = 0;
        }

        return id;
    }
    @Override
    public void destroy() {

    }
}
