/*
 * IMessageFilter for NIM messages whose remote extension carries type 120100. isFilterMessage
 * picks them out, and dispatchMessage serializes the whole message to JSON and passes it, with the
 * message time, to the one registered MessageFilterListener. The instance is a lazily created
 * singleton; destroy clears the static reference, so the next getInstance builds a fresh one
 * without the registered listener.
 */
package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.Map;

/**
 * 聊天添加好友
 */

public class AddChatFriendMessageManager implements IMessageFilter {

    private static final String KEY_TYPE = "type";
    private static final int TYPE_Add_CHAT_FRIEND = 120100;

    private static AddChatFriendMessageManager mMessageManager;

    private MessageFilterListener mRecommendPersonMessageListener;

    public static AddChatFriendMessageManager getInstance(){
        if (mMessageManager == null){
            mMessageManager = new AddChatFriendMessageManager();
        }
        return mMessageManager;
    }

    public void registerMessageFilterListener(MessageFilterListener recommendPersonMessageListener){
        mRecommendPersonMessageListener = recommendPersonMessageListener;
    }

    public void unregisterMessageFilterListener(){
        mRecommendPersonMessageListener = null;
    }

    @Override
    public boolean isFilterMessage(IMMessage msg) {
        Map<String, Object> dataMap = msg.getRemoteExtension();
        boolean result = false;
        if (dataMap != null && dataMap.size() > 0) {
            // The type value is cast to Integer, so the extension must store it as an integer.
            Integer type = (Integer) dataMap.get(KEY_TYPE);
            if (type != null && TYPE_Add_CHAT_FRIEND == type) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void dispatchMessage(IMMessage msg) {
        if (mRecommendPersonMessageListener != null) {
            // The first argument is always 0; the listener receives the full message as JSON plus
            // its timestamp.
            mRecommendPersonMessageListener.handler(0, JSONUtils.toJson(msg), msg.getTime());
        }
    }

    @Override
    public void destroy(){
        mMessageManager = null;
    }
}
