/*
 * Routes topic messages, extension type 100600, in both directions over the NIM instant messaging
 * SDK. For incoming messages, isFilterMessage recognises the type. dispatchMessage then hands the
 * whole data object, re-serialized to JSON, to the single registered listener with the type and
 * the message time. For outgoing messages, sendTopicMessage wraps parsed JSON data in the same
 * type/data extension on a one-to-one text message, so the filter on the receiving side matches
 * it. destroy only clears the static instance, so a listener registered on the old instance stays
 * with that instance.
 */
package com.renrilin.pyyx.chat;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renrilin.pyyx.utils.JSONUtils;

import java.util.HashMap;
import java.util.Map;

public class TopicMessageManager implements IMessageFilter {

    private static final String TAG = "TopicMessageManager";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final int TYPE_TOPIC = 100600;

    private static TopicMessageManager mTopicMessageManager;
    private MessageFilterListener mTopicMessageListener;

    public static TopicMessageManager getInstance() {
        if (mTopicMessageManager == null) {
            mTopicMessageManager = new TopicMessageManager();
        }
        return mTopicMessageManager;
    }

    @Override
    public boolean isFilterMessage(IMMessage imMessage) {
        Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
        if (remoteExtension == null || remoteExtension.size() <= 0) {
            return false;
        }
        Integer type = (Integer) remoteExtension.get(KEY_TYPE);
        if (type == null || TYPE_TOPIC != type.intValue()) {
            return false;
        }
        return true;
    }

    @Override
    public void dispatchMessage(IMMessage imMessage) {
        if (mTopicMessageListener == null) {
            return;
        }
        Map<String, Object> remoteExtension = imMessage.getRemoteExtension();
        // This relies on isFilterMessage having passed; a null extension here would throw.
        Integer type = (Integer) remoteExtension.get(KEY_TYPE);
        mTopicMessageListener.handler(type, JSONUtils.toJson(remoteExtension.get(KEY_DATA)), imMessage.getTime());
    }

    @Override
    public void destroy() {
        mTopicMessageManager = null;
    }

    public void registerTopicMessageListener(MessageFilterListener listener) {
        mTopicMessageListener = listener;
    }

    public void unregisterTopicMessageListener() {
        mTopicMessageListener = null;
    }

    /**
     * Sends the topic data (JSON) to the other person's session as a topic message.
     */
    public void sendTopicMessage(String sessionId, String data, String content, Map<String, Object> pushPayload) {
        IMMessage message = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, content);
        Map<String, Object> remoteExtension = new HashMap<>();
        remoteExtension.put(KEY_TYPE, TYPE_TOPIC);
        // The JSON string is parsed into a Map so the extension carries a nested object, which
        // dispatchMessage on the receiving side serializes back into JSON.
        remoteExtension.put(KEY_DATA, JSONUtils.parseJSONObject(data, Map.class));
        message.setRemoteExtension(remoteExtension);
        message.setPushPayload(pushPayload);
        // The second argument, false, marks this as a first send rather than a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}
