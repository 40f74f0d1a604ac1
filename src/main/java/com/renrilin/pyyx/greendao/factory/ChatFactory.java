/*
 * Builds ContentValues rows for the chat table from a server Conversation, keyed by ChatDao column
 * names. The public overloads derive a display type from the conversation's anonymous code and
 * friend flag. They then hand off to one private builder that copies the chat, sender, receiver,
 * flag and last-message fields. The constants give fixed negative chat ids and the message type
 * codes that decide the preview text stored for the last message.
 */
package com.renrilin.pyyx.greendao.factory;

import android.content.ContentValues;

import com.renrilin.pyyx.api.model.Conversation;
import com.renrilin.pyyx.api.model.Message;
import com.renrilin.pyyx.chat.ChatShowType;
import com.renrilin.pyyx.greendao.dao.ChatDao;
import com.renrilin.pyyx.user.UserPreferences;

public class ChatFactory {
    /**
     * Server value meaning anonymous; any other value, such as 0, counts as not anonymous here and
     * in the FromAnonymous and ToAnonymous columns.
     */
    private static final int SERVICE_ANONYMOUS_CODE = 1;

    /**
     * Negative ids for fixed entries rather than server conversations; the push handler clears red
     * points keyed by FRIEND_APPLY_ID, SYSTEM_NOTIFICATION_ID and LIKE_ID.
     */
    public static final long ANONYMOUS_ID = -999;
    public static final long STRANGER_ID = -888;
    public static final long FRIEND_APPLY_ID = -666;
    public static final long SYSTEM_NOTIFICATION_ID = -2;
    @Deprecated
    public static final long ANSWER_COMMENT_ID = -3;
    public static final long ANSWER_MATCH_ID = -4;
    @Deprecated
    public static final long IMPRESSION_MATCH_ID = -5;

    @Deprecated
    public static final long IMPRESSION_COMMENT_ID = -8;
    public static final long LIKE_ID = -7;
    @Deprecated
    public static final long FRIEND_LIKE_ID = -9;

    private static final int MSG_TYPE_POP = 91;
    private static final int MSG_TYPE_TEXT = 0;
    private static final int MSG_TYPE_IMAGE = 1;

    /**
     * Anonymous wins over friendship: anonymous 1 with isFriend true gives ANONYMOUS, while
     * anonymous 0 gives REAL_NAME for a friend and STRANGER otherwise.
     */
    private static ChatShowType getShowChatType(int anonymous, boolean isFriend) {
        if (anonymous == SERVICE_ANONYMOUS_CODE) return ChatShowType.ANONYMOUS;
        else return !isFriend ? ChatShowType.STRANGER : ChatShowType.REAL_NAME;
    }

    /**
     * Same as the two-argument form with needFetchMessagesFromServer false.
     */
    public static ContentValues toChatContentValues(Conversation conversation) {
        return toChatContentValues(conversation, false);
    }

    public static ContentValues toChatContentValues(Conversation conversation, boolean needFetchMessagesFromServer) {
        ChatShowType realChatType = getShowChatType(conversation.getAnonymous(), conversation.isFriend());
        return toChatContentValues(conversation, realChatType, needFetchMessagesFromServer);
    }

    //TODO move to DaoUtils and return a Chat
    private static ContentValues toChatContentValues(Conversation conversation, ChatShowType realChatType, boolean needFetchMessagesFromServer) {
        // A null conversation yields null instead of an empty row, so callers of this builder must
        // check the result.
        if (conversation == null) return null;

        ContentValues keyValues = new ContentValues();
        keyValues.put(ChatDao.Properties.ChatId.columnName, conversation.getId());
        keyValues.put(ChatDao.Properties.Type.columnName, conversation.getChatType());
        // Every row is stamped with the logged-in user's id, not a value taken from the
        // conversation.
        keyValues.put(ChatDao.Properties.UserId.columnName, UserPreferences.getCurrentUserId());
        Conversation.ChatUser fromUser = conversation.getSelfUser();
        // Sender and receiver columns are only put when the user object exists; when it doesn't,
        // those keys are absent from the values rather than set to null.
        if (fromUser != null) {
            keyValues.put(ChatDao.Properties.FromPersonId.columnName, fromUser.getPersonId());
            keyValues.put(ChatDao.Properties.FromUserId.columnName, fromUser.getUserId());
            keyValues.put(ChatDao.Properties.FromImId.columnName, fromUser.getImAccount());
            keyValues.put(ChatDao.Properties.FromUserName.columnName, fromUser.getName());
            keyValues.put(ChatDao.Properties.FromUserAvatar.columnName, fromUser.getAvatar());
            keyValues.put(ChatDao.Properties.FromAnonymous.columnName, fromUser.getAnonymous() == SERVICE_ANONYMOUS_CODE);
        }
        Conversation.ChatUser toUser = conversation.getToUser();
        if (toUser != null) {
            keyValues.put(ChatDao.Properties.ToPersonId.columnName, toUser.getPersonId());
            keyValues.put(ChatDao.Properties.ToUserId.columnName, toUser.getUserId());
            keyValues.put(ChatDao.Properties.ToPersonKey.columnName, toUser.getPersonKey());
            keyValues.put(ChatDao.Properties.ToImId.columnName, toUser.getImAccount());
            keyValues.put(ChatDao.Properties.ToAnonymous.columnName, toUser.getAnonymous() == SERVICE_ANONYMOUS_CODE);
            keyValues.put(ChatDao.Properties.ToUserName.columnName, toUser.getName());
            keyValues.put(ChatDao.Properties.ToUserAvatar.columnName, toUser.getAvatar());
        }
        keyValues.put(ChatDao.Properties.RealType.columnName, realChatType.getValue());

        // Always written as 0 here, whatever the server sent.
        keyValues.put(ChatDao.Properties.IsStrangerToOpposite.columnName, 0);
        keyValues.put(ChatDao.Properties.CreatedAt.columnName, conversation.getCreatedAt());
        keyValues.put(ChatDao.Properties.UpdatedAt.columnName, conversation.getUpdatedAt());
        keyValues.put(ChatDao.Properties.Blocked.columnName, conversation.isBlocked());
        keyValues.put(ChatDao.Properties.Blocking.columnName, conversation.isBlocking());
        // The flag is stored as 1 or 0 rather than as a boolean.
        keyValues.put(ChatDao.Properties.NeedFetchMessagesFromServer.columnName, needFetchMessagesFromServer ? 1 : 0);

        Message lastMessage = conversation.getLastMessage();
        if (lastMessage != null) {
            // The preview text depends on the message type, as worked out in getLastMessageText;
            // without a last message none of the three LastMsg columns are written.
            keyValues.put(ChatDao.Properties.LastMsgText.columnName, getLastMessageText(lastMessage.getText(), lastMessage.getType()));
            keyValues.put(ChatDao.Properties.LastMsgType.columnName, lastMessage.getType());
            keyValues.put(ChatDao.Properties.LastMsgUrl.columnName, lastMessage.getUrl());
        }
        return keyValues;
    }

    /**
     * Maps a message type to preview text: pop (91) and text (0) keep the raw text, image (1)
     * becomes a fixed bracketed label, and any other type, for example 5, gives an empty string.
     */
    private static String getLastMessageText(String messageText, int messageType) {
        switch (messageType) {
            case MSG_TYPE_POP:
                return messageText;
            case MSG_TYPE_IMAGE:
                return "[图片]";
            case MSG_TYPE_TEXT:
                return messageText;
            default:
                return "";
        }
    }
}
