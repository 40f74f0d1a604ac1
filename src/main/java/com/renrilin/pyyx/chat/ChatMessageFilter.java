/*
 * Separates incoming NIM messages into ordinary chat messages and control messages that individual
 * managers consume. handleMessage asks getMessageFilter for the first manager that claims each
 * message, dispatches the message there and removes it from the caller's list, so only unclaimed
 * messages remain. Managers are tried in a fixed order, and the first match wins.
 */
package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.util.CollectionUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 消息过滤器，过滤云信消息通知
 */
public class ChatMessageFilter {
    private static final String TAG = "ChatMessageFilter";

    public static void handleMessage(List<IMMessage> imMessages){
        if(CollectionUtils.isEmpty(imMessages)){
            return;
        }

        // Removal goes through the iterator so the list can shrink during the walk; the list
        // passed in is modified in place and must support removal.
        Iterator<IMMessage> itr = imMessages.iterator();
        while (itr.hasNext()){
            IMMessage message = itr.next();
            ChatManager.printMessage("receive message:", message);
            IMessageFilter messageFilter = getMessageFilter(message);
            if(messageFilter != null){
                messageFilter.dispatchMessage(message);
                itr.remove();
            }
        }
    }

    /**
     * Applies the same test as handleMessage without dispatching or removing anything.
     */
    public static boolean isMessageFilter(IMMessage message){
        return getMessageFilter(message) != null;
    }

    /**
     * The order decides ownership when more than one manager would accept a message. Some managers
     * are singletons, while others are created fresh on every call.
     */
    private static IMessageFilter getMessageFilter(IMMessage message){
        IMessageFilter messageFilter;

        //整个App登出
        messageFilter = new LogoutMessageManager();
        if(messageFilter.isFilterMessage(message)){
            return  messageFilter;
        }

        messageFilter = MessageFilterManager.getInstance();
        if(messageFilter.isFilterMessage(message)){
            return  messageFilter;
        }

        //添加陌生人
        messageFilter = AddChatFriendMessageManager.getInstance();
        if(messageFilter.isFilterMessage(message)){
            return  messageFilter;
        }

        messageFilter = DiscoverRedPointMessageManager.getInstance();
        if(messageFilter.isFilterMessage(message)){
            return  messageFilter;
        }

        //用户状态更新
        messageFilter = new ChatUserStatusManager();
        if(messageFilter.isFilterMessage(message)){
            return  messageFilter;
        }

        //主页更新
        messageFilter = new HomeMessageManager();
        if(messageFilter.isFilterMessage(message)){
            return  messageFilter;
        }

        //红点更新
        messageFilter = new ChatRedPointManager();
        if(messageFilter.isFilterMessage(message)){
            return  messageFilter;
        }

        //聊天好友关系变更
        messageFilter = new NewFriendRelationManager();
        if(messageFilter.isFilterMessage(message)){
            return  messageFilter;
        }

        //匿名聊天更新
        messageFilter = new AnonymousChatsUpdateManager();
        if(messageFilter.isFilterMessage(message)){
            return  messageFilter;
        }

        //匿名聊天插入
        messageFilter = new AnonymousChatsInsertManager();
        if(messageFilter.isFilterMessage(message)){
            return  messageFilter;
        }

        return null;
    }


    /**
     * Only the friend-adding manager is torn down here.
     */
    public static void destroy(){
        AddChatFriendMessageManager.getInstance().destroy();
    }
}
