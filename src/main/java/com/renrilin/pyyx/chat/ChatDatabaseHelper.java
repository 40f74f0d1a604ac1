/*
 * Stores the signed-in user's chat conversations and instant messages in the local greenDAO
 * database, and builds chat-list preview text from SDK messages. SDK messages are turned into
 * ContentValues by generateIMMessageContentValues and written through the IMMessage content
 * provider. Chat rows are mostly written directly through the shared PyApplication.daoSession, and
 * notifyChange on the chat provider URI is then called so observers requery. Most chat lookups
 * also filter by UserPreferences.getCurrentUserId(), so rows of several accounts share one table.
 * Negative chat ids mark synthetic rows: -888 and -999 are chat groups, and updateNotification
 * creates notification rows.
 */
package com.renrilin.pyyx.chat;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.renrilin.common.PyyxLog;
import com.renrilin.common.request.RequestDateProvider;
import com.renrilin.pyyx.PyApplication;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.activities.ChatActivity;
import com.renrilin.pyyx.api.model.Conversation;
import com.renrilin.pyyx.api.model.MessageLink;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.greendao.ChatContentProvider;
import com.renrilin.pyyx.greendao.CommentMessages;
import com.renrilin.pyyx.greendao.IMMessage;
import com.renrilin.pyyx.greendao.IMMessageContentProvider;
import com.renrilin.pyyx.greendao.dao.ChatDao;
import com.renrilin.pyyx.greendao.dao.CommentMessagesDao;
import com.renrilin.pyyx.greendao.dao.IMMessageDao;
import com.renrilin.pyyx.greendao.factory.ChatFactory;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.user.UserPreferences;
import com.renrilin.pyyx.utils.JSONUtils;
import com.renrilin.util.CollectionUtils;
import com.renrilin.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatDatabaseHelper {
    /**
     * Used only to tag the error logged when building message ContentValues fails.
     */
    private static final String TAG = ChatDatabaseHelper.class.getSimpleName();

    /**
     * Stores updateAt exactly as given, with no millisecond-to-second conversion, so callers must
     * pass the same unit the other writers use (they divide milliseconds by 1000). A disabled chat
     * is left untouched here, unlike in updateChatInfo, which still moves its timestamp.
     */
    public static void updateChat(Chat chat, String text, Long updateAt) {
        // A null isDisabled flag counts as enabled, so only an explicit true skips the update.
        if (chat == null || (chat.getIsDisabled() != null && chat.getIsDisabled())) {
            return;
        }
        chat.setLastMsgText(text);
        chat.setUpdatedAt(updateAt);
        // The row is written through the DAO rather than the provider, so the change is announced
        // by hand on the chat URI for list observers.
        PyApplication.daoSession.getChatDao().update(chat);
        //provider
        ApplicationHelper.getContext().getContentResolver().notifyChange(ChatContentProvider.CONTENT_URI, null);
    }

    /**
     * Has no user filter and no ordering clause, so the list holds every stored message of the
     * chat in whatever order the database returns.
     */
    public static List<IMMessage> loadIMMessageList(long chatId) {
        QueryBuilder<IMMessage> imMessage = PyApplication.daoSession.getIMMessageDao()
                .queryBuilder();
        imMessage.where(IMMessageDao.Properties.ChatId.eq(chatId));
        return imMessage.list();
    }

    /**
     * Returns null when the current user has no chat with this id. Several methods here use that
     * null as an existence check before inserting or choosing a screen.
     */
    public static Chat loadChat(long chatId) {
        QueryBuilder<Chat> chatQueryBuilder = PyApplication.daoSession.getChatDao()
                .queryBuilder();
        chatQueryBuilder.where(ChatDao.Properties.ChatId.eq(chatId));
        chatQueryBuilder.where(ChatDao.Properties.UserId.eq(UserPreferences.getCurrentUserId()));
        chatQueryBuilder.limit(1);
        return chatQueryBuilder.unique();
    }

    /**
     * 根据评论，跳转到对应的消息页面或者撩一下页面
     * @param context
     * @param chatId
     * @param commentId
     * @param personId
     * @param commentType
     */
    public static void jumpToChatViaComment(Context context, long chatId, long commentId, long personId, CustomMessageType commentType) {
        // A local chat row for the current user is what decides between opening the existing
        // conversation and starting a new one with the person.
        if (loadChat(chatId) == null) {
            //如果本地没有与这个人的消息，跳转到撩一下界面
            ChatManager.getInstance().startChatToPerson(context, personId, false, false);
        } else {
            //如果本地有与这个人的会话，跳转到消息页面，有对应的评论消息时带上该消息
            CommentMessages commentMessage = loadCommentMessage(chatId, commentId, commentType);
            // Without a matching comment message the plain chat screen opens; with one, the intent
            // is built from the comment message instead.
            context.startActivity(commentMessage == null ? ChatActivity.createChatIntent(context, chatId) :
                    ChatActivity.createChatIntent(context, commentMessage));
        }
    }

    /**
     * 根据ChatId, CommentId, CustomerMessageType 获取本地的CommentMessage 数据
     * @param chatId
     * @param commentId
     * @param commentType
     * @return
     */
    private static CommentMessages loadCommentMessage(long chatId, long commentId, CustomMessageType commentType) {
        // All four conditions must match, including the current user; commentType must not be null
        // because getType() is called on it.
        return PyApplication.daoSession.getCommentMessagesDao().queryBuilder()
                .where(CommentMessagesDao.Properties.ChatId.eq(chatId))
                .where(CommentMessagesDao.Properties.CommentId.eq(commentId))
                .where(CommentMessagesDao.Properties.MessageType.eq(commentType.getType()))
                .where(CommentMessagesDao.Properties.UserId.eq(UserPreferences.getCurrentUserId())).limit(1)
                .unique();
    }

    /**
     * The SQL delete leaves any already-loaded Chat entities in the session cache as they are.
     * Only the current user's row with this chat id is removed.
     */
    public static void deleteChat(long chatId) {
        PyApplication.daoSession.getChatDao().queryBuilder()
                .where(ChatDao.Properties.ChatId.eq(chatId))
                .where(ChatDao.Properties.UserId.eq(UserPreferences.getCurrentUserId()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes messages of the chat for every user, since no user filter is applied; the rows are
     * loaded first so deleteInTx can remove them in one transaction.
     */
    public static void deleteIMMessageList(long chatId) {
        PyyxLog.i("chat", "clearMessageList:", "chatId:" + chatId);
        IMMessageDao imMessageDao = PyApplication.daoSession.getIMMessageDao();
        List<IMMessage> list = imMessageDao.queryBuilder().where(IMMessageDao.Properties.ChatId.eq(chatId)).list();
        imMessageDao.deleteInTx(list);
    }

    /**
     * 通过ContentProvider插入一条message
     *
     * @param message
     */
    public static void insert(com.netease.nimlib.sdk.msg.model.IMMessage message) {
        // A message whose conversion fails yields null and is dropped without an insert.
        ContentValues contentValues = generateIMMessageContentValues(message);
        if (contentValues != null && contentValues.size() > 0)
            ApplicationHelper.getContext().getContentResolver
                    ().insert(IMMessageContentProvider.CONTENT_URI, contentValues);
    }

    /**
     * The provider row to change is matched by the SDK uuid, and every column is rewritten from
     * the current message state.
     */
    public static void update(com.netease.nimlib.sdk.msg.model.IMMessage imMessage) {
        ContentValues contentValues = generateIMMessageContentValues(imMessage);
        if (contentValues != null && contentValues.size() > 0) {
            // The uuid is bound as a selection argument rather than joined into the where string.
            String updateWhere = IMMessageDao.Properties.Uuid.columnName + " = ? ";
            String[] args = new String[]{imMessage.getUuid()};
            ApplicationHelper.getContext().getContentResolver()
                    .update(IMMessageContentProvider.CONTENT_URI, contentValues, updateWhere, args);
        }
    }

    /**
     * Messages that fail conversion are skipped one by one, so one bad message does not stop the
     * others; bulkInsert is still called when every message was skipped, with an empty array.
     */
    public static void bulkInsert(List<com.netease.nimlib.sdk.msg.model.IMMessage> messageList) {
        List<ContentValues> contentValuesList = new ArrayList<>();
        for (int i = 0; i < messageList.size(); i++) {
            ContentValues contentValues = generateIMMessageContentValues(messageList.get(i));
            if (contentValues != null && contentValues.size() > 0) {
                contentValuesList.add(contentValues);
            }
        }

        ApplicationHelper.getContext().getContentResolver()
                .bulkInsert(IMMessageContentProvider.CONTENT_URI,
                        contentValuesList.toArray(new ContentValues[contentValuesList.size()]));
    }

    /**
     * A message with an empty uuid is matched by its server message id, which requires the object
     * to be a ChatMessage or the cast throws. Any other message is matched by uuid.
     */
    public static void deleteIMMessage(com.netease.nimlib.sdk.msg.model.IMMessage imMessage) {
        QueryBuilder<IMMessage> imMessageQueryBuilder = PyApplication.daoSession.getIMMessageDao().queryBuilder();
        if (isServerMessage(imMessage)) {
            imMessageQueryBuilder.where(IMMessageDao.Properties.ServerId.eq(((ChatMessage) imMessage)
                    .getServerMsgId()));
        } else {
            imMessageQueryBuilder.where(IMMessageDao.Properties.Uuid.eq(imMessage.getUuid()));
        }
        imMessageQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 将本地语音消息的状态更新为已读
     * @param imMessage 语音消息对象
     */
    public static void readAudioMessage(com.netease.nimlib.sdk.msg.model.IMMessage imMessage) {
        // Without a uuid there is no row to match, so nothing changes.
        if (StringUtils.isEmpty(imMessage.getUuid())) {
            return;
        }
        QueryBuilder<IMMessage> imMessageQueryBuilder = PyApplication.daoSession.getIMMessageDao().queryBuilder();
        imMessageQueryBuilder.where(IMMessageDao.Properties.Uuid.eq(imMessage.getUuid()));
        // unique() expects at most one stored row with this uuid; no row means the message was
        // never stored locally.
        IMMessage message = imMessageQueryBuilder.unique();
        if (message == null) {
            return;
        }
        // 修改消息状态
        message.setStatus(MsgStatusEnum.read.getValue());
        // The status change is written straight through the DAO, so no provider notification
        // follows.
        PyApplication.daoSession.getIMMessageDao().update(message);
    }
    /**
     * 更新与Chat相关的信息，主要是最后的消息内容，以及更新时间
     *
     * @param chatId
     * @param message
     */
    static void updateChatInfo(long chatId, com.netease.nimlib.sdk.msg.model.IMMessage message) {
        Chat chat = loadChat(chatId);
        if (chat != null) {
            String lastMessageText = getLastMessageText(message);
            if (StringUtils.isNotEmpty(lastMessageText) && (chat.getIsDisabled() == null || !chat.getIsDisabled())) {
                //更新最后的消息text，前提是chat本生是没有禁用的
                chat.setLastMsgText(lastMessageText);
            }
            chat.setUpdatedAt(message.getTime() / 1000);
            // Goes through updateChat(Chat), which does not check the disabled flag, so a disabled
            // chat still gets the new timestamp.
            updateChat(chat);
        }
    }

    /**
     * Writes the row unconditionally and then notifies chat observers, whatever the disabled
     * state.
     */
    public static void updateChat(Chat chat) {
        PyApplication.daoSession.getChatDao().update(chat);
        //provider
        ApplicationHelper.getContext().getContentResolver().notifyChange(ChatContentProvider.CONTENT_URI, null);
    }

    /**
     * Treats the conversation as not coming from a push.
     */
    public static void insertChat(Conversation conversation) {
        insertChat(conversation, false);
    }

    public static void insertChat(Conversation conversation, boolean isPush) {
        // Inserts through the provider only when the current user has no chat with this id, so an
        // existing row keeps its values.
        if (loadChat(conversation.getId()) == null) {
            ApplicationHelper.getContext().getContentResolver().insert(ChatContentProvider.CONTENT_URI,
                    ChatFactory.toChatContentValues(conversation, isPush));
        }
    }

    /**
     * 生成一条IMMessage信息的ContentValues
     *
     * @param imMessage
     * @return
     */
    private static ContentValues generateIMMessageContentValues(com.netease.nimlib.sdk.msg.model.IMMessage imMessage) {
        // Any exception thrown while reading the message, such as a null enum from a getter, is
        // logged and turned into a null result, which every caller here treats as skip.
        // Extensions, push payload and config are stored as JSON strings.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(IMMessageDao.Properties.Uuid.columnName, imMessage.getUuid());
            contentValues.put(IMMessageDao.Properties.SessionId.columnName, imMessage.getSessionId());
            contentValues.put(IMMessageDao.Properties.ServerId.columnName, ChatMessage.getServerIdFromImMessage(imMessage));
            contentValues.put(IMMessageDao.Properties.Content.columnName, imMessage.getContent());
            contentValues.put(IMMessageDao.Properties.FromId.columnName, imMessage.getFromAccount());
            contentValues.put(IMMessageDao.Properties.SessionType.columnName, imMessage.getSessionType().getValue());
            // For messages with a uuid, this parses the chat_id remote-extension entry; a missing
            // or non-numeric entry throws and ends up in the catch below.
            contentValues.put(IMMessageDao.Properties.ChatId.columnName, getChatId(imMessage));
            contentValues.put(IMMessageDao.Properties.AttachStatus.columnName, imMessage.getAttachStatus().getValue());
            contentValues.put(IMMessageDao.Properties.Status.columnName, imMessage.getStatus().getValue());
            contentValues.put(IMMessageDao.Properties.MsgType.columnName, imMessage.getMsgType().getValue());
            contentValues.put(IMMessageDao.Properties.Direct.columnName, imMessage.getDirect().getValue());
            contentValues.put(IMMessageDao.Properties.RemoteExt.columnName, toJSONString(imMessage.getRemoteExtension()));
            contentValues.put(IMMessageDao.Properties.LocalExt.columnName, toJSONString(imMessage.getLocalExtension()));
            contentValues.put(IMMessageDao.Properties.Push.columnName, imMessage.getPushContent());
            contentValues.put(IMMessageDao.Properties.PayLoad.columnName, toJSONString(imMessage.getPushPayload()));
            contentValues.put(IMMessageDao.Properties.Config.columnName, toJSONString(imMessage.getConfig()));
            // Message time is kept in milliseconds as the SDK gives it, while chat rows store
            // updatedAt in seconds.
            contentValues.put(IMMessageDao.Properties.Time.columnName, imMessage.getTime());
            contentValues.put(IMMessageDao.Properties.Attachment.columnName, ChatMessage.getAttachmentJson(imMessage.getAttachment()));
            contentValues.put(IMMessageDao.Properties.Config.columnName, toJSONString(imMessage.getConfig()));
            return contentValues;
        } catch (Exception e) {
            PyyxLog.e(TAG, "insert failed:" + e.toString());
        }
        return null;
    }

    /**
     * Text messages give their content, and images and audio give fixed labels. Custom messages
     * give the tip text or a labelled link prefix. Every other type, and any custom message with
     * another attachment, falls through to the empty string, which makes updateChatInfo keep the
     * old preview.
     */
    public static String getLastMessageText(com.netease.nimlib.sdk.msg.model.IMMessage message) {
        switch (message.getMsgType()) {
            case text:
                return message.getContent();
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case custom:
                if (message.getAttachment() instanceof TipAttachment) {
                    return ((TipAttachment) message.getAttachment()).getTip();
                } else if (message.getAttachment() instanceof LinkAttachment) {
                    return buildCustomMessageTypeTextPrefix(((LinkAttachment) message.getAttachment()).getLink());
                }
        }
        return "";
    }

    /**
     * The three known link types each produce a labelled prefix. The impression-comment link uses
     * the card subtitle, while the other two use the description. The card must be non-null for
     * these types. An unknown or null link gives the empty string.
     */
    private static String buildCustomMessageTypeTextPrefix(MessageLink messageLink) {
        if (messageLink == null) {
            return "";
        }
        if (CustomMessageType.ANSWER_COMMENT.getType().equals(messageLink.getType())) {
            return String.format("[问答评论消息]：%s", messageLink.getCard().getDesc());
        } else if (CustomMessageType.IMPRESSION_COMMENT.getType().equals(messageLink.getType())) {
            return String.format("[印象评论消息]：%s", messageLink.getCard().getSubtitle());
        } else if (CustomMessageType.PRAISE_PRAISE.getType().equals(messageLink.getType())) {
            return String.format("[赞赞消息]：%s", messageLink.getCard().getDesc());
        }
        return "";
    }

    private static String toJSONString(Object o) {
        return JSONUtils.toJson(o);
    }

    /**
     * Only the emptiness of the uuid decides this; a null uuid also counts as a server message.
     */
    public static boolean isServerMessage(com.netease.nimlib.sdk.msg.model.IMMessage message) {
        return TextUtils.isEmpty(message.getUuid());
    }

    /**
     * 当前用户下，根据ImId取会话
     *
     * @param toImId
     * @return
     */
    public static List<Chat> getChatBySession(String toImId) {
        List<Chat> chatList = PyApplication.daoSession.getChatDao().queryBuilder()
                .where(ChatDao.Properties.ToImId.eq(toImId),
                        ChatDao.Properties.UserId.eq(UserPreferences.getCurrentUserId())).list();
        return CollectionUtils.isEmpty(chatList) ? null : chatList;
    }

    /**
     * 当前用户下，根据ImId和PersonId取会话
     *
     * @param toImId
     * @param personId
     * @return
     */
    public static List<Chat> getChatBySessionPersonId(String toImId, long personId) {
        // Same null-for-empty rule as getChatBySession, with the person id as an extra filter.
        List<Chat> chatList = PyApplication.daoSession.getChatDao().queryBuilder()
                .where(ChatDao.Properties.ToImId.eq(toImId),
                        ChatDao.Properties.ToPersonId.eq(personId),
                        ChatDao.Properties.UserId.eq(UserPreferences.getCurrentUserId())).list();
        return CollectionUtils.isEmpty(chatList) ? null : chatList;
    }

    /**
     * 将该Chat中指定时间之前发出且未标记已读（也未失败）的消息标记为已读，并返回这些消息
     */
    public static List<IMMessage> markReadSendMessageListByTime(long chatId, long chatTime) {
        // Selects outgoing messages of the chat that are neither failed nor already read and whose
        // time is at or before chatTime. chatTime must therefore be in milliseconds, like the
        // stored Time column. Each one is set to read and saved separately in ascending time
        // order; the returned list holds the updated entities.
        List<IMMessage> imMessageList = PyApplication.daoSession.getIMMessageDao()
                .queryBuilder()
                .where(IMMessageDao.Properties.ChatId.eq(chatId))
                .where(IMMessageDao.Properties.Direct.eq(MsgDirectionEnum.Out.getValue()))
                .where(IMMessageDao.Properties.Status.notIn(MsgStatusEnum.fail.getValue(),
                        MsgStatusEnum.read.getValue()))
                .where(IMMessageDao.Properties.Time.le(chatTime))
                .orderAsc(IMMessageDao.Properties.Time)
                .list();
        for (IMMessage imMessage : imMessageList) {
            imMessage.setStatus(MsgStatusEnum.read.getValue());
            PyApplication.daoSession.getIMMessageDao().save(imMessage);
        }
        return imMessageList;
    }

    /**
     * 根据一条IM 消息，取出它对应的Chat
     *
     * @param imMessage
     * @return
     */
    public static long getChatId(com.netease.nimlib.sdk.msg.model.IMMessage imMessage) {
        // A message without a uuid takes its chat id from ChatMessage, and any other type gives
        // -1. For a message with a uuid, the chat_id extension value goes through String.valueOf
        // and is then parsed, so 42 becomes "42" and then 42. A missing key becomes "null", and
        // parsing it throws NumberFormatException.
        if (ChatDatabaseHelper.isServerMessage(imMessage)) {
            if (imMessage instanceof ChatMessage) {
                return ((ChatMessage) imMessage).getChatId();
            }
            return -1;
        } else {
            return Long.valueOf(String.valueOf(imMessage.getRemoteExtension().get("chat_id")));
        }
    }

    /**
     * 更新聊天组，包括：
     * 陌生人
     * 匿名
     *
     * @param groupName
     */
    public static void updateChatGroup(long groupName) {
        // Uses the request-provider server time in milliseconds as the last message time.
        updateChatGroup(groupName, RequestDateProvider.INSTANCE.getRequestServerTimeMillis());
    }

    /**
     * 根据聊天组（陌生人、匿名来源）的名字和最后一条消息时间，更新chatGroupName的最后一条信息和最后一条信息的时间，展示数字
     *
     * @param groupName
     */
    public static void updateChatGroup(long groupName, long lastMessageTime) {
        // Only ids -999 and -888 are processed; any other id returns without a write or
        // notification.
        if (!isChatGroup(groupName)) {    //非chat类型不做处理，直接返回
            return;
        }
        long count = getChatCount(groupName);
        // With zero member chats the preview becomes null. Otherwise the count is formatted into a
        // string resource, the stranger one for -888 and the anonymous one for -999.
        String messageText = count == 0 ? null : ApplicationHelper.getContext().getString(groupName == -888 ? R.string.stranger_messages : R.string.anonymous_messages, count);
        Chat chat = loadChat(groupName);
        if (chat == null) {
            // A missing group row is created, with lastMessageTime converted to seconds inside
            // insertChatGroup.
            insertChatGroup(groupName, messageText, lastMessageTime);
        } else {
            // With members present, the existing row takes the newest member's updatedAt, which is
            // already in seconds. lastMessageTime is not used on this branch.
            if (count > 0) {
                //取得最新的一条陌生人对话
                Chat latestChat = loadLatestChatInChatGroup(groupName);
                if (latestChat != null) {
                    //更新这个位置的时间
                    chat.setUpdatedAt(latestChat.getUpdatedAt());
                }
            }

            // A null text clears the group preview once the group has no member chats left.
            chat.setLastMsgText(messageText);
            PyApplication.daoSession.getChatDao().update(chat);
        }
        // Notifies in both the insert and update branches, because both write through the DAO.
        ApplicationHelper.getContext().getContentResolver()
                .notifyChange(ChatContentProvider.CONTENT_URI, null);
    }

    /**
     * 加载“聊天组”里面最新的一个chat，主要用来根据其更新时间
     * 进行展示排序
     *
     * @param groupName
     * @return
     */
    private static Chat loadLatestChatInChatGroup(long groupName) {
        // -888 selects stranger chats, and any other id selects anonymous ones. The current user's
        // list is ordered by updatedAt descending and its first element is returned, or null when
        // empty.
        long realType = (groupName == -888 ? ChatShowType.STRANGER : ChatShowType.ANONYMOUS).getValue();
        List<Chat> list = PyApplication.daoSession.getChatDao().queryBuilder()
                .where(ChatDao.Properties.RealType.eq(realType))
                .where(ChatDao.Properties.UserId.eq(UserPreferences.getCurrentUserId()))
                .orderDesc(ChatDao.Properties.UpdatedAt)
                .list();
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }

    /**
     * Any id other than -888 counts anonymous chats, so passing a non-group id still returns a
     * count rather than zero.
     */
    public static long getChatCount(long groupId) {
        //返回该聊天组中的Chat个数
        long realType = (groupId == -888 ? ChatShowType.STRANGER : ChatShowType.ANONYMOUS).getValue();
        return PyApplication.daoSession.getChatDao().queryBuilder()
                .where(ChatDao.Properties.RealType.eq(realType))
                .where(ChatDao.Properties.UserId.eq(UserPreferences.getCurrentUserId())).count();
    }

    /**
     * The group row gets the REAL_NAME type, not the STRANGER or ANONYMOUS type its member queries
     * select on. It is titled from the stranger or anonymous label resource.
     */
    private static void insertChatGroup(long groupId, String messageText, long time) {
        Chat chat = new Chat();
        String strangerString = ApplicationHelper.getContext().getString(groupId ==
                -888 ? R.string.label_stranger_chat : R.string.label_anonymous_chat);

        chat.setChatId(groupId);
        chat.setRealType(ChatShowType.REAL_NAME.getValue());
        chat.setLastMsgText(messageText);
        chat.setToUserName(strangerString);
        chat.setUserId(UserPreferences.getCurrentUserId());
        chat.setUpdatedAt(time / 1000);    //updatedAt存的是秒
        PyApplication.daoSession.getChatDao().insert(chat);

    }

    /**
     * 更新通知消息
     *
     * @param chatId 通知消息Id
     * @param time   通知消息发送时间
     */
    public static void updateNotification(long chatId, @Nullable Long time) {
        // Creates the notification row when missing. An existing row is moved only when a time is
        // supplied. Observers are notified in every case.
        Chat chat = loadChat(chatId);
        if (chat == null) {
            insertNotification(chatId, time);
        } else if (time != null) {
            chat.setUpdatedAt(time / 1000);
            PyApplication.daoSession.getChatDao().update(chat);
        }
        ApplicationHelper.getContext().getContentResolver().notifyChange(ChatContentProvider.CONTENT_URI, null);
    }

    /**
     * A null time leaves updatedAt unset; isNotification is set to 1 to flag the row.
     */
    private static void insertNotification(Long chatId, Long time) {
        Chat chat = new Chat();
        chat.setChatId(chatId);
        chat.setToUserName(getNotificationName(chatId));
        chat.setIsNotification(1);
        chat.setUserId(UserPreferences.getCurrentUserId());
        if (time != null) {
            chat.setUpdatedAt(time / 1000);
        }
        PyApplication.daoSession.getChatDao().insert(chat);
    }

    /**
     * Four ids have fixed display names; any other id returns null, leaving the row's toUserName
     * empty.
     */
    private static String getNotificationName(long chatId) {
        if (chatId == -2) {
            return "印象通知";
        } else if (chatId == -666) {
            return "想认识我";
        } else if (chatId == -4) {
            return "走心速配";
        } else if (chatId == -7) {
            return "赞我的";
        } else {
            return null;
        }
    }

    /**
     * Exactly these two ids count as chat groups; updateChatGroup checks this before changing
     * anything.
     */
    public static boolean isChatGroup(long chatId) {
        return chatId == -999 || chatId == -888;
    }
}
