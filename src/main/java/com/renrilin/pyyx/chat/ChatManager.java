package com.renrilin.pyyx.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.common.PyyxLog;
import com.renrilin.pyyx.activities.ChatActivity;
import com.renrilin.pyyx.api.model.ChatFromType;
import com.renrilin.pyyx.api.model.Conversation;
import com.renrilin.pyyx.greendao.Chat;
import com.renrilin.pyyx.helper.ApplicationHelper;
import com.renrilin.pyyx.module.chat.ChatModule;
import com.renrilin.pyyx.module.chat.IChatModule;
import com.renrilin.pyyx.notification.model.NotificationNode;
import com.renrilin.pyyx.user.module.base.ModuleListener;
import com.renrilin.pyyx.views.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM (NIM) side of chat: logs in with the account and token from /v1/person/im, hands each
 * received message to ChatMessageFilter, keeps the remaining chat messages and their chats in the
 * local database with their red points, sends messages, and starts chats.
 */
public class ChatManager {

    private static final String TAG = "ChatManager";

    /** Extra under which a NIM notification carries its messages. */
    private static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final String KEY_CHAT_ID = "chat_id";
    private static final String KEY_CHAT_TYPE = "chat_type";

    private static ChatManager mInstance;
    /** The chat open on screen; its messages add no red point. 0 means none. */
    private static long sCurrentChatId;

    private IChatModule mChatModule = new ChatModule();
    private String mAccount;

    public static ChatManager getInstance() {
        if (mInstance == null) {
            mInstance = new ChatManager();
        }
        return mInstance;
    }

    /**
     * Registers the message observers. It may run before any login; messages arrive once logged
     * in. Only the main process keeps the database, so other processes register nothing.
     */
    public void init(Context context) {
        if (!ApplicationHelper.isMainProcess()) {
            return;
        }
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        observe.observeReceiveMessage(mReceiveObserver, true);
        observe.observeMsgStatus(mStatusObserver, true);
    }

    public boolean isLogin() {
        return NIMClient.getStatus() == StatusCode.LOGINED;
    }

    public String getAccount() {
        return mAccount;
    }

    public void login(final String account, String token, final LoginChatCallback callback) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo result) {
                        mAccount = account;
                        PyyxLog.i(TAG, "chat", "login succeeded: " + account);
                        if (callback != null) {
                            callback.onLoginSucceeded();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        PyyxLog.i(TAG, "chat", "login failed: " + code);
                        if (callback != null) {
                            callback.onLoginFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        onFailed(-1);
                    }
                });
    }

    public void logout() {
        NIMClient.getService(AuthService.class).logout();
        mAccount = null;
        sCurrentChatId = 0;
    }

    public IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return MessageBuilder.createTextMessage(sessionId, sessionType, text);
    }

    /**
     * Tags the message with its chat, sends it and stores it with the chat's new subtitle and time.
     */
    public void sendMessage(IMMessage message, long chatId, ChatShowType showType, int chatType) {
        Map<String, Object> ext = new HashMap<>();
        if (message.getRemoteExtension() != null) {
            ext.putAll(message.getRemoteExtension());
        }
        ext.put(KEY_CHAT_ID, chatId);
        ext.put(KEY_CHAT_TYPE, chatType);
        message.setRemoteExtension(ext);
        printMessage("send message:", message);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        ChatDatabaseHelper.insert(message);
        ChatDatabaseHelper.updateChatInfo(chatId, message);
        updateChatGroup(showType, message.getTime());
    }

    public void startChatToPerson(Context context, long personId, boolean isRecommend, int anonymous) {
        startChatToPerson(context, personId, isRecommend, anonymous, ChatFromType.DEFAULT);
    }

    public void startChatToPerson(Context context, long personId, boolean isRecommend, boolean anonymous) {
        startChatToPerson(context, personId, isRecommend, anonymous ? 1 : 0, ChatFromType.DEFAULT);
    }

    public void startChatToPerson(Context context, long personId, boolean isRecommend, boolean anonymous, ChatFromType from) {
        startChatToPerson(context, personId, isRecommend, anonymous ? 1 : 0, from);
    }

    public void startChatToPerson(Context context, long personId, boolean isRecommend, int anonymous,
                                  com.brivivan.data.model.ChatFromType from) {
        startChatToPerson(context, personId, isRecommend, anonymous, ChatFromType.valueOf(from.name()));
    }

    /**
     * Asks the server for the chat with the person (a new one when there is none), stores it and
     * opens it.
     */
    public void startChatToPerson(final Context context, long personId, boolean isRecommend, int anonymous, ChatFromType from) {
        mChatModule.startChatToPerson(personId, isRecommend, anonymous, from, new ModuleListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    return;
                }
                ChatDatabaseHelper.insertChat(conversation);
                startActivity(context, ChatActivity.createChatIntent(context, conversation.getId()));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                MyToast.showMsg(errorMsg);
            }
        });
    }

    /**
     * Opens the chat of the first message of a NIM notification, when that chat is stored.
     */
    public static void parseNotificationIntent(Context context, Intent intent) {
        ArrayList messages = (ArrayList) intent.getSerializableExtra(EXTRA_NOTIFY_CONTENT);
        if (messages == null || messages.isEmpty() || !(messages.get(0) instanceof IMMessage)) {
            return;
        }
        long chatId = getChatId((IMMessage) messages.get(0));
        if (chatId > 0 && ChatDatabaseHelper.loadChat(chatId) != null) {
            startActivity(context, ChatActivity.createChatIntent(context, chatId));
        }
    }

    public static void setCurrentChat(long chatId) {
        sCurrentChatId = chatId;
    }

    public static void printMessage(String prefix, IMMessage message) {
        PyyxLog.d(TAG, prefix, "uuid=" + message.getUuid() + ", session=" + message.getSessionId()
                + ", type=" + message.getMsgType() + ", from=" + message.getFromAccount()
                + ", content=" + message.getContent() + ", ext=" + message.getRemoteExtension());
    }

    /**
     * Sets the chat's red point count, filing it under the group of its show type (stranger,
     * anonymous, or the top level).
     */
    public static void updateRedpoint(long time, long count, long chatId, ChatShowType showType) {
        NotificationNode node = NotificationNode.loadOrCreateNode(NotificationNode.RedPointType.NOTIFICATION,
                chatId, NotificationNode.getParentIdByChatRealType(showType));
        NotificationNode.performUpdate(count, time, node);
    }

    private final Observer<List<IMMessage>> mReceiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            List<IMMessage> messages = new ArrayList<>(imMessages);
            // Leaves only the messages no filter claimed, which are chat messages.
            ChatMessageFilter.handleMessage(messages);
            for (IMMessage message : messages) {
                receiveChatMessage(message);
            }
        }
    };

    private final Observer<IMMessage> mStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (getChatId(message) > 0) {
                ChatDatabaseHelper.update(message);
            }
        }
    };

    /**
     * Stores the message in its chat. A chat not stored yet is fetched from the server and stored to
     * load its messages, this one among them, from the server's history when opened; until then
     * its messages are not stored, or they would show twice.
     */
    private void receiveChatMessage(final IMMessage message) {
        final long chatId = getChatId(message);
        if (chatId <= 0) {
            printMessage("message without chat:", message);
            return;
        }
        Chat chat = ChatDatabaseHelper.loadChat(chatId);
        if (chat != null) {
            if (!Boolean.TRUE.equals(chat.getNeedFetchMessagesFromServer())) {
                ChatDatabaseHelper.insert(message);
            }
            updateChat(chat, message);
            return;
        }
        mChatModule.getChatInfo(chatId, new ModuleListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation == null) {
                    return;
                }
                ChatDatabaseHelper.insertChat(conversation, true);
                Chat newChat = ChatDatabaseHelper.loadChat(chatId);
                if (newChat != null) {
                    updateChat(newChat, message);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                PyyxLog.e(TAG, "load chat " + chatId + " failed: " + errorMsg);
            }
        });
    }

    private void updateChat(Chat chat, IMMessage message) {
        long chatId = chat.getChatId();
        ChatShowType showType = chat.getRealType() == null ? ChatShowType.REAL_NAME : ChatShowType.valueOf(chat.getRealType());
        ChatDatabaseHelper.updateChatInfo(chatId, message);
        if (chatId != sCurrentChatId) {
            NotificationNode node = NotificationNode.loadOrCreateNode(NotificationNode.RedPointType.NOTIFICATION,
                    chatId, NotificationNode.getParentIdByChatRealType(showType));
            NotificationNode.performUpdate(node.getCount() + 1, message.getTime(), node);
        }
        updateChatGroup(showType, message.getTime());
    }

    /**
     * Stranger and anonymous chats are listed under a group row, whose subtitle and time follow.
     */
    private static void updateChatGroup(ChatShowType showType, long time) {
        long groupId = NotificationNode.getParentIdByChatRealType(showType);
        if (ChatDatabaseHelper.isChatGroup(groupId)) {
            ChatDatabaseHelper.updateChatGroup(groupId, time);
        }
    }

    /**
     * 0 for a message that names no chat.
     */
    private static long getChatId(IMMessage message) {
        if (!ChatDatabaseHelper.isServerMessage(message)
                && (message.getRemoteExtension() == null || message.getRemoteExtension().get(KEY_CHAT_ID) == null)) {
            return 0;
        }
        try {
            return ChatDatabaseHelper.getChatId(message);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * How a message is shown in a chat; INVALID ones are not shown.
     */
    public enum ValidMessageType {
        TEXT, IMAGE, AUDIO, TIP, LINK, INVALID;

        public static ValidMessageType toValidMessageType(IMMessage message) {
            if (message.getMsgType() == null) {
                return INVALID;
            }
            switch (message.getMsgType()) {
                case text:
                    return TEXT;
                case image:
                    return IMAGE;
                case audio:
                    return AUDIO;
                case tip:
                case custom:
                    if (message.getAttachment() instanceof TipAttachment) {
                        return TIP;
                    } else if (message.getAttachment() instanceof LinkAttachment) {
                        return LINK;
                    }
                    return INVALID;
                default:
                    return INVALID;
            }
        }
    }

    /**
     * Override onLoginFailed(int) to receive the error code; the no-argument form is called
     * otherwise.
     */
    public abstract static class LoginChatCallback {

        public abstract void onLoginSucceeded();

        public void onLoginFailed(int code) {
            onLoginFailed();
        }

        public void onLoginFailed() {
        }
    }
}
